/*
 * Base FragmentActivity that configures itself from annotations on the concrete subclass. onCreate
 * applies FullScreen, sends a local "g7_user_launch" broadcast when this is the main activity,
 * then runs checkPrerequisite. Only if that passes does onContinueCreate set the LayoutId layout,
 * parse the intent extras and register a receiver built by BroadcastUtils. Every setContentView
 * form ends in onContentViewSet, which binds annotated views and event handlers. onDestroy
 * unregisters the receiver and flushes the installed HTTP response cache, and the remaining
 * methods show one toast at a time and show or dismiss dialog fragments by tag.
 */
package me.garsavio.G7Annotation.Activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Method;

import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Utils.BroadcastUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.G7Annotation.Utils.ViewEventBinder;
import me.garsavio.G7Annotation.Utils.IntentParser;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.FullScreen;
import me.garsavio.G7Annotation.Annotations.NoTitleMarker;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

public abstract class G7Activity extends FragmentActivity {

    private Toast mToast;

    /**
     * Set by onContinueCreate when BroadcastUtils supplies a receiver, and cleared in onDestroy
     * after it is unregistered.
     */
    protected BroadcastReceiver mBroadcastReceiver = null;
    protected static final String PROGRESS_DIALOG_TAG = "progress_dialog";

    /**
     * Returns false after redirecting to login. onCreate then skips onContinueCreate, so this
     * instance never gets a layout or a receiver.
     */
    protected boolean checkPrerequisite() {
        if (needLogin()) {
            // 尚未登录
            Bundle extras = getIntent().getExtras();
            // A missing key leaves its value as an empty string. For example, extras holding only
            // an_url "x" give an_login_url "x" and an_from "".
            String loginURL = "";
            String loginFrom = "";
            if ((extras != null) && extras.containsKey("an_url")) {
                loginURL = extras.getString("an_url");
            }
            if ((extras != null) && extras.containsKey("an_from")) {
                loginFrom = extras.getString("an_from");
            }
            finish();
            // The login target is the url of the NoTitleMarker annotation, which needLogin has
            // already confirmed is present.
            String loginActivity = ((NoTitleMarker)getClass().getAnnotation(NoTitleMarker.class)).url();
            Intent intent = ActivityRouter.getIntentFromURL(this, loginActivity);
            if (extras != null) {
                // All original extras are copied, and the whole bundle is also nested under
                // an_login_bundle. A null bundle is stored there as null.
                intent.putExtras(extras);
            }
            intent.putExtra("an_login_url", loginURL);
            intent.putExtra("an_login_bundle", extras);
            intent.putExtra("an_from", loginFrom);
            startActivity(intent);
            return false;
        }

        return true;
    }

    protected boolean needLogin() {
        // Only classes carrying NoTitleMarker need login. Because hasLoggedIn here always returns
        // false, each such class is redirected unless a subclass overrides hasLoggedIn.
        return getClass().getAnnotation(NoTitleMarker.class) != null && !hasLoggedIn();
    }

    protected boolean hasLoggedIn() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FullScreen fullscreenAnnotation = getClass().getAnnotation(FullScreen.class);
        // The window feature is requested here, before any setContentView in onContinueCreate, as
        // Android requires.
        if (fullscreenAnnotation != null) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The launch broadcast is sent before the login check, so it goes out even when the main
        // activity then redirects.
        if (getClass().getName().equals(ActivityLauncher.getMainActivityName())) {
            Intent intent = new Intent();
            intent.setAction("g7_user_launch");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }

