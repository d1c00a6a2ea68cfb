/*
 * Starts a disease query with the current text of the search field when the keyboard's editor
 * action fires.
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class DiseasesSearchActionListener implements android.widget.TextView.OnEditorActionListener {
    final DiseasesListFragment fragment;

    DiseasesSearchActionListener(DiseasesListFragment diseasesListFragment) {
        fragment = diseasesListFragment;
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // search, send, next or done action, without a key event or on key up
        if (actionId >= EditorInfo.IME_ACTION_SEARCH && actionId <= EditorInfo.IME_ACTION_DONE && (event == null || event.getAction() == KeyEvent.ACTION_UP)) {
            // Because of the key-up check, a hardware Enter starts one query rather than one on
            // press and another on release.
            fragment.startQuery(textView.getText().toString());
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
