/*
 * Continues a picture reply after the media upload. On success it posts the reply with the first
 * task's uploaded URL and the text captured at construction. On error it toasts, using an SD-card
 * message when the exception is an IOException and a plain failure message otherwise.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.widget.Toast;

import java.io.IOException;
import java.util.Collection;

import me.garsavio.Common.Network.GarsavioMediaUploaderNew;

final class ReplyUploadCallback implements GarsavioMediaUploaderNew.UploadCallback {
    final BBSDetailFragment fragment;
    final String replyText;

    ReplyUploadCallback(BBSDetailFragment bbsDetailFragment, String replyText) {
        this.fragment = bbsDetailFragment;
        this.replyText = replyText;
    }

    @Override // me.garsavio.Common.Network.GarsavioMediaUploaderNew.UploadCallback
    public final void onUploadReturn(Collection<GarsavioMediaUploaderNew.MediaUploadTask> tasks, Exception exception) {
        if (exception == null) {
            // Only the first task is read, so on success the collection must hold at least one
            // task.
            GarsavioMediaUploaderNew.MediaUploadTask firstTask = tasks.iterator().next();
            this.fragment.startPost(firstTask.uploadedUrl, this.replyText);
            return;
        }
        if (exception instanceof IOException) {
            Toast.makeText(this.fragment.getActivity(), "上传失败，可能是您的SD卡存在问题", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.fragment.getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
        }
    }
}
