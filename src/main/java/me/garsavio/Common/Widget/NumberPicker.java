package me.garsavio.Common.Widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;

/**
 * A value between + and - buttons, wrapping around its range. Holding a button repeats the step
 * every mSpeed ms (RepeatRunnable).
 */
public class NumberPicker extends LinearLayout implements View.OnClickListener,
        View.OnLongClickListener, View.OnTouchListener {
    public interface Formatter {
        String toString(int value);
    }

    final Handler mHandler = new Handler();
    private final Runnable mRunnable = new RepeatRunnable(this);
    private final View mIncrementButton;
    private final View mDecrementButton;
    private final TextView mText;
    private Formatter mFormatter;
    private int mStart;
    private int mEnd;
    int mCurrent;
    long mSpeed = 300;
    boolean mIncrement;
    boolean mDecrement;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.number_picker, this, true);
        mIncrementButton = findViewById(R.id.number_picker_increment);
        mDecrementButton = findViewById(R.id.number_picker_decrement);
        mText = (TextView) findViewById(R.id.number_picker_text);
        for (View button : new View[] {mIncrementButton, mDecrementButton}) {
            button.setOnClickListener(this);
            button.setOnLongClickListener(this);
            button.setOnTouchListener(this);
        }
        updateView();
    }

    public void setRange(int start, int end) {
        mStart = start;
        mEnd = end;
        mCurrent = start;
        updateView();
    }

    public void setCurrent(int current) {
        mCurrent = current;
        updateView();
    }

    public int getCurrent() {
        return mCurrent;
    }

    public void setFormatter(Formatter formatter) {
        mFormatter = formatter;
        updateView();
    }

    /**
     * Past the end the value wraps to the start, and below the start to the end.
     */
    void changeCurrent(int current) {
        if (current > mEnd) {
            current = mStart;
        } else if (current < mStart) {
            current = mEnd;
        }
        mCurrent = current;
        updateView();
    }

    private void updateView() {
        mText.setText(mFormatter == null ? String.valueOf(mCurrent) : mFormatter.toString(mCurrent));
    }

    @Override
    public void onClick(View v) {
        changeCurrent(v == mIncrementButton ? mCurrent + 1 : mCurrent - 1);
    }

    @Override
    public boolean onLongClick(View v) {
        mIncrement = v == mIncrementButton;
        mDecrement = v == mDecrementButton;
        mHandler.post(mRunnable);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mIncrement = false;
            mDecrement = false;
        }
        return false;
    }
}
