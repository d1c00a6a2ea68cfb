package me.garsavio.Common.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A ListView with an A-Z index down its right edge; touching a letter jumps to the first section
 * title starting with it (from the adapter's SectionIndexer, or else the first String row).
 */
public class IndexableListView extends ListView {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mIndexableEnabled;

    public IndexableListView(Context context) {
        this(context, null);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexableEnabled(boolean enabled) {
        mIndexableEnabled = enabled;
        invalidate();
    }

    private float indexWidth() {
        return 20 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mIndexableEnabled) {
            return;
        }
        float cell = (float) getHeight() / LETTERS.length();
        mPaint.setTextSize(Math.min(cell * 0.8f, indexWidth() * 0.7f));
        float x = getWidth() - indexWidth() / 2;
        for (int i = 0; i < LETTERS.length(); i++) {
            canvas.drawText(LETTERS.substring(i, i + 1), x, cell * (i + 1) - cell * 0.2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mIndexableEnabled && ev.getX() >= getWidth() - indexWidth() && getHeight() > 0) {
            int index = (int) (ev.getY() * LETTERS.length() / getHeight());
            index = Math.max(0, Math.min(LETTERS.length() - 1, index));
            int position = positionForLetter(LETTERS.substring(index, index + 1));
            if (position >= 0) {
                setSelection(position);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private int positionForLetter(String letter) {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return -1;
        }
        if (adapter instanceof SectionIndexer) {
            Object[] sections = ((SectionIndexer) adapter).getSections();
            for (int i = 0; sections != null && i < sections.length; i++) {
                if (String.valueOf(sections[i]).toUpperCase().startsWith(letter)) {
                    return ((SectionIndexer) adapter).getPositionForSection(i);
                }
            }
            return -1;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof String && ((String) item).toUpperCase().startsWith(letter)) {
                return i;
            }
        }
        return -1;
    }
}
