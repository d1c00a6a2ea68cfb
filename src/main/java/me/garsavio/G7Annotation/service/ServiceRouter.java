package me.garsavio.G7Annotation.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.HashMap;
import java.util.Map;

import me.garsavio.G7Annotation.Module.ModuleAnnotation;

/**
 * Maps module ids to services: explorePackage registers every service of the manifest with a
 * @ModuleAnnotation under its id.
 */
public final class ServiceRouter {
    private static final Map<String, Class<?>> sModules = new HashMap<String, Class<?>>();

    private ServiceRouter() {
    }

    /**
     * Registers the services of the package, in place of any earlier scan.
     */
    public static void explorePackage(Context context) {
        sModules.clear();
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (info.services == null) {
            return;
        }
        for (ServiceInfo service : info.services) {
            Class<?> cls;
            try {
                cls = Class.forName(service.name, false, context.getClassLoader());
            } catch (Throwable e) {
                continue;
            }
            ModuleAnnotation module = cls.getAnnotation(ModuleAnnotation.class);
            if (module != null && !sModules.containsKey(module.id())) {
                sModules.put(module.id(), cls);
            }
        }
    }

    static Class<?> getServiceClass(String id) {
        return sModules.get(id);
    }
}
