/*
 * Click handler for the topic list's post button: each tap opens BBSStartPostActivity from the
 * host activity with no extras, just as BBSHomeStartPostListener does.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.view.View;

import me.garsavio.GarsavioSexReform461.Activities.BBSStartPostActivity;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class TopicListStartPostListener implements View.OnClickListener {
    final TopicListFragment fragment;

    TopicListStartPostListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ActivityLauncher.open(this.fragment.getActivity(), BBSStartPostActivity.class);
    }
}
