package me.garsavio.G7Annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Activities.G7Activity;
import me.garsavio.G7Annotation.Annotations.ActionReceiver;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Application.G7Application;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** G7Activity's extra, view and click binding, and the local broadcasts of activity and application. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ActivityBindingTest.LaunchCountingApp.class)
public class ActivityBindingTest {

    public static class LaunchCountingApp extends G7Application {
        int launches;
        final List<String> actions = new ArrayList<String>();

        @Override
        protected void onUserLaunchApp(Context context, Intent intent) {
            super.onUserLaunchApp(context, intent);
            launches++;
        }

        @ActionReceiver(action = "test.APP_INIT")
        protected void initApplication(Context context, Intent intent) {
            actions.add(intent.getAction());
        }
    }

    public static class BoundActivity extends G7Activity {
        @ExtraBinding(key = "f1")
        int mProblemId = -1;
        @ExtraBinding(key = "f2")
        String mClinicId;
        @ExtraBinding(key = "f3")
        int mMissing = -1;
        @ExtraBinding(key = "k2")
        boolean mFlag;

        @ViewInject(id = android.R.id.text1)
        TextView mTitle;
        @ViewInject(idStr = "text2", click = "onSubtitle")
        TextView mSubtitle;

        int okClicks;
        int subtitleClicks;
        final List<String> actions = new ArrayList<String>();

        @Override
        protected void onContinueCreate(Bundle savedInstanceState) {
            super.onContinueCreate(savedInstanceState);
            LinearLayout layout = new LinearLayout(this);
            TextView title = new TextView(this);
            title.setId(android.R.id.text1);
            layout.addView(title);
            TextView subtitle = new TextView(this);
            subtitle.setId(getResources().getIdentifier("text2", "id", getPackageName()));
            layout.addView(subtitle);
            Button ok = new Button(this);
            ok.setId(android.R.id.button1);
            layout.addView(ok);
            setContentView(layout);
        }

        @ClickHandler(id = android.R.id.button1)
        private void onOk(View view) {
            okClicks++;
        }

        private void onSubtitle() {
            subtitleClicks++;
        }

        @ActionReceiver(action = {"test.ONE", "test.TWO"})
        private void onAction(Context context, Intent intent) {
            actions.add(intent.getAction());
        }
    }

    @Test
    public void extrasViewsAndClicksAreBound() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoundActivity.class)
                .putExtra("f1", "42").putExtra("f2", 3).putExtra("k2", true);
        BoundActivity activity = Robolectric.buildActivity(BoundActivity.class, intent).create().get();

        assertEquals(42, activity.mProblemId);
        assertEquals("3", activity.mClinicId);
        assertEquals(-1, activity.mMissing);
        assertEquals(true, activity.mFlag);
        assertSame(activity.findViewById(android.R.id.text1), activity.mTitle);
        activity.findViewById(android.R.id.button1).performClick();
        activity.mSubtitle.performClick();
        assertEquals(1, activity.okClicks);
        assertEquals(1, activity.subtitleClicks);
    }

    @Test
    public void actionReceiversAndTheUserLaunchAreDispatched() {
        LaunchCountingApp app = (LaunchCountingApp) RuntimeEnvironment.getApplication();
        ComponentName main = new ComponentName(app, BoundActivity.class);
        ActivityInfo info = new ActivityInfo();
        info.packageName = app.getPackageName();
        info.name = main.getClassName();
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        ActivityLauncher.explorePackage(app);

        BoundActivity activity = Robolectric.buildActivity(BoundActivity.class).create().get();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        broadcasts.sendBroadcast(new Intent("test.TWO"));
        broadcasts.sendBroadcast(new Intent("test.APP_INIT"));
        broadcasts.sendBroadcast(new Intent("test.OTHER"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, app.launches);
        assertEquals(1, activity.actions.size());
        assertEquals("test.TWO", activity.actions.get(0));
        assertEquals(1, app.actions.size());
    }
}