        if (this.checkPrerequisite()) {
            onContinueCreate(savedInstanceState);
        }
    }

    protected void onContinueCreate(Bundle savedInstanceState) {
        // A nonzero id wins. Otherwise idStr is looked up as a layout name in this package, and a
        // name that is not found resolves to 0 and leaves the activity without a content view.
        LayoutId layoutAnnotation = getClass().getAnnotation(LayoutId.class);
        if (layoutAnnotation != null) {
            int resId = layoutAnnotation.id();
            if (resId != 0) {
                setContentView(resId);
            } else {
                String resName = layoutAnnotation.idStr();

                if (!TextUtils.isEmpty(resName)) {
                    int id = getResources().getIdentifier(resName, "layout", getPackageName());
                    if (id != 0) {
                        setContentView(id);
                    }
                }
            }
        }

        parseExtras();

        // A receiver is created only when none is held yet. A null pair from BroadcastUtils means
        // nothing is registered.
        if (mBroadcastReceiver == null) {
            Pair<BroadcastReceiver, IntentFilter> broadcastPair = BroadcastUtils.createReceiver(this, this);
            if (broadcastPair != null) {
                mBroadcastReceiver = broadcastPair.first;
                LocalBroadcastManager.getInstance(this).registerReceiver(broadcastPair.first, broadcastPair.second);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }

        // On API 14 and above the cache is flushed through reflection. Any exception is printed
        // and swallowed so that destruction carries on.
        if (Build.VERSION.SDK_INT >= 14) {
            HttpResponseCache cache = HttpResponseCache.getInstalled();
            if (cache != null) {
                try {
                    Class<?> httpResponseCache = Class.forName("android.net.http.HttpResponseCache");
                    Method flush = httpResponseCache.getMethod("flush");
                    flush.invoke(cache);
                } catch (Exception httpResponseCacheNotAvailable) {
                    httpResponseCacheNotAvailable.printStackTrace();
                }
            }
        }
    }

    protected void showToast(String toastTips) {
        showToast(toastTips, Toast.LENGTH_SHORT);
    }

    protected void showToast(int resId) {
        showToast(getString(resId), Toast.LENGTH_SHORT);
    }

    protected void showToast(String toastTips, int length) {
        // Cancelling the previous toast makes rapid calls replace the message instead of queueing
        // behind it.
        if (mToast != null) {
            mToast.cancel();
        }

        mToast = Toast.makeText(this, toastTips, length);
        mToast.show();
    }

    protected void showToast(int resId, int length) {
        showToast(getString(resId), length);
    }

    public void showDialog(int resId, String tag) {
        showDialog(getString(resId), tag);
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    /**
     * A null message gives a dialog with a null title. The fixed tag lets dismissProgressDialog
     * find this dialog again.
     */
    public void showProgressDialog(String message) {
        ProgressDialogFragment progressDlg = new ProgressDialogFragment();
        progressDlg.setTitle(message);
        showDialog(progressDlg, PROGRESS_DIALOG_TAG);
    }

    public void showDialog(DialogFragment dlg, String tag) {
        try {
            // If show throws IllegalStateException, for example after the activity state is saved,
            // the error is printed and the dialog is not shown.
            dlg.show(getSupportFragmentManager(), tag);
        }  catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void showDialog(String message, String tag) {
        DialogFragment dlg = new ProgressDialogFragment().setTitle(message);
        showDialog(dlg, tag);
    }

    public void dismissDialog(String tag) {
        // Nothing happens when no fragment has this tag. A dismiss that throws
        // IllegalStateException is printed and ignored.
        DialogFragment fragment = (DialogFragment) getSupportFragmentManager()
                .findFragmentByTag(tag);

        if (fragment != null) {
            try {
                fragment.dismiss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissProgressDialog() {
        dismissDialog(PROGRESS_DIALOG_TAG);
    }

    protected void open(Class<?> clazz, Object... params) {
        //复用ActivityLauncher的实现
        ActivityLauncher.open(this, clazz, params);
    }

    protected void openForResult(int requestCode, Class<?> clazz, Object... params) {
        //复用ActivityLauncher的实现
        ActivityLauncher.openForResult(this, requestCode, clazz, params);
    }

    protected void parseExtras() {
        IntentParser.parseIntent(this, getIntent().getExtras());
    }

    /**
     * Each setContentView form ends in onContentViewSet, so annotated views and events are bound
     * however the content is supplied.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onContentViewSet();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ViewBinder.bindView(this, this);
        onContentViewSet();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onContentViewSet();
    }

    /**
     * Subclasses may extend this hook, but an override that does not call super skips this
     * binding.
     */
    protected void onContentViewSet() {
        ViewBinder.bindView(this, this);
        ViewEventBinder.bindEvents(this, this);
    }
}
