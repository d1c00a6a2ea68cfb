package com.pelbedex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbedex.sdk.ad.AdSdk;
import com.pelbedex.sdk.ad.AdStatusListener;
import com.pelbedex.sdk.ad.manager.AdManager;
import com.pelbedex.sdk.ad.view.AdBannerView;
import com.pelbedex.sdk.ad.view.AdFullScreenStartView;
import com.pelbedex.sdk.base.sys.BaseActivity;
import com.pelbedex.sdk.base.sys.BaseService;
import com.pelbedex.sdk.notify.NotifyConfig;
import com.pelbedex.sdk.notify.NotifySdk;
import com.pelbedex.sdk.wall.OfferConfig;
import com.pelbedex.sdk.wall.OfferSdk;
import com.pelbedex.FtSdkAndroid4.FtSdkAndroid4;
import com.pelbedex.FtSdkAndroid4.TestInsert;
import com.pelbedex.FtSdkAndroid4.TestSingleBanner;
import com.pelbedex.FtSdkAndroid4.TestSingleFullScreenStart;
import com.pelbedex.FtSdkAndroid4.TestSingleFullScreenStartShow;
import com.pelbedex.FtSdkAndroid4.MyFtActivity;
import com.pelbedex.FtSdkAndroid4.MyFtService;

import java.io.File;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.adserver.AdStandInServer;

