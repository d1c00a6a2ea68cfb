/*
 * Clickable text span that passes its URL and link text to a listener on click, and draws its text
 * in red.
 */
package me.garsavio.Common.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class UrlClickableSpan extends ClickableSpan
{
    public OnUrlClickListener mListener;
    private String mPlainText;
    private String mUrlStr;

    public UrlClickableSpan(String url, CharSequence linkText, OnUrlClickListener listener)
    {
        this.mUrlStr = url;
        // The text is copied to a String once here, so later edits to a mutable CharSequence are
        // not seen.
        this.mPlainText = linkText.toString();
        this.mListener = listener;
    }

    public final void onClick(View widget)
    {
        if (this.mListener != null)
            this.mListener.onClickUrl(this.mUrlStr, this.mPlainText);
    }

    public final void updateDrawState(TextPaint paint)
    {
        // super applies the default link color and underline, and setColor then replaces only the
        // color.
        super.updateDrawState(paint);
        paint.setColor(Color.RED);
    }

    public static abstract interface OnUrlClickListener
    {
        public abstract void onClickUrl(String url, String linkText);
    }
}
