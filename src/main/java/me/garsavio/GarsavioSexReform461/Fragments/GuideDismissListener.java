/*
 * Closes the guide fragment on click, so any view given this listener acts as the guide's close
 * control.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.view.View;

final class GuideDismissListener implements View.OnClickListener {
    final GendorHomePageGuideFragment fragment;

    GuideDismissListener(GendorHomePageGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.fragment.dismiss();
    }
}
