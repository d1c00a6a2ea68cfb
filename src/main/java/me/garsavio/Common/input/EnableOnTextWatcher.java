/*
 * Enables the related view only while the watched text has a non-whitespace character.
 */
package me.garsavio.Common.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public final class EnableOnTextWatcher
    implements TextWatcher
{
    private View mRelatedView;

    public EnableOnTextWatcher(View paramView)
    {
        this.mRelatedView = paramView;
    }

    public final void afterTextChanged(Editable paramEditable)
    {
        // trim() drops the outer whitespace, so "  " disables the view and " a " enables it;
        // nothing is set until the first edit.
        boolean bool = paramEditable.toString().trim().length() > 0;
        this.mRelatedView.setEnabled(bool);
    }

    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }

    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }
}
