/*
 * Runs when the photo chooser returns a reply picture. The base callback handles the image view
 * first. Then the path goes into the choose-picture view's tag, where BBSDetailChoosePicListener
 * reads it to open a preview. The draft is also saved to the reply cache: user name, topic id,
 * current text and path.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.net.Uri;
import android.widget.ImageView;

import me.garsavio.Common.Dialog.ChoosePhotoDialogFragment;
import me.garsavio.Common.user.UserAccount;

final class ChoosePhotoSuccessListener extends ChoosePhotoDialogFragment.PhotoCompletedCallback {
    final BBSDetailFragment fragment;

    ChoosePhotoSuccessListener(BBSDetailFragment bbsDetailFragment, ImageView imageView) {
        super(imageView);
        this.fragment = bbsDetailFragment;
    }

    @Override // me.garsavio.Common.Dialog.ChoosePhotoDialogFragment.PhotoCompletedCallback
    protected final void onSuccess(Uri uri, String picPath) {
        super.onSuccess(uri, picPath);
        this.fragment.mChoosePicView.setTag(picPath);
        this.fragment.setReplyCache(UserAccount.getUser(this.fragment.getActivity()).getUsername(), this.fragment.mTopicId + "", this.fragment.mEditContentView.getText().toString(), picPath);
    }
}
