package me.garsavio.Common.View;

import android.view.View;

final class PagerImageTapListener implements View.OnClickListener {
    final RotatableImagesPager pager;
    final RotatableImagesPager.PagerImage image;

    PagerImageTapListener(RotatableImagesPager pager, RotatableImagesPager.PagerImage image) {
        this.pager = pager;
        this.image = image;
    }

    @Override
    public final void onClick(View v) {
        if (pager.mListener != null) {
            pager.mListener.onPageImageClick(image);
        }
    }
}
