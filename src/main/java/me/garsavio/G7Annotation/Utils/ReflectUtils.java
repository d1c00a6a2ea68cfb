package me.garsavio.G7Annotation.Utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Helpers shared by the binders.
 */
final class ReflectUtils {
    private ReflectUtils() {
    }

    /**
     * The binders walk a class and its superclasses up to the first android.* or java.* class.
     */
    static boolean isOwnClass(Class<?> cls) {
        if (cls == null) {
            return false;
        }
        String name = cls.getName();
        return !name.startsWith("android.") && !name.startsWith("java.");
    }

    /**
     * Calls method on target; an exception it throws is rethrown unchecked.
     */
    static Object invoke(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    /**
     * The view with id in source (an Activity or a View); when id is 0, the view with the id
     * resource named idStr. Null when there is no such view.
     */
    static View findView(Object source, int id, String idStr) {
        if (id == 0 && !TextUtils.isEmpty(idStr)) {
            Context context = source instanceof View ? ((View) source).getContext() : (Activity) source;
            id = context.getResources().getIdentifier(idStr, "id", context.getPackageName());
        }
        if (id == 0) {
            return null;
        }
        return source instanceof View ? ((View) source).findViewById(id) : ((Activity) source).findViewById(id);
    }
}
