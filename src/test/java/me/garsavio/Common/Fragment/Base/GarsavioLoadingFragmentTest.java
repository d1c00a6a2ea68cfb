package me.garsavio.Common.Fragment.Base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The loading overlay retries on a tap only after an error, and only through its callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GarsavioLoadingFragmentTest {
    private int retries;

    @Test
    public void errorViewRetriesAndLoadingViewDoesNot() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GarsavioLoadingFragment fragment = new GarsavioLoadingFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setCallback(new GarsavioLoadingFragment.RetryCallback() {
            @Override
            public void onRetryClicked() {
                retries++;
            }
        });

        fragment.showError();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.loading_progress).getVisibility());
        assertEquals(activity.getString(R.string.default_network_error),
                ((TextView) fragment.getView().findViewById(R.id.loading_tip)).getText().toString());
        fragment.getView().performClick();
        assertEquals(1, retries);

        fragment.showLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.loading_progress).getVisibility());
        fragment.getView().performClick();
        assertEquals(1, retries);
    }
}
