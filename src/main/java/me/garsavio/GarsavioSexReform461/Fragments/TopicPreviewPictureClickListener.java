/*
 * Opens a photo viewer for a topic's picture on click. The topic result is fixed when the listener
 * is built. Only the first entry of its image list is passed to ViewPhotoActivity, so that list
 * must be non-empty whenever this listener is attached.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.view.View;

import me.garsavio.GarsavioSexReform461.Data.TopicPreviewItem;
import me.garsavio.Common.Activities.Base.ViewPhotoActivity;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class TopicPreviewPictureClickListener implements View.OnClickListener {
    final BBSDetailFragment fragment;
    final TopicPreviewItem.TopicPreviewItemResult result;

    TopicPreviewPictureClickListener(BBSDetailFragment fragment, TopicPreviewItem.TopicPreviewItemResult topicPreviewItemResult) {
        this.fragment = fragment;
        this.result = topicPreviewItemResult;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ActivityLauncher.open(this.fragment.getActivity(), ViewPhotoActivity.class, "j5", this.result.images.get(0));
    }
}
