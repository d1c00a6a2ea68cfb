package me.garsavio.Common.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class UrlClickableSpan extends ClickableSpan
{
    public OnUrlClickListener mListener;
    private String mPlainText;
    private String mUrlStr;

    public UrlClickableSpan(String paramString, CharSequence paramCharSequence, OnUrlClickListener paramOnUrlClickListener)
    {
        this.mUrlStr = paramString;
        this.mPlainText = paramCharSequence.toString();
        this.mListener = paramOnUrlClickListener;
    }

    public final void onClick(View paramView)
    {
        if (this.mListener != null)
            this.mListener.onClickUrl(this.mUrlStr, this.mPlainText);
    }

    public final void updateDrawState(TextPaint paramTextPaint)
    {
        super.updateDrawState(paramTextPaint);
        paramTextPaint.setColor(-65536);
    }

    public static abstract interface OnUrlClickListener
    {
        public abstract void onClickUrl(String paramString1, String paramString2);
    }
}
