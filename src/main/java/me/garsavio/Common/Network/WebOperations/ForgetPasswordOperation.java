/*
 * Posts a phone number as the username field to the account forget path. The response body is
 * ignored and null is returned.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

public final class ForgetPasswordOperation extends PostOperation {
	
	private String phone;

	public ForgetPasswordOperation(String phone, OperationCallback callback) {
		super(callback);
		this.phone = phone;
	}

	@Override
	public String buildUrlQuery() {
		return "/api/accounts/forget/";
	}

	@Override
	protected String[] getPostData() {
		return new String[] {"username", phone};
	}

	@Override
	protected OperationResult parseResponseString(Context context, String responseString) {
		return null;
	}
	
}
