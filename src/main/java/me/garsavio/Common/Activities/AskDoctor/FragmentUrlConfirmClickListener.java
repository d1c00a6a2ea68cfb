package me.garsavio.Common.Activities.AskDoctor;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the confirmed web link in the browser.
 */
final class FragmentUrlConfirmClickListener implements DialogInterface.OnClickListener {
    final FragmentProblemUrlClickListener listener;
    final String url;

    FragmentUrlConfirmClickListener(FragmentProblemUrlClickListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.listener.fragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.url)));
    }
}
