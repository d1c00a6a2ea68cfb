package me.garsavio.GarsavioSexReform461.Informations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.garsavio.G7Annotation.Utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** News read tracking: the day's read ids, kept in pref "n1" as "day;id;id", older news counting as read. */
@RunWith(RobolectricTestRunner.class)
public class NewsReadTrackerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void freshTracker() throws Exception {
        Field instance = NewsReadTracker.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void newsReadTodayIsKeptAcrossStartsAndOlderNewsCountsAsRead() throws Exception {
        NewsReadTracker tracker = NewsReadTracker.getInstance(context);
        tracker.read(12, today);
        assertTrue(tracker.hasRead(12, NewsReadTracker.TODAY));
        assertFalse(tracker.hasRead(57, today));
        assertTrue(tracker.hasRead(57, NewsReadTracker.YESTERDAY));
        tracker.sync(context);
        assertEquals(today + ";12", PreferenceUtil.get(context, NewsReadTracker.KEY_READ_NEWS, ""));

        freshTracker();
        assertTrue(NewsReadTracker.getInstance(context).hasRead(12, today));
    }

    @Test
    public void aListOfAnOlderDayIsDroppedAndANewerDayStartsAnEmptyList() throws Exception {
        PreferenceUtil.set(context, NewsReadTracker.KEY_READ_NEWS, "2000-01-01;12");
        NewsReadTracker tracker = NewsReadTracker.getInstance(context);
        assertFalse(tracker.hasRead(12, today));

        tracker.read(12, today);
        assertFalse(tracker.hasRead(12, "2999-01-01"));
        assertFalse(tracker.hasRead(12, "2999-01-01"));
    }
}
