/*
 * Base fragment that ties each screen's lifecycle to analytics and gives subclasses typed access
 * to the host activity and a lazily built action bar helper. onStart opens a Flurry session and
 * onStop ends it. onResume and onPause pass the runtime class name to the com.umeng.analytics
 * calls, and onResume also logs a Flurry page view. Subclasses that override these callbacks must
 * call super to keep each start/stop and resume/pause pair matched.
 */
package me.garsavio.Common.Fragment.Base;

import android.support.v4.app.FragmentActivity;

import com.flurry.android.FlurryAgent;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorActivity40;
import me.garsavio.Common.View.FragmentActionBarHelper;
import me.garsavio.G7Annotation.Fragment.G7Fragment;

/**
 * The base fragment. Define some basic functions, and initialize the instance of
 * {@link me.garsavio.Common.View.FragmentActionBarHelper}.
 */
public class CYDoctorFragment extends G7Fragment {

    /**
     * Built on the first call to getGarsavioActionBar; it stays null while the helper reports its
     * view is not initialised, so later calls try again.
     */
    private FragmentActionBarHelper mGarsavioActionBar = null;

    protected CYDoctorActivity40 getCYDoctorActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof CYDoctorActivity40) {
            return (CYDoctorActivity40) activity;
        }
        // Throws an error rather than returning null under any other activity type, so callers may
        // use the result without a check.
        throw new IllegalAccessError("Parent activity class mush be CYDoctorActivity40");
    }

    /**
     * 获取一个修改了actionbar的helper
     *
     * @return 返回一个FragmentActionBarHelper
     */
    public FragmentActionBarHelper getGarsavioActionBar() {
        // Construction is retried on every call until isViewInited is true, so callers must handle
        // a null return.
        if (mGarsavioActionBar == null) {
            mGarsavioActionBar = new FragmentActionBarHelper(this);
            if (!mGarsavioActionBar.isViewInited())
                mGarsavioActionBar = null;
        }
        return mGarsavioActionBar;
    }

    @Override
    public void onPause() {
        super.onPause();
        setMobclickDataPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        setMobclickDataResume();
        // Uses the simple name of the runtime subclass, so each concrete screen gets its own timed
        // event.
        FlurryAgent.logEvent(getClass().getSimpleName(), true);
        FlurryAgent.onPageView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The session key is read from the string resource flurry_key and is bound to the host
        // activity, which onStop passes again to end the same session.
        FlurryAgent.onStartSession(getActivity(),getString(R.string.flurry_key));
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(getActivity());
    }

    /**
     * Passes the same runtime simple class name as setMobclickDataResume, so both calls name the
     * same screen.
     */
    public void setMobclickDataPause() {
        com.umeng.analytics.b.b(this.getClass().getSimpleName());
    }

    public void setMobclickDataResume() {
        com.umeng.analytics.b.a(this.getClass().getSimpleName());
    }
}
