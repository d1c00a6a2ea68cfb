package me.garsavio.G7Annotation.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Pair;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.garsavio.G7Annotation.Annotations.ActionReceiver;

/**
 * Builds a receiver for the @ActionReceiver methods of a target and its superclasses.
 */
public final class BroadcastUtils {
    private BroadcastUtils() {
    }

    /**
     * A receiver that calls each @ActionReceiver method of target whose actions hold the intent's
     * action, with (context, intent), and a filter of all those actions; null when target has no
     * such method. A method overridden below the annotated one is called once, as overridden.
     */
    public static Pair<BroadcastReceiver, IntentFilter> createReceiver(Context context, final Object target) {
        final List<Method> methods = new ArrayList<Method>();
        IntentFilter filter = new IntentFilter();
        Set<String> signatures = new HashSet<String>();
        for (Class<?> cls = target.getClass(); ReflectUtils.isOwnClass(cls); cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                ActionReceiver receiver = method.getAnnotation(ActionReceiver.class);
                if (receiver == null || !signatures.add(method.getName() + Arrays.toString(method.getParameterTypes()))) {
                    continue;
                }
                method.setAccessible(true);
                methods.add(method);
                for (String action : receiver.action()) {
                    if (!filter.hasAction(action)) {
                        filter.addAction(action);
                    }
                }
            }
        }
        if (methods.isEmpty()) {
            return null;
        }

        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                String action = intent.getAction();
                for (Method method : methods) {
                    if (Arrays.asList(method.getAnnotation(ActionReceiver.class).action()).contains(action)) {
                        ReflectUtils.invoke(method, target, ctx, intent);
                    }
                }
            }
        };
        return new Pair<BroadcastReceiver, IntentFilter>(broadcastReceiver, filter);
    }
}
