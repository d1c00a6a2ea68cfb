package me.garsavio.G7Annotation.Widget.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView with an icon on its left.
 */
public class IconTextView extends TextView {
    public IconTextView(Context context) {
        super(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the drawable resId left of the text; 0 removes the icon.
     */
    public void setIconResId(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
