package me.garsavio.Common.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An EditText that lets a listener see the BACK key before the soft keyboard takes it.
 */
public class CaptureBackKeyEditText extends EditText {
    private OnKeyListener mOnPreKeyListener;

    public CaptureBackKeyEditText(Context context) {
        super(context);
    }

    public CaptureBackKeyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreKeyListener(OnKeyListener listener) {
        mOnPreKeyListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mOnPreKeyListener != null
                && mOnPreKeyListener.onKey(this, keyCode, event)) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
