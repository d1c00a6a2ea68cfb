package me.garsavio.GarsavioDoctor;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.TimeUnit;

import me.garsavio.GarsavioDoctor.Activities.WelcomeActivity;
import me.garsavio.GarsavioSexReform461.Activities.MainActivityReform461;
import me.garsavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The app's start: the launcher leads to the main screen, whose first tab lists the server's topics. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launchReachesTheMainScreenWithTheServersTopics() throws Exception {
        String title = "启动测试的帖子";
        server.store.addTopic("demo", title, "只在服务器上", null);

        Activity main = StartApp.next(StartApp.launch(), 3000);

        assertTrue(main instanceof MainActivityReform461);
        assertTrue(StartApp.waitFor(() -> StartApp.visibleTexts(main.getWindow().getDecorView()).contains(title), 10000));
    }

    @Test
    public void leavingTheWelcomeScreenAtOnceOpensNoMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        welcome.get().onBackPressed();
        welcome.pause().stop().destroy();

        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }
}
