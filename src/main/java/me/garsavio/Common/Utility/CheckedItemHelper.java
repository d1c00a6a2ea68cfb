package me.garsavio.Common.Utility;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

/**
 * One checked item among the CheckedTextViews inside a group, like radio buttons.
 */
public class CheckedItemHelper {

    /** Checks item and unchecks every other CheckedTextView in root. */
    public static void check(ViewGroup root, CheckedTextView item) {
        uncheckAll(root);
        item.setChecked(true);
    }

    private static void uncheckAll(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CheckedTextView) {
                ((CheckedTextView) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                uncheckAll((ViewGroup) child);
            }
        }
    }

    /** The checked CheckedTextView in root, or null. */
    public static CheckedTextView getCheckedView(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof CheckedTextView) {
                if (((CheckedTextView) child).isChecked()) {
                    return (CheckedTextView) child;
                }
            } else if (child instanceof ViewGroup) {
                CheckedTextView found = getCheckedView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
