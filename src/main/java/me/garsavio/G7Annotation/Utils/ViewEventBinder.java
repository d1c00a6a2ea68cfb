package me.garsavio.G7Annotation.Utils;

import android.view.View;

import java.lang.reflect.Method;

import me.garsavio.G7Annotation.Annotations.ClickHandler;

/**
 * Makes the @ClickHandler methods of a target the click listeners of their views in a source
 * (Activity or View).
 */
public final class ViewEventBinder {
    private ViewEventBinder() {
    }

    /**
     * A handler whose view is not found is skipped.
     */
    public static void bindEvents(Object source, final Object target) {
        for (Class<?> cls = target.getClass(); ReflectUtils.isOwnClass(cls); cls = cls.getSuperclass()) {
            for (final Method method : cls.getDeclaredMethods()) {
                ClickHandler handler = method.getAnnotation(ClickHandler.class);
                if (handler == null) {
                    continue;
                }
                method.setAccessible(true);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReflectUtils.invoke(method, target, v);
                    }
                };
                String[] names = handler.idStr().length == 0 ? new String[] {""} : handler.idStr();
                for (String name : names) {
                    View view = ReflectUtils.findView(source, handler.id(), name);
                    if (view != null) {
                        view.setOnClickListener(listener);
                    }
                }
            }
        }
    }
}
