/*
 * Holds the user's remaining question quotas, invited count and invite code in static fields for
 * the process. A value of -1 marks a count as not yet loaded, initialized is true only when all
 * three counts are at least 0 and an invite code is present, and reset restores that unloaded
 * state.
 */
package me.garsavio.Common.DataManager;

import android.text.TextUtils;

import me.garsavio.Common.Network.WebOperations.InvitationOperation;

public final class UserQuotaManager {

	private static int problemNum = -1;
	private static int inquireNum = -1;
	private static int invitedNum = -1;
	private static String inviteCode = "";

	public static void consumeOneInquire() {
		// There is no lower bound: from 0 the count becomes -1, which initialized then treats as
		// not loaded.
		inquireNum--;
	}

	public static void consumeOneProblem() {
		problemNum--;
	}

	/**
	 * 获取剩余提问点
	 * 
	 * @return 点数
	 */
	public static int getInquireNum() {
		return inquireNum;
	}

	public static String getInviteCode() {
		return inviteCode;
	}

	public static int getInvitedNum() {
		return invitedNum;
	}

	/**
	 * 获取剩余快速问题点数
	 * 
	 * @return 点数
	 */
	public static int getProblemNum() {
		return problemNum;
	}

	public static boolean initialized() {
		return problemNum >= 0 && inquireNum >= 0 && invitedNum >= 0
				&& !TextUtils.isEmpty(inviteCode);
	}

	public static void reset() {
		problemNum = -1;
		inquireNum = -1;
		invitedNum = -1;
		inviteCode = "";
	}

	public static void setInquiryNum(int nInquiry) {
		inquireNum = nInquiry;
	}

	public static void setInviteCode(String code) {
		inviteCode = code;
	}

	public static void setInvitedNum(int num) {
		invitedNum = num;
	}

	public static void setProblemNum(int problemNum) {
		UserQuotaManager.problemNum = problemNum;
	}

	public static void setQuickPass(InvitationOperation.InvitationInfo quota) {

		if (quota != null) {
			problemNum = quota.problemNum;
			invitedNum = quota.invitedNum;
			inquireNum = quota.inquireNum;
			// A null or empty code keeps the previous invite code, while the three counts are
			// always replaced.
			if (!TextUtils.isEmpty(quota.inviteCode)) {
				inviteCode = quota.inviteCode;
			}
		}
	}
}
