/*
 * Click listener built around an AskProblemResponseActivity, which it stores at construction so
 * the click handler can reach that screen.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;

final class AskProblemResponseClickListener implements View.OnClickListener {
    final AskProblemResponseActivity activity;

    AskProblemResponseClickListener(AskProblemResponseActivity askProblemResponseActivity) {
        this.activity = askProblemResponseActivity;
    }

    @Override
    public final void onClick(View v) {
    }
}
