/*
 * Tab label for the offer wall that shows black text and, while selected, draws a filled bar 10 px
 * tall across the bottom edge after its normal content. The bar starts in the same orange as the
 * title banner and setPaintColor can change it. setSelect triggers a redraw so the bar appears or
 * disappears at once.
 */
package com.pelbedex.sdk.wall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.TextView;

public class WallSelectTitle extends TextView {
    private boolean isSelect;
    private Paint paint;
    private Rect rect;

    public WallSelectTitle(Context context) {
        super(context);
        
        setTextColor(Color.BLACK);
        
        paint = new Paint();
        paint.setColor(0xffff790b);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        
        rect = new Rect();
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // underline bar for the selected tab
        if(isSelect == true){
            // The bar spans the full measured width and the bottom 10 px of the measured height,
            // reusing one Rect across draws.
            rect.set(0, this.getMeasuredHeight() - 10, getMeasuredWidth(), getMeasuredHeight());
            canvas.drawRect(rect, paint);
            
        }
    }
    public boolean isSelect() {
        return isSelect;
    }
    public void setPaintColor(int color) {
        paint.setColor(color);
    }
   
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        invalidate();
    }
}
