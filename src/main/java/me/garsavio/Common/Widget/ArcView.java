package me.garsavio.Common.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring's arc drawn from one angle to another, in degrees clockwise from 3 o'clock.
 */
public class ArcView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mDegreeFrom;
    private int mDegreeTo;

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.rgb(0x2e, 0xa6, 0x6b));
    }

    public void setDegreeFrom(int degree) {
        mDegreeFrom = degree;
        invalidate();
    }

    public void setDegreeTo(int degree) {
        mDegreeTo = degree;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.min(getWidth(), getHeight()) / 8f;
        mPaint.setStrokeWidth(stroke);
        mOval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        canvas.drawArc(mOval, mDegreeFrom, mDegreeTo - mDegreeFrom, false, mPaint);
    }
}
