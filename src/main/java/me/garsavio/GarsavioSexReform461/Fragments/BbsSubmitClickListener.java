/*
 * Click handler for the BBS detail screen. It calls com.umeng.analytics.b.a with the fragment's
 * activity and a string resource, then calls the held BBSDetailFragment's onSubmit.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.view.View;

import me.garsavio.GarsavioSexDoctor.R;

final class BbsSubmitClickListener implements View.OnClickListener {
    final BBSDetailFragment fragment;

    BbsSubmitClickListener(BBSDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        com.umeng.analytics.b.a(fragment.getActivity(), fragment.getString(R.string.umeng_bbs_detail_footer_submit_click));
        fragment.onSubmit();
    }
}
