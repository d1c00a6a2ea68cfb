package me.garsavio.Common.Activities.AskDoctor;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the confirmed web link in the browser.
 */
final class UrlConfirmClickListener implements DialogInterface.OnClickListener {
    final ProblemDetailUrlClickListener listener;
    final String url;

    UrlConfirmClickListener(ProblemDetailUrlClickListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.listener.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.url)));
    }
}
