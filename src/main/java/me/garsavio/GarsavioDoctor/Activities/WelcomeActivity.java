/*
 * Full-screen splash that posts a three-second handoff to the main screen through
 * WelcomeFinishRunnable and makes a series of analytics calls in a fixed order. The pending
 * runnable is removed in onDestroy, so a splash closed early never launches the main screen
 * afterwards.
 */
package me.garsavio.GarsavioDoctor.Activities;

import android.os.Bundle;
import android.os.Handler;

import com.umeng.analytics.a_2;
import com.umeng.analytics.b;

import me.garsavio.GarsavioApp.GarsavioApp;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.FullScreen;

@FullScreen
@LayoutId(idStr = "activity_sex_welcome")
public class WelcomeActivity extends me.garsavio.Common.Activities.WelcomeActivity {
    private Handler mHandler;
    private Runnable mFinishRunnable;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // Bound to the main looper, so the handoff runs on the UI thread.
        mHandler = new Handler(getMainLooper());
        mFinishRunnable = new WelcomeFinishRunnable(this);
        // The delay is 3000 ms. The runnable is kept in a field so that onDestroy can cancel this
        // exact post.
        mHandler.postDelayed(mFinishRunnable, 3000L);
        // The key and vendor go to a_2 before the b calls that follow.
        a_2.a(getString(R.string.umeng_key));
        a_2.b(HostManager.Vendor);
        b.c(this);
        b.a(GarsavioApp.DEBUG);
        b.a();
    }

    @Override
    protected void onDestroy() {
        // Both fields are still null if onContinueCreate never ran, and this check keeps
        // removeCallbacks from running in that case.
        if (mHandler != null && mFinishRunnable != null) {
            mHandler.removeCallbacks(mFinishRunnable);
        }
        super.onDestroy();
    }
}
