/*
 * Ties a progress dialog to the lifetime of one HTTP request. When the request starts, it shows a
 * progress fragment in the given activity under the tag "web_loading". When the request returns or
 * is cancelled, it looks up a fragment by that same tag and dismisses it, so the tag is the only
 * link between showing and dismissing.
 */
package me.garsavio.Common.Network;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Network.Http.HttpRequest.RequestEvent;
import me.garsavio.G7Annotation.Network.Http.HttpRequest.RequestListener2;

final class DialogRequestListener implements RequestListener2 {
    final OperationSender owner;

    final String title;

    final FragmentActivity activity;

    DialogRequestListener(OperationSender owner, String title, FragmentActivity activity) {
        super();
        this.owner = owner;
        this.title = title;
        this.activity = activity;
    }

    @Override
    public final void onRequestCancelled(RequestEvent event) {
        // Dismissing can throw IllegalStateException once the fragment manager no longer accepts
        // changes. The exception is caught and printed so the callback does not crash.
        DialogFragment history_loading_dialog = (DialogFragment) this.activity.getSupportFragmentManager().findFragmentByTag("web_loading");
        if (history_loading_dialog != null) {
            try {
                history_loading_dialog.dismiss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onRequestProgress(Integer... args) {
    }

    @Override
    public final void onRequestReturn(RequestEvent event) {
        DialogFragment history_loading_dialog = (DialogFragment) this.activity.getSupportFragmentManager().findFragmentByTag("web_loading");
        if (history_loading_dialog != null) {
            try {
                history_loading_dialog.dismiss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onRequestStart() {
        // The title passed to OperationSender.sendBlockOperation becomes the dialog title. Any
        // exception from show is ignored, and the request goes on without a dialog.
        ProgressDialogFragment web_loading_dialog = new ProgressDialogFragment().setTitle(this.title);
        try {
            web_loading_dialog.show(this.activity.getSupportFragmentManager(), "web_loading");
        } catch (Exception e) {
        }
    }
}
