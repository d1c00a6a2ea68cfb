/*
 * Holds the outcome of a registration by SMS: a first-registration flag plus a username and
 * password. isRegisterSucceed combines the three into one answer.
 */
package me.garsavio.Common.Data40;

import android.text.TextUtils;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class SmsRegResult extends JSONableObject {

	private static final long serialVersionUID = 3441169784895238672L;

	/**
	 * The annotation declares defValue "true" for this flag.
	 */
	@JsonField(key = "first_reg", defValue = "true")
	private boolean mIsFirstReg;

	@JsonField(key = "username")
	private String mUsername;

	@JsonField(key = "password")
	private String mPassword;

	public boolean getIsFirstReg() {
		return mIsFirstReg;
	}

	public String getPassword() {
		return mPassword;
	}

	public String getUsername() {
		return mUsername;
	}
	
	/**
	 * True only when all three hold. TextUtils.isEmpty counts null and "" as empty, so first_reg
	 * true with an empty password still gives false.
	 */
	public boolean isRegisterSucceed() {
		return mIsFirstReg && !TextUtils.isEmpty(mUsername) && !TextUtils.isEmpty(mPassword);
	}

	public void setIsFirstReg(boolean mIsFirstReg) {
		this.mIsFirstReg = mIsFirstReg;
	}

	public void setPassword(String mPassword) {
		this.mPassword = mPassword;
	}

	public void setUsername(String mUsername) {
		this.mUsername = mUsername;
	}

}
