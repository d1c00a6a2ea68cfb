package me.garsavio.Common.Activities.Guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import me.garsavio.GarsavioDoctor.Activities.MainActivityTwoGender;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The first-run guide: each tap moves one page on; a tap on the last page opens the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartGuideActivityTest {

    @Before
    public void registerRoutes() {
        ActivityRouter.explorePackage(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tapsWalkThePagesThenOpenMain() {
        StartGuideActivity activity = Robolectric.buildActivity(StartGuideActivity.class).setup().get();

        for (int page = 0; page < StartGuideActivity.pics.length - 1; page++) {
            assertEquals(page, activity.mViewPager.getCurrentItem());
            currentPage(activity).performClick();
            assertFalse(activity.isFinishing());
        }
        assertEquals(StartGuideActivity.pics.length - 1, activity.mViewPager.getCurrentItem());
        assertFalse(activity.mDotsLayout.getChildAt(StartGuideActivity.pics.length - 1).isEnabled());

        currentPage(activity).performClick();
        assertTrue(activity.isFinishing());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityTwoGender.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    private static android.view.View currentPage(StartGuideActivity activity) {
        int current = activity.mViewPager.getCurrentItem();
        for (int i = 0; i < activity.mViewPager.getChildCount(); i++) {
            android.view.View child = activity.mViewPager.getChildAt(i);
            if (Integer.valueOf(current).equals(child.getTag())) {
                return child;
            }
        }
        throw new AssertionError("page " + current + " not shown");
    }
}
