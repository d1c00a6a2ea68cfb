/*
 * Placeholder fragment that switches one progress view and one hint label between loading, empty
 * and error states. Each show method first makes the fragment visible through a committed
 * transaction, then sets the progress visibility, the hint text and a top drawable on the hint.
 * Only the error state makes the root view clickable, and only when a RetryCallback has been set.
 * Default empty and error texts are resolved in onCreate, so the overloads without text must not
 * run before it.
 */
package me.garsavio.Common.Fragment.Base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;

/**
 * Show loading / error view.
 */
@LayoutId(idStr = "loading_view")
public class GarsavioLoadingFragment extends G7Fragment {
    @ViewInject(idStr = "loading_progress")
    private View mLoadingProgress;
    @ViewInject(idStr = "loading_tip")
    private TextView mLoadingHint;

    /**
     * Read by showError when it installs the click listener; setting it later does not change an
     * error view already on screen.
     */
    RetryCallback mCallback;

    public interface RetryCallback {
        public void onRetryClicked();
    }

    public void setCallback(RetryCallback callback) {
        this.mCallback = callback;
    }

    private String mDefaultErrorHint;
    private String mDefaultEmptyHint;

    public void hide() {
        // commitAllowingStateLoss lets this run after the host's state is saved, at the cost of
        // the change being lost if that state is restored.
        this.getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        mDefaultErrorHint = getString(R.string.default_network_error);
        mDefaultEmptyHint = getString(R.string.no_content);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a fixed page name rather than the class name used by the base fragment.
        com.umeng.analytics.b.a("MainScreen");
    }

    public void show() {
        this.getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
    }

    public void showEmpty(boolean visible) {
        showEmpty(visible, mDefaultEmptyHint, 0);
    }

    public void showEmpty(boolean visible, int iconResId) {
        showEmpty(visible, mDefaultEmptyHint, iconResId);
    }

    public void showEmpty(boolean visible, String text) {
        showEmpty(visible, text, 0);
    }

    public void showEmpty(boolean visible, String text, int iconResId) {

        // With visible false only the fragment is hidden; text and icon stay as they were until
        // the next show call.
        if (visible) {
            this.show();
            mLoadingProgress.setVisibility(View.GONE);
            mLoadingHint.setText(text);
            // iconResId 0 means no drawable; otherwise the icon is drawn above the text.
            mLoadingHint.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
            // Clears a retry listener that an earlier showError may have installed.
            getView().setOnClickListener(null);
        } else {
            this.hide();
        }
    }

    public void showError() {
        this.showError(mDefaultErrorHint);
    }

    public void showError(int iconResId) {
        this.showError(mDefaultErrorHint, iconResId);
    }

    public void showError(String text) {
        this.showError(text, 0);
    }

    public void showError(String text, int iconResId) {
        this.show();
        mLoadingProgress.setVisibility(View.GONE);
        mLoadingHint.setText(text);
        mLoadingHint.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        // Without a callback the listener is cleared, so the error view does not react to taps.
        if (mCallback != null) {
            getView().setOnClickListener(new RetryClickListener(this));
        } else {
            getView().setOnClickListener(null);
        }

    }

    public void showLoading() {
        // Passes an empty string, so any earlier hint text is cleared and only the spinner shows.
        this.showLoading("");
    }

    public void showLoading(String text) {
        this.show();
        mLoadingProgress.setVisibility(View.VISIBLE);
        mLoadingHint.setText(text);
        // Removes any icon left by an empty or error state.
        mLoadingHint.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        getView().setOnClickListener(null);
    }
}
