package me.garsavio.Common.View;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Widget.RefreshableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** CommonListView's view switch per status, and retry from the empty and error views in ERROR only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonListViewTest {
    private int retries;

    @Test
    public void statusesSwitchViewsAndOnlyErrorRetries() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        RefreshableListView list = new RefreshableListView(activity);
        list.setId(R.id.list_view);
        FrameLayout empty = new FrameLayout(activity);
        empty.setId(R.id.empty_view);
        ProgressBar progress = new ProgressBar(activity);
        progress.setId(R.id.loading_progress);
        TextView tip = new TextView(activity);
        tip.setId(R.id.loading_tip);
        View fail = new View(activity);
        fail.setId(R.id.loading_fail);
        empty.addView(progress);
        empty.addView(tip);
        empty.addView(fail);
        root.addView(list);
        root.addView(empty);
        activity.setContentView(root);

        CommonListView view = new CommonListView(activity, new CommonListView.RetryCallBack() {
            @Override
            public void retryLoadingList() {
                retries++;
            }
        });

        view.setStatus(CommonListView.ListStatus.LOADING, "loading");
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, fail.getVisibility());
        assertEquals("loading", tip.getText().toString());
        empty.performClick();
        assertEquals(0, retries);

        view.setStatus(CommonListView.ListStatus.ERROR, R.string.listview_load_data_failed_and_retry);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, fail.getVisibility());
        assertEquals(activity.getString(R.string.listview_load_data_failed_and_retry), tip.getText().toString());
        empty.performClick();
        fail.performClick();
        assertEquals(2, retries);

        view.setStatus(CommonListView.ListStatus.IDLE);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        fail.performClick();
        assertEquals(2, retries);
    }
}
