/*
 * Click handler for the home tab's start-post control: each tap opens BBSStartPostActivity from
 * the fragment's host activity, with no extras and no result expected.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.view.View;

import me.garsavio.GarsavioSexReform461.Activities.BBSStartPostActivity;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class BBSHomeStartPostListener implements View.OnClickListener {
    final BBSHomeTabFragment fragment;

    BBSHomeStartPostListener(BBSHomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ActivityLauncher.open(this.fragment.getActivity(), BBSStartPostActivity.class);
    }
}
