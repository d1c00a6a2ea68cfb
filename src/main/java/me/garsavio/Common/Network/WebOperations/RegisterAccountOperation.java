/*
 * Registers an account by posting a username and the password twice, as "password1" and
 * "password2", to the registration endpoint; parsing then syncs cookies instead of reading the
 * reply.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import java.net.URI;
import java.net.URISyntaxException;

import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Network.Http.HttpRequest.PersistentCookieStore;

public final class RegisterAccountOperation extends PostOperation {
    private String password;
    private String username;

    public RegisterAccountOperation(final String username, final String password, WebOperation.OperationCallback operationCallback) {
        super(operationCallback);
        this.username = username;
        this.password = password;
    }

    /**
     * Leaves username and password null, so getPostData sends null in all three value slots.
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
        String[] postData = new String[6];
        postData[0] = "username";
        postData[1] = this.username;
        postData[2] = "password1";
        postData[3] = this.password;
        postData[4] = "password2";
        // The same password fills both confirmation fields, so they always match.
        postData[5] = this.password;
        return postData;
    }

    @Override
    protected final OperationResult parseResponseString(Context context, String responseString) {
        // The registration's session cookie is copied to the online host, as LoginOperation does, so
        // the requests after it are logged in. The response body is not read: this returns null.
        try {
            // getUrl() supplies the request address as the source; a malformed URI on either side
            // skips the sync silently and the method still returns null.
            PersistentCookieStore.syncFromURIs(new URI(getUrl()), new URI(HostManager.getInstance(context).onlineHost()));
        } catch (URISyntaxException e) {
        }
        return null;
    }
}
