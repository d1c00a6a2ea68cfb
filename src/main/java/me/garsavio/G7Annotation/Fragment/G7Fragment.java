/*
 * Base fragment that inflates a layout named on its class, runs the view and event binders on it,
 * and keeps that view for reuse when the view is rebuilt. Arguments are parsed into the fragment
 * when they are set and again in onCreate. A receiver built for the fragment is registered with
 * the local broadcast manager on attach and removed on detach. Helpers show and dismiss dialogs
 * through the activity's support fragment manager and show toasts.
 */
package me.garsavio.G7Annotation.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Utils.BroadcastUtils;
import me.garsavio.G7Annotation.Utils.IntentParser;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.G7Annotation.Utils.ViewEventBinder;

public class G7Fragment extends Fragment {
    /**
     * Inflated once and kept after onDestroyView, so later onCreateView calls return it without
     * inflating or binding again.
     */
    protected View mContentView = null;
    /**
     * Non-null only while registered; onAttach checks it so a second attach does not register
     * twice.
     */
    protected BroadcastReceiver mBroadcastReceiver = null;

    public void dismissDialog(final String tag) {
        Fragment dialogFragment = getActivity().getSupportFragmentManager().findFragmentByTag(tag);
        if (dialogFragment != null) {
            try {
                ((DialogFragment) dialogFragment).dismiss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public View findViewById(int id) {
        // Works only once onCreateView has produced a view, because getView() returns null before
        // that.
        return getView().findViewById(id);
    }

    public Context getAppContext() {
        return getActivity().getApplicationContext();
    }

    protected void initView(View rootView) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mBroadcastReceiver == null) {
            // A null pair means no receiver was built for this fragment, and nothing is
            // registered.
            Pair<BroadcastReceiver, IntentFilter> pair = BroadcastUtils.createReceiver(getActivity(), this);
            if (pair != null) {
                mBroadcastReceiver = pair.first;
                LocalBroadcastManager.getInstance(activity).registerReceiver(pair.first, pair.second);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mContentView;
        if (rootView == null) {
            // The id field wins; only when it is 0 is idStr looked up. For example, idStr "main"
            // resolves to the layout named main in the activity's package, and an unknown name
            // yields 0.
            LayoutId annotation = this.getClass().getAnnotation(LayoutId.class);
            int layoutId = 0;
            if (annotation != null) {
                layoutId = annotation.id();
                if (layoutId == 0) {
                    String idName = annotation.idStr();
                    if (!TextUtils.isEmpty(idName)) {
                        layoutId = getResources().getIdentifier(idName, "layout", getActivity().getPackageName());
                    }
                }
            }
            if (layoutId == 0) {
                // With no usable layout, the default Fragment view is returned and nothing is
                // cached or bound.
                return super.onCreateView(inflater, container, savedInstanceState);
            }
            rootView = inflater.inflate(layoutId, container, false);
            mContentView = rootView;
            ViewBinder.bindView(rootView, this);
            ViewEventBinder.bindEvents(rootView, this);
            // initView runs after both binders, and only once per fragment instance because the
            // view is cached.
            initView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the layout is created once and reused, so detach it from its old container
        if (mContentView != null && mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
            // Cleared so a later onAttach registers a fresh receiver.
            mBroadcastReceiver = null;
        }
    }

    protected void parseExtras() {
        IntentParser.parseIntent(this, getArguments());
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Parsed here as well as in onCreate, so the values are filled right after setArguments,
        // before the fragment is created.
        parseExtras();
    }

    public void showDialog(DialogFragment dialogFragment, String tag) {
        try {
            // An IllegalStateException, such as one from committing after the activity saved its
            // state, is printed, and the dialog is not added.
            dialogFragment.show(getActivity().getSupportFragmentManager(), tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void showDialog(int messageId, String tag) {
        showDialog(getString(messageId), tag);
    }

    public void showDialog(String message, String tag) {
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        dialog.setTitle(message);
        showDialog(dialog, tag);
    }

    protected void showDialogAllowingStateLoss(DialogFragment dialogFragment, String tag) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(dialogFragment, tag);
        // Committing with state loss lets the dialog be added after the activity saved its state,
        // but then it is not restored.
        ft.commitAllowingStateLoss();
    }

    public void showToast(int messageId) {
        showToast(getString(messageId), Toast.LENGTH_SHORT);
    }

    protected void showToast(int messageId, int duration) {
        showToast(getString(messageId), duration);
    }

    public void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    protected void showToast(String message, int duration) {
        Toast.makeText(getActivity(), message, duration).show();
    }
}
