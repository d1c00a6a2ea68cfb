package me.garsavio.Common.Activities.Base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import me.garsavio.Common.Activities.Account.ModifyPasswordActivity;
import me.garsavio.Common.Activities.Account.RegisterSelectionActivity;
import me.garsavio.Common.Annotation.BackToExit;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.GarsavioDoctorCommon.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The support-action-bar base: back-to-exit, the login gate, and the common web page. The app's
 * own application runs, as the host manager reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class CYSupportActivityTest {

    @BackToExit
    public static class HomeScreen extends CYSupportActivity {
    }

    private Application app;

    @Before
    public void registerActivities() {
        app = RuntimeEnvironment.getApplication();
        ActivityInfo info = new ActivityInfo();
        info.packageName = app.getPackageName();
        info.name = HomeScreen.class.getName();
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        ActivityRouter.explorePackage(app);
    }

    @Test
    public void backToExitTakesASecondPress() {
        HomeScreen activity = Robolectric.buildActivity(HomeScreen.class).setup().get();

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("再按一次返回键退出两性医生", ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedOutUserIsSentToRegisterFromALoginScreen() {
        Intent intent = ActivityRouter.getIntentFromURL(app, "garsavio://usercenter/modify_psw/");
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class, intent).create().get();

        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The register selection, on the marker's default url.
        assertEquals(RegisterSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("garsavio://usercenter/modify_psw/", next.getStringExtra("an_login_url"));
    }

    @Test
    public void commonWebPageLoadsItsUrlUnderItsTitle() {
        Intent intent = ActivityRouter.getIntentFromURL(app, "garsavio://utility/common_web/",
                "z5", "/webapp/help/", "z6", "帮助");
        CommonWebViewActivity40 activity = Robolectric.buildActivity(CommonWebViewActivity40.class, intent).setup().get();

        // A relative address is taken on the online host.
        assertEquals(HostManager.getInstance(app).onlineHost() + "/webapp/help/",
                shadowOf(activity.mWebView).getLastLoadedUrl());
        TextView title = (TextView) activity.getCYSupportActionBar().getView().findViewById(R.id.action_bar_textview_title);
        assertEquals("帮助", title.getText().toString());
    }
}
