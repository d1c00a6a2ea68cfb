/*
 * Callback for a remote data load of the news comment fragment. When the load ends with an error,
 * it toasts the exception's string form; the data itself is never used.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import me.garsavio.Common.DataManager.LocalDataManager;

final class NewsCommentErrorListener implements LocalDataManager.RemoteDataCallback {
    final MediaCenterNewsCommentFragment fragment;

    NewsCommentErrorListener(MediaCenterNewsCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override // me.garsavio.Common.DataManager.LocalDataManager.RemoteDataCallback
    public final void onGetRemoteDataFinish(Object data, Exception error) {
        if (error != null) {
            this.fragment.showToast(error.toString());
        }
    }
}
