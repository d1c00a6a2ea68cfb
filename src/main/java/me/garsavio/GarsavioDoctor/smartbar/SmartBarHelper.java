package me.garsavio.GarsavioDoctor.smartbar;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * 魅族SmartBar支持: Meizu devices show a SmartBar below the screen, reached through members that
 * only Meizu's framework holds. Elsewhere hasSmartBar() is false and the setters do nothing.
 */
public class SmartBarHelper {

    public static boolean hasSmartBar() {
        try {
            Method method = Build.class.getMethod("hasSmartBar");
            return ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception e) {
            return false;
        }
    }

    public static void setActionBarViewCollapsable(ActionBar actionBar, boolean collapsable) {
        invoke(actionBar, "setActionBarViewCollapsable", boolean.class, collapsable);
    }

    public static void setBackIcon(ActionBar actionBar, Drawable backIcon) {
        invoke(actionBar, "setBackButtonDrawable", Drawable.class, backIcon);
    }

    private static void invoke(ActionBar actionBar, String name, Class<?> type, Object value) {
        if (actionBar == null) {
            return;
        }
        try {
            Method method = actionBar.getClass().getMethod(name, type);
            method.invoke(actionBar, value);
        } catch (Exception e) {
            // Not a Meizu action bar.
        }
    }
}