/** The ad SDK's jobs through its public calls, against the ad stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkJobsTest {
    private AdStandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AdStandInServer.start(0, Paths.get("stubs/adserver/ads.txt"));
        com.pelbedex.sdk.base.config.Config.serverHost = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // what the manifest asks for (granted at install for targetSdkVersion 22)
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() throws InterruptedException {
        // lets the SDK's worker threads finish with the server, so that none posts into the next test
        for (int seen = -1, quiet = 0; quiet < 3; seen = server.log().size()) {
            quiet = server.log().size() == seen ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(150);
        }
        server.stop();
        com.pelbedex.sdk.base.config.Config.serverHost = null;
    }

    @Test
    public void bannerShowsTheServedAdAndCountsTheShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout slot = new FrameLayout(activity);
        activity.setContentView(slot);
        // as TopicListFragment.initAd adds it
        AdSdk.setPublisherId("5");
        AdSdk.initSdkConfig(activity);
        AdBannerView banner = new AdBannerView(activity);
        banner.setShowCloseButton(true);
        banner.setBackgroundColor(0xff_ff_ff_ff);
        new AdManager(app).addAdNeeder(banner);
        banner.setManagerDownloadInterval(15);
        banner.setAdIdentify("AD_SLOT_ID");
        slot.addView(banner);
        // the window being shown starts the hand-made manager (Robolectric's window stays GONE)
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);

        waitFor(() -> logged("/ad/appreq?", ""));
        waitFor(() -> find(banner, ImageView.class, v -> ((ImageView) v).getDrawable() != null
                && v.getParent() == banner && v.getLayoutParams().width == -1) != null);
        waitFor(() -> logged("/ad/stat/show/1001?", "publisherid=5"));
        assertTrue(logged("/ad/appreq?", "adtype=1,2,3"));
        banner.getAdManager().stop();
    }

    @Test
    public void fullScreenStartShowsTheAdStoredByTheEarlierRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(AdSdk.showFullScreenStartView("71", activity, "700", null));
        waitFor(() -> logged("/ad/fullreq?", "adtype=4"));
        waitFor(() -> app.getSharedPreferences("FractalSdkConfig", Context.MODE_PRIVATE)
                .getString("fullscreenconfig", "").contains("1004"));

        assertTrue(AdSdk.showFullScreenStartView("71", activity, "700", null));
        waitFor(() -> find(activity.getWindow().getDecorView(), AdFullScreenStartView.class, v -> true) != null);
        waitFor(() -> logged("/ad/stat/show/1004?", "publisherid=71"));
        assertTrue(logged("/ad/fullreq?", "fullaoids=[\"1004\"]"));
    }

    @Test
    public void insertShowsTheServedAdAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(AdSdk.showInsertView("3", activity, "", null));
        waitFor(() -> find(activity.getWindow().getDecorView(), View.class,
                v -> v.getClass().getSimpleName().equals("AdInsertView")) != null);
        waitFor(() -> logged("/ad/stat/show/1008?", "publisherid=3"));
        assertTrue(logged("/ad/insreq?", "adtype=8"));
    }

    /** A banner of publisher 5 in the activity, shown once and then stopped. */
    private AdBannerView shownBanner(Activity activity) {
        FrameLayout slot = new FrameLayout(activity);
        activity.setContentView(slot);
        AdSdk.setPublisherId("5");
        AdBannerView banner = new AdBannerView(activity);
        slot.addView(banner);
        waitFor(() -> logged("/ad/stat/show/1001?", ""));
        banner.getAdManager().stop();
        return banner;
    }

    @Test
    public void clickOpensTheBrowserOrDownloadsAndInstallsTheApk() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdBannerView banner = shownBanner(activity);

        // click type 1: the in-app browser (BaseActivity) with the ad's page
        banner.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(screen(browser), browser).setup().get();
        waitFor(() -> find(page.getWindow().getDecorView(), android.webkit.WebView.class,
                v -> String.valueOf(shadowOf((android.webkit.WebView) v).getLastLoadedUrl()).endsWith("/ad/page/1001.html")) != null);

        // click type 2 (the insert ad 1008): download service, then the install screen
        AdSdk.showInsertView("3", activity, "", null);
        View[] insert = new View[1];
        waitFor(() -> (insert[0] = find(activity.getWindow().getDecorView(), ImageView.class,
                v -> v.getParent().getClass().getSimpleName().equals("AdInsertView") && ((ImageView) v).getDrawable() != null
                        && v.getLayoutParams().width == -1)) != null);
        insert[0].performClick();
        runService(shadowOf(app).getNextStartedService());
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        assertEquals("hqsbclinicfinder.apk", apk.getName());
        assertTrue(apk.length() > 0);
        waitFor(() -> logged("/ad/stat/click/1008?", "cpatype=8"));
    }

    @Test
    public void browserClickOverAHostWithoutTheSdkScreenCountsTheClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdBannerView banner = shownBanner(activity);
        // neither SDK screen declared: the page opens over the clicked view
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, BaseActivity.class));
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, MyFtActivity.class));

        banner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView page = (android.webkit.WebView) find(activity.getWindow().getDecorView(),
                android.webkit.WebView.class, v -> true);
        // the page has loaded
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        waitFor(() -> logged("/ad/stat/click/1001?", "publisherid=5"));
    }

    @Test
    public void aCptInsertAdIsShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File ads = File.createTempFile("ads", ".txt");
        ads.deleteOnExit();
        java.nio.file.Files.writeString(ads.toPath(), "aoid: 2008\nadviewtype: 8\nadclicktype: 1\n"
                + "adviewurl2: BASE/img/480x800/cpt2008.png\nadclickurl1: BASE/page/2008.html\n"
                + "adstaturl1: BASE/stat/show/2008\ncpttype: 1\n");
        server.stop();
        server = AdStandInServer.start(0, ads.toPath());
        com.pelbedex.sdk.base.config.Config.serverHost = server.baseUrl();

        AdSdk.showInsertView("3", activity, "", null);
        waitFor(() -> logged("/ad/stat/show/2008?", "publisherid=3"));
    }

    @Test
    public void notificationAdIsPostedWithTheSdkLayout() {
        NotifyConfig.publisherId = "5";
        NotifySdk.startShowNotify(app, false, 0);
        runService(shadowOf(app).getNextStartedService());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getResources().getIdentifier("hqnotification", "layout", app.getPackageName()),
                n.contentView.getLayoutId());
        assertNotNull(n.contentIntent);
        waitFor(() -> logged("/ad/stat/show/1005?", "publisherid=5"));
        assertTrue(logged("/ad/pushreq?", "adtype=5,6,9,10"));
    }

    @Test
    public void startingTheNotificationsAgainKeepsOneAlarm() {
        NotifySdk.startShowNotify(app, true, 0);
        NotifySdk.startShowNotify(app, true, 0);
        android.app.AlarmManager alarms = (android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void offerWallListsTheServedOffersByTab() {
        OfferConfig.setPublisherId("5");
        OfferSdk.showOfferWall(app, 1);
        Intent wall = shadowOf(app).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(screen(wall), wall).setup().get();
        waitFor(() -> find(activity.getWindow().getDecorView(), TextView.class,
                v -> "Puzzle Fit".contentEquals(((TextView) v).getText())) != null);
        assertTrue(logged("/ad/wallreq?", "publisherid=5"));
    }

    @Test
    public void demoScreensAreDeclaredAndRun() {
        FtSdkAndroid4 demo = Robolectric.buildActivity(FtSdkAndroid4.class).setup().get();
        android.widget.ListView list = (android.widget.ListView) find(demo.getWindow().getDecorView(),
                android.widget.ListView.class, v -> true);
        Class<?>[] screens = { TestSingleBanner.class, TestSingleFullScreenStart.class, TestInsert.class };
        Activity[] started = new Activity[screens.length];
        for (int i = 0; i < screens.length; i++) {
            shadowOf(list).performItemClick(i);
            started[i] = start(shadowOf(demo).getNextStartedActivity(), screens[i]);
        }
        find(started[1].getWindow().getDecorView(), android.widget.Button.class, v -> true).performClick();
        start(shadowOf(started[1]).getNextStartedActivity(), TestSingleFullScreenStartShow.class);
        // the SDK's screen and service the demo registers
        assertFalse(app.getPackageManager().queryIntentActivities(new Intent(app, MyFtActivity.class), 0).isEmpty());
        assertFalse(app.getPackageManager().queryIntentServices(new Intent(app, MyFtService.class), 0).isEmpty());
        waitFor(() -> logged("/ad/appreq?", "publisherid=5") && logged("/ad/insreq?", "publisherid=3")
                && logged("/ad/fullreq?", "publisherid=1"));
    }

    /** Starts the screen the intent names, after checking it is the expected, declared one. */
    private Activity start(Intent intent, Class<?> expected) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        assertFalse(app.getPackageManager().queryIntentActivities(intent, 0).isEmpty());
        return Robolectric.buildActivity(expected.asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void failuresReachTheListenerAndExpiredStartAdsAreNotShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        java.util.List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
        AdStatusListener listener = (AdStatusListener) java.lang.reflect.Proxy.newProxyInstance(
                AdStatusListener.class.getClassLoader(), new Class<?>[] { AdStatusListener.class },
                (proxy, method, args) -> calls.add(method.getName() + java.util.Arrays.toString(args)));
        File ads = File.createTempFile("ads", ".txt");
        ads.deleteOnExit();
        java.nio.file.Files.writeString(ads.toPath(), "aoid: 2004\nadviewtype: 4\nadclicktype: 1\n"
                + "adviewurl2: BASE/img/480x800/old.png\nadclickurl1: BASE/page/2004.html\nendtime: 2000-01-01\n");
        server.stop();
        server = AdStandInServer.start(0, ads.toPath());
        com.pelbedex.sdk.base.config.Config.serverHost = server.baseUrl();

        // no insert ad served
        AdSdk.showInsertView("3", activity, "slot", listener);
        waitFor(() -> calls.contains("onReceiveAdFailad[slot, no_ad_fill]"));
        // a start ad past its end date is stored but never shown
        AdSdk.showFullScreenStartView("71", activity, "slot", listener);
        waitFor(() -> calls.contains("onReceiveAdSuccess[slot]"));
        assertFalse(AdSdk.showFullScreenStartView("71", activity, "slot", listener));
        // no server
        server.stop();
        AdSdk.showInsertView("3", activity, "slot", listener);
        waitFor(() -> calls.contains("onReceiveAdFailad[slot, ad_content_error]"));
        assertFalse(calls.toString().contains("onShowAdSuccess"));
        server = AdStandInServer.start(0, ads.toPath());
    }

    @Test
    public void aListenerMayUnregisterWhenTheBannerIsClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdBannerView banner = new AdBannerView(activity);
        java.util.List<String> calls = new java.util.ArrayList<>();
        AdStatusListener listener = (AdStatusListener) java.lang.reflect.Proxy.newProxyInstance(
                AdStatusListener.class.getClassLoader(), new Class<?>[] { AdStatusListener.class },
                (proxy, method, args) -> {
                    AdSdk.removeAdStatusListener((AdStatusListener) proxy);
                    return calls.add(method.getName());
                });
        AdSdk.addAdStatusListener(listener);
        // the banner's close button
        find(banner, ImageView.class, v -> v.getParent() == banner).performClick();
        assertEquals("[onAdClosed]", calls.toString());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void aStoredStartAdWithoutAnEndDateIsNotShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File ads = File.createTempFile("ads", ".txt");
        ads.deleteOnExit();
        java.nio.file.Files.writeString(ads.toPath(), "aoid: 2005\nadviewtype: 4\nadclicktype: 1\n"
                + "adviewurl2: BASE/img/480x800/v2005.png\nadclickurl1: BASE/page/2005.html\n");
        server.stop();
        server = AdStandInServer.start(0, ads.toPath());
        com.pelbedex.sdk.base.config.Config.serverHost = server.baseUrl();

        assertFalse(AdSdk.showFullScreenStartView("71", activity, "slot", null));
        waitFor(() -> app.getSharedPreferences("FractalSdkConfig", Context.MODE_PRIVATE)
                .getString("fullscreenconfig", "").contains("2005"));
        assertFalse(AdSdk.showFullScreenStartView("71", activity, "slot", null));
    }

    /** The SDK's screen an intent starts: BaseActivity, or the app's subclass of it. */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screen(Intent intent) {
        try {
            Class<?> c = Class.forName(intent.getComponent().getClassName());
            assertTrue(BaseActivity.class.isAssignableFrom(c));
            return (Class<? extends Activity>) c;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the SDK's service (BaseService or the app's subclass) for the task the intent names. */
    @SuppressWarnings("unchecked")
    private static void runService(Intent intent) {
        try {
            Class<?> c = Class.forName(intent.getComponent().getClassName());
            assertTrue(BaseService.class.isAssignableFrom(c));
            Robolectric.buildService((Class<? extends BaseService>) c, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private boolean logged(String path, String bodyPart) {
        for (String line : server.log()) {
            if (line.contains(path) && line.contains(bodyPart)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper while the SDK's worker threads talk to the server. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // runs what is due, frames included, 20 ms on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private interface ViewTest {
        boolean matches(View v);
    }

    private static View find(View root, Class<?> type, ViewTest test) {
        if (type.isInstance(root) && test.matches(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
