package me.garsavio.GarsavioDoctor;

import static me.garsavio.GarsavioDoctor.StartApp.main;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;

import me.garsavio.Common.user.UserAccount;
import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Activities.MainActivityReform461;
import me.garsavio.stubserver.Store;
import me.garsavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's jobs past tab 0, each from the app's start: tab 1, the menu, the badge, the guide. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        StartApp.forgetAccount();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        StartApp.forgetAccount();
    }

    /**
     * Robolectric's window has no surface, so no frame draws it; the pager's smooth scroll moves
     * only in draw (computeScroll). Each wait step draws the screen once, as a frame would.
     */
    private static boolean shows(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        return StartApp.waitFor(() -> {
            root.draw(frame);
            return StartApp.visibleTexts(root).contains(text);
        }, 10000);
    }

    @Test
    public void theAskDocTabTitleShowsTheServersClinicProblems() throws Exception {
        Store.Problem p = server.store.createProblem(server.store.user("demo"), "", 8, "n", Store.textContent("只在服务器上的提问"));
        server.store.reply(p, server.store.user("fuke"), Store.textContent("服务器上的回答"));
        MainActivityReform461 main = main();

        main.findViewById(R.id.gendor_main_ask_doc_title).performClick();

        assertTrue(shows(main, "只在服务器上的提问"));
    }

    @Test
    public void theOverflowMenuShowsItsEntriesAndLoginOpensTheLoginScreen() throws Exception {
        MainActivityReform461 main = main();

        main.getCYSupportActionBar().getImageView2().performClick();

        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        View user = menu.getContentView().findViewById(R.id.gender_group_tv_user);
        assertTrue(user.isShown());
        assertTrue(menu.getContentView().findViewById(R.id.gender_group_tv_settings).isShown());
        assertFalse(menu.getContentView().findViewById(R.id.gender_group_tv_logout).isShown());
        user.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(GarsavioLoginActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(menu.isShowing());
    }

    @Test
    public void aStoredAccountLogsInAtLaunchAndTheBadgeShowsTheDoctorsReply() throws Exception {
        Store.Problem p = server.store.createProblem(server.store.user("demo"), "", 1, "", Store.textContent("头痛两天"));
        server.store.reply(p, server.store.user("fuke"), Store.textContent("多休息"));
        UserAccount user = UserAccount.getUser(RuntimeEnvironment.getApplication());
        user.setUsername("demo");
        user.setPassword("demo123");

        Activity welcome = StartApp.launch();
        assertTrue(StartApp.waitFor(user::isLoggedIn, 10000));
        MainActivityReform461 main = (MainActivityReform461) StartApp.next(welcome, 3000);

        View badge = main.getCYSupportActionBar().getImage2Badge();
        assertTrue(StartApp.waitFor(() -> badge.getVisibility() == View.VISIBLE, 10000));
    }

    @Test
    public void theGuideShowsOnTheFirstLaunchOnly() throws Exception {
        FragmentActivity first = main();
        assertNotNull(first.getSupportFragmentManager().findFragmentByTag("homeGuidance"));

        FragmentActivity second = main();
        assertNull(second.getSupportFragmentManager().findFragmentByTag("homeGuidance"));
    }
}
