/*
 * Returns the text typed in TextInputActivity as extra "hp12" with RESULT_OK (-1) and closes that
 * activity.
 */
package me.garsavio.Common.Activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

final class TextInputSubmitListener implements View.OnClickListener {
    final TextInputActivity activity;

    TextInputSubmitListener(TextInputActivity inputActivity) {
        this.activity = inputActivity;
    }

    @Override
    public final void onClick(View v) {
        String text = this.activity.inputText.getText().toString();
        // Empty input is ignored, so the activity stays open and no result is set.
        if (!TextUtils.isEmpty(text)) {
            Intent result = new Intent();
            result.putExtra("hp12", text);
            this.activity.setResult(-1, result);
            this.activity.finish();
        }
    }
}
