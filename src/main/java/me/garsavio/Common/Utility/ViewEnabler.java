package me.garsavio.Common.Utility;

import android.view.View;
import android.view.ViewGroup;

/**
 * Enables or disables a view and everything inside it.
 */
public class ViewEnabler {

    public static void enableAll(View view) {
        setEnabled(view, true);
    }

    public static void disableAll(View view) {
        setEnabled(view, false);
    }

    private static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabled(group.getChildAt(i), enabled);
            }
        }
    }
}
