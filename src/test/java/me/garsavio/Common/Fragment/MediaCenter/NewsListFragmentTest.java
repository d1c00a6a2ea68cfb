package me.garsavio.Common.Fragment.MediaCenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A news page reads its news type under "d0", the key NewsTabFragment passes it under. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsListFragmentTest {
    @Test
    public void newsTypeComesFromTheTabsArgument() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putString("d0", "HYH");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("HYH", fragment.mNewsType);
        // "HYH" pages show the red and black list with no divider
        assertEquals(0, fragment.getDividerHeight());
    }
}
