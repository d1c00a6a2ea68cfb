package me.garsavio.GarsavioDoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import me.garsavio.Common.DataManager.AutoLoginManager;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.GarsavioDoctor.Activities.AskDoctor.ProblemHistoryActivity;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Activities.MainActivityReform461;
import me.garsavio.GarsavioSexReform461.Activities.StartAskActivityReform461;
import me.garsavio.GarsavioSexReform461.Fragments.AskDocHomeTabFragment;
import me.garsavio.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.adserver.AdStandInServer;

/**
 * The README's start command (start.sh) runs this: it starts the stand-in servers, launches the
 * app's launcher activity under Robolectric, follows the app to its main screen and, for each
 * screen, prints the visible texts and saves a screenshot under target/screens/.
 * Not named *Test: plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    static final int AD_SERVER_PORT = 18081;

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        AdStandInServer ads = AdStandInServer.start(AD_SERVER_PORT, Paths.get("stubs/adserver/ads.txt"));
        try {
            Activity welcome = launch();
            show("1-welcome", welcome, welcome.getWindow().getDecorView());
            Activity main = next(welcome, 3000);
            waitFor(() -> !visibleTexts(main.getWindow().getDecorView()).isEmpty(), 10000);
            Dialog guide = guide(main);
            if (guide != null) {
                show("2-guide", main, guide.getWindow().getDecorView());
                guide.dismiss();
            }
            waitFor(() -> false, 3000);
            show("3-main", main, main.getWindow().getDecorView());
        } finally {
            ads.stop();
            server.stop();
        }
    }

    /** The account is a static singleton that outlives a test: a test that logs in starts and ends as a fresh install. */
    static void forgetAccount() throws Exception {
        forget(UserAccount.class, "sUser");
        // the auto-login keeps the application of the test that made it: the next start makes its own
        forget(AutoLoginManager.class, "sInstance");
    }

    /** Launches the activity the package manager names as the app's launcher. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    /** Runs the main looper for ms of clock time, then starts the activity that from asked for. */
    static Activity next(Activity from, long ms) throws ClassNotFoundException {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getName() + " started no activity");
        }
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper while the app's requests come back, until done holds or ms pass. */
    static boolean waitFor(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            // 50 ms of the clock as well, so that frames (layout of the lists) run
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
    }

    /** The first-run guide, a dialog fragment, while it shows. */
    private static Dialog guide(Activity main) {
        DialogFragment fragment = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("homeGuidance");
        return fragment == null ? null : fragment.getDialog();
    }

    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        // Off-screen views (the pager's neighbouring page) have no visible rectangle.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void show(String name, Activity activity, View root) throws Exception {
        System.out.println("== " + name + ": " + activity.getClass().getName());
        for (String text : visibleTexts(root)) {
            System.out.println("   " + text);
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getPath());
    }

    /** Starts the activity an intent names (one a screen asked for), as the system would. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        return start(intent);
    }

    /**
     * Starts an intent that returns (FLAG_ACTIVITY_CLEAR_TOP) to the screen below, as the system
     * does: a singleTop screen gets it as a new intent, any other is ended and started anew.
     */
    static Activity returnTo(ActivityController<?> below, Intent intent) throws Exception {
        assertEquals(below.get().getComponentName(), intent.getComponent());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        if (below.get().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
            return below.newIntent(intent).get();
        }
        below.pause().stop().destroy();
        return start(intent);
    }

    /** Tab 1, then its footer button: the ask screen. */
    static StartAskActivityReform461 askScreen(MainActivityReform461 main) throws Exception {
        main.findViewById(R.id.gendor_main_ask_doc_title).performClick();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AskDocHomeTabFragment) {
                fragment.getView().findViewById(R.id.gendor_footer_image_button_iv).performClick();
            }
        }
        return (StartAskActivityReform461) next(main, 0);
    }

    /** The list row that shows text, once it shows. */
    static View row(Activity activity, String text) throws InterruptedException {
        assertTrue(waitFor(() -> find(activity.getWindow().getDecorView(), text) != null, 10000));
        return rowOf(find(activity.getWindow().getDecorView(), text));
    }

    static View rowOf(View view) {
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The list row that shows text, long-pressed. */
    static void longPressRow(Activity activity, String text) throws InterruptedException {
        View view = row(activity, text);
        ListView list = (ListView) view.getParent();
        int position = list.getPositionForView(view);
        list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
    }

    static View find(View view, String text) {
        return find(view, text, false);
    }

    static View find(View view, String text, boolean clickable) {
        String shown = view instanceof TextView && view.isShown() ? ((TextView) view).getText().toString() : "";
        if ((text.startsWith(", ") ? shown.endsWith(text) : shown.equals(text)) && (!clickable || view.isClickable())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, clickable);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the row with text in the dialog fragment that shows. */
    static boolean choose(FragmentActivity activity, String text) throws InterruptedException {
        waitFor(() -> false, 100);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                View row = find(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), text, true);
                if (row != null) {
                    row.performClick();
                    return true;
                }
            }
        }
        return false;
    }

    static Activity history(MainActivityReform461 main) throws Exception {
        menu(main, R.id.gendor_group_history_rl);
        Activity history = next(main, 0);
        assertEquals(ProblemHistoryActivity.class, history.getClass());
        return history;
    }

    /** Clicks the list row that shows text. */
    static void clickRow(Activity activity, String text) throws InterruptedException {
        View view = row(activity, text);
        ListView list = (ListView) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
    }

    /** Waits for the view whose tag the test holds, under activity's window. */
    static View waitTagged(Activity activity, java.util.function.Predicate<Object> tag) throws Exception {
        assertTrue(waitFor(() -> KnowledgeJobsTest.tagged(activity, tag) != null, 10000));
        return KnowledgeJobsTest.tagged(activity, tag);
    }

    /** The main screen, from a launch. */
    static MainActivityReform461 main() throws Exception {
        return (MainActivityReform461) next(launch(), 3000);
    }

    /** Waits for a visible text of activity that holds text. */
    static boolean shows(Activity activity, String text) throws InterruptedException {
        boolean shown = waitFor(() -> visibleTexts(activity.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.contains(text)), 10000);
        if (!shown) {
            System.out.println(activity.getClass().getSimpleName() + " shows " + visibleTexts(activity.getWindow().getDecorView()));
        }
        return shown;
    }

    /** Builds the activity that from started last (not for a result). */
    static Activity nextStarted(Activity from) throws Exception {
        assertTrue(waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 10000));
        return next(from, 0);
    }

    /** Clicks an entry of the main screen's overflow menu. */
    static void menu(MainActivityReform461 main, int entry) {
        main.getCYSupportActionBar().getImageView2().performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(entry).performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in on the login screen; true when it finishes. */
    static boolean logIn(Activity login, String username, String password) throws Exception {
        type(login, R.id.login_edittext_username, username);
        type(login, R.id.login_edittext_password, password);
        login.findViewById(R.id.login_button_login).performClick();
        return waitFor(login::isFinishing, 10000);
    }

    /** Logs in from the main screen's menu. */
    static void logInFromMenu(MainActivityReform461 main, String username, String password) throws Exception {
        menu(main, R.id.gender_group_tv_user);
        assertTrue(logIn(next(main, 0), username, password));
    }

    /** The first view under root that the test holds. */
    static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sets a static field (a singleton that outlives a test) to null. */
    static void forget(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
