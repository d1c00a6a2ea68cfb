/*
 * Dialog that shows a three-page swipeable guide. onCreateView inflates the layout and binds the
 * @ViewInject fields through ViewBinder before building the pages, because initViewPager needs
 * mViewPager to be set already. Taps on pages one and two go to one shared GuideNextListener, and
 * the image on page three goes to a GuideDismissListener. Page changes go to a
 * GuidePageChangeListener, and each of these helpers is given this fragment. setAlpha sets a
 * view's opacity on any API level.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.util.ArrayList;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Activities.Guide.StartGuideActivity;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

public class GendorHomePageGuideFragment extends DialogFragment {

    @ViewInject(id = R.id.fragment_gendor_homepage_vp)
    ViewPager mViewPager;
    @ViewInject(id = R.id.homepage_guide_dot1)
    View mDot1;
    @ViewInject(id = R.id.homepage_guide_dot2)
    View mDot2;
    @ViewInject(id = R.id.homepage_guide_dot3)
    View mDot3;

    private void initViewPager(LayoutInflater inflater) {
        final ArrayList<View> views = new ArrayList<View>();
        // One listener instance serves both of the first two pages.
        GuideNextListener nextListener = new GuideNextListener(this);
        // Guide 1
        View g1 = inflater.inflate(R.layout.view_home_guidance1, null);
        g1.setOnClickListener(nextListener);
        views.add(g1);
        // Guide 2
        View g2 = inflater.inflate(R.layout.view_home_guidance2, null);
        g2.setOnClickListener(nextListener);
        views.add(g2);
        // Guide 3
        View g3 = inflater.inflate(R.layout.view_home_guidance3, null);
        // The last page gets no page-level click listener; only its image view reacts to taps.
        views.add(g3);

        // The lookup searches only page three's own view tree, not the dialog layout.
        ImageView iv = (ImageView) g3.findViewById(R.id.gendor_home_guidance1_iv);
        iv.setOnClickListener(new GuideDismissListener(this));
        StartGuideActivity.ViewPagerAdapter adapter = new StartGuideActivity.ViewPagerAdapter(views);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, which is when DialogFragment
        // reads it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme_Fix_NotDim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gendor_home_guide, null);
        ViewBinder.bindView(view, this);
        // This runs after bindView; called earlier, mViewPager would still be null.
        initViewPager(inflater);
        // The pager itself also gets a click listener, separate from the per-page ones.
        mViewPager.setOnClickListener(new GuideBoundedNextListener(this));
        return view;
    }

    // Below API 11 View.setAlpha is unavailable, so a zero-change animation is used instead
    final void setAlpha(View view, float v) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            AlphaAnimation m = new AlphaAnimation(v, v);
            // from and to are equal, so nothing visibly animates. fillAfter keeps the alpha after
            // the 100 ms run; without it the view would return to full opacity.
            m.setDuration(100);
            m.setFillAfter(true);
            view.startAnimation(m);
        } else {
            view.setAlpha(v);
        }
    }
}
