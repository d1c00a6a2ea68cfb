package me.garsavio.Common.Fragment.Knowledge;

import android.view.KeyEvent;
import android.widget.TextView;

final class DrugsSearchActionListener implements android.widget.TextView.OnEditorActionListener {

    final DrugsListFragment fragment;

    DrugsSearchActionListener(DrugsListFragment druglistfragment1) {
        fragment = druglistfragment1;
    }

    public final boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
        // search, send, next or done action, without a key event or on key up
        if (actionId >= 3 && actionId <= 6 && (keyevent == null || keyevent.getAction() == 1)) {
            // The text is passed as typed, including an empty string.
            String s = textview.getText()
                    .toString();
            fragment.startQuery(s);
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

}
