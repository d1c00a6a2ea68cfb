package me.garsavio.Common.Widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import me.garsavio.GarsavioDoctorCommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Load more from the footer: one request at a time, again after completion, none when disabled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshableListViewTest {
    private int loads;
    private int refreshes;

    @Test
    public void footerLoadsMoreOnceUntilComplete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshableListView list = new RefreshableListView(activity);
        list.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[0]));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        View footer = list.findViewById(R.id.refreshable_footer_content);

        footer.performClick();
        footer.performClick();
        assertEquals(1, loads);

        list.onLoadMoreComplete();
        footer.performClick();
        assertEquals(2, loads);

        list.onLoadMoreComplete();
        list.setLoadMoreEnabled(false);
        footer.performClick();
        assertEquals(2, loads);
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals(0, refreshes);
    }

    @Test
    public void pullingTheHeaderDownFarEnoughRefreshes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshableListView list = new RefreshableListView(activity);
        list.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[0]));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        View header = list.findViewById(R.id.refreshable_header_content);

        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 4, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 4, 0));
        assertEquals(0, refreshes);

        list.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 10, 1000, 0));
        assertEquals(View.VISIBLE, header.getVisibility());
        list.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 1000, 0));
        assertEquals(1, refreshes);

        list.onRefreshComplete();
        assertEquals(View.GONE, header.getVisibility());
        assertEquals(0, loads);
    }
}
