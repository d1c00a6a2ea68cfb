/*
 * Share target whose share() passes its text to CameraUtils.sendSms, with an empty string as the
 * second argument.
 */
package me.garsavio.Common.Utility.SNSUtils;

import android.content.Context;

import me.garsavio.Common.Utility.CameraUtils;

/**
 * 通过系统短信发送消息的分享平台。
 */

public final class SmsPlatform extends SharePlatform {
	private String content;
	/**
	 * Holds the same context as the base class field.
	 */
	private Context context;
	public SmsPlatform(Context context, String content) {
		super(context);
		this.context = context;
		this.content = content;
		this.setName("短信分享");
	}

	@Override
	public final void share() {
		CameraUtils.sendSms(this.context, "", this.content);
	}

}
