package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Network.WebOperation;

/**
 * Creates an account. The password is sent twice, once as each confirmation field.
 */
public final class RegisterAccountOperation extends PostOperation {
    private String password;
    private String username;

    public RegisterAccountOperation(final String username, final String password, WebOperation.OperationCallback operationCallback) {
        super(operationCallback);
        this.username = username;
        this.password = password;
    }

    /**
     * This constructor leaves username and password null, and those nulls are what getPostData
     * sends.
     */
    public RegisterAccountOperation(WebOperation.OperationCallback operationCallback) {
        super(operationCallback);
    }

    @Override
    public final String buildUrlQuery() {
        return "/api/accounts/register_ex/";
    }

    @Override
    protected final String[] getPostData() {
        String[] strArr = new String[6];
        strArr[0] = "username";
        strArr[1] = this.username;
        strArr[2] = "password1";
        strArr[3] = this.password;
        strArr[4] = "password2";
        strArr[5] = this.password;
        return strArr;
    }

    @Override
    protected final OperationResult parseResponseString(Context context, String responseString) {
        // The response body is not read, so this always returns null.
        return null;
    }
}
