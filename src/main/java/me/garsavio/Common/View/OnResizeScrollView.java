package me.garsavio.Common.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports when it gets shorter (the soft keyboard opened).
 */
public class OnResizeScrollView extends ScrollView {
    public interface OnHeightShrinkListener {
        void onHeightShrink();
    }

    private OnHeightShrinkListener mListener;

    public OnResizeScrollView(Context context) {
        super(context);
    }

    public OnResizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(OnHeightShrinkListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h < oldh && mListener != null) {
            mListener.onHeightShrink();
        }
    }
}
