package me.garsavio.G7Annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import me.garsavio.G7Annotation.Activities.G7Activity;
import me.garsavio.G7Annotation.Annotations.NoTitleMarker;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** URL routing from the manifest's activities, and G7Activity's redirect to the login url. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationTest {

    @UrlRoute(url = "garsavio://test/secret/")
    @NoTitleMarker(url = "garsavio://test/register/")
    public static class SecretActivity extends G7Activity {
    }

    @UrlRoute(url = "garsavio://test/register/")
    public static class RegisterSelectActivity extends G7Activity {
    }

    private Application app;

    @Before
    public void registerActivities() {
        app = RuntimeEnvironment.getApplication();
        for (Class<?> cls : new Class<?>[]{SecretActivity.class, RegisterSelectActivity.class}) {
            ActivityInfo info = new ActivityInfo();
            info.packageName = app.getPackageName();
            info.name = cls.getName();
            shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        }
        ActivityRouter.explorePackage(app);
    }

    @Test
    public void urlOpensItsActivityWithExtrasAndUrl() {
        Intent intent = ActivityRouter.getIntentFromURL(app, "garsavio://test/secret/?from=push", "f1", 5, "z4", "x");
        assertEquals(SecretActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("f1", 0));
        assertEquals("x", intent.getStringExtra("z4"));
        assertEquals("garsavio://test/secret/?from=push", intent.getStringExtra("an_url"));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        assertNull(ActivityRouter.getIntentFromURL(app, "garsavio://nowhere/"));
        ActivityRouter.open(app, "garsavio://nowhere/");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loginRequiredActivityRedirectsToTheMarkerUrl() {
        Intent intent = ActivityRouter.getIntentFromURL(app, "garsavio://test/secret/", "f1", 5);
        SecretActivity activity = Robolectric.buildActivity(SecretActivity.class, intent).create().get();

        assertTrue(activity.isFinishing());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterSelectActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("garsavio://test/secret/", login.getStringExtra("an_login_url"));
        assertEquals(5, login.getIntExtra("f1", 0));
        Bundle original = login.getBundleExtra("an_login_bundle");
        assertEquals(5, original.getInt("f1"));
    }
}
