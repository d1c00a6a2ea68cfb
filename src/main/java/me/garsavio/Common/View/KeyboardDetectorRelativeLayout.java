package me.garsavio.Common.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * A RelativeLayout that tells its listeners when the soft keyboard opens (the layout gets
 * shorter) or closes (it gets taller again).
 */
public class KeyboardDetectorRelativeLayout extends RelativeLayout {
    public interface KeyboardStateChangedListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    private final ArrayList<KeyboardStateChangedListener> mListeners = new ArrayList<KeyboardStateChangedListener>();
    private int mLastHeight;

    public KeyboardDetectorRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addKeyboardStateChangedListener(KeyboardStateChangedListener listener) {
        mListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mLastHeight != 0 && height != mLastHeight) {
            for (KeyboardStateChangedListener listener : mListeners) {
                if (height < mLastHeight) {
                    listener.onKeyboardShown();
                } else {
                    listener.onKeyboardHidden();
                }
            }
        }
        mLastHeight = height;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
