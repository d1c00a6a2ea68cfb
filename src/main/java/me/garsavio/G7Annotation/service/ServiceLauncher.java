package me.garsavio.G7Annotation.service;

import android.content.Context;
import android.content.Intent;

/**
 * Starts services by module id, as registered by ServiceRouter.
 */
public final class ServiceLauncher {
    private ServiceLauncher() {
    }

    /**
     * Does nothing for an unknown id.
     */
    public static void startService(Context context, String id) {
        Class<?> cls = ServiceRouter.getServiceClass(id);
        if (cls != null) {
            context.startService(new Intent(context, cls));
        }
    }
}
