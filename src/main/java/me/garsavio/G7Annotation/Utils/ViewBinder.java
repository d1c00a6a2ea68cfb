package me.garsavio.G7Annotation.Utils;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.garsavio.G7Annotation.Annotations.ViewInject;

/**
 * Sets the @ViewInject fields of a target to the views found in a source (Activity or View).
 */
public final class ViewBinder {
    private ViewBinder() {
    }

    /**
     * A field whose view is not found keeps its value, so binding again against a part of the
     * layout leaves the other fields alone. A non-empty click names a target method, (View) or
     * no-arg, that becomes the view's click listener.
     */
    public static void bindView(Object source, final Object target) {
        for (Class<?> cls = target.getClass(); ReflectUtils.isOwnClass(cls); cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = ReflectUtils.findView(source, inject.id(), inject.idStr());
                if (view == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (inject.click().length() > 0) {
                    setClick(view, target, inject.click());
                }
            }
        }
    }

    private static void setClick(View view, final Object target, String name) {
        final Method method = findMethod(target.getClass(), name);
        if (method == null) {
            return;
        }
        method.setAccessible(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (method.getParameterTypes().length == 1) {
                    ReflectUtils.invoke(method, target, v);
                } else {
                    ReflectUtils.invoke(method, target);
                }
            }
        });
    }

    private static Method findMethod(Class<?> cls, String name) {
        for (; ReflectUtils.isOwnClass(cls); cls = cls.getSuperclass()) {
            try {
                return cls.getDeclaredMethod(name, View.class);
            } catch (NoSuchMethodException e) {
                // try the no-arg form
            }
            try {
                return cls.getDeclaredMethod(name);
            } catch (NoSuchMethodException e) {
                // try the superclass
            }
        }
        return null;
    }
}
