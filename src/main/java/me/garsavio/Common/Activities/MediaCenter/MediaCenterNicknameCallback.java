/*
 * Receives the nickname from the local data manager. An error is shown as a toast with the
 * exception text. Otherwise the result, which must be a String, fills the nickname field.
 */
package me.garsavio.Common.Activities.MediaCenter;

import me.garsavio.Common.DataManager.LocalDataManager;

final class MediaCenterNicknameCallback implements LocalDataManager.RemoteDataCallback {
	final MediaCenterNewsCommentActivity activity;

	MediaCenterNicknameCallback(MediaCenterNewsCommentActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onGetRemoteDataFinish(Object nickname, Exception e) {
        if (e != null) {
            this.activity.showToast(e.toString());
        } else {
            this.activity.mNickname.setText((String) nickname);
        }
    }
}
