// Stand-in for the AMap location SDK's obfuscated location manager com.amap.api.location.b (names
// kept as called). There is no positioning device here: a listener gets only the location that the
// caller or a test gives setLocation, on the main thread; until then it gets nothing.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class b {
    private static final List<b> sManagers = new ArrayList<b>();
    private static AMapLocation sLocation;

    private final List<AMapLocationListener> mListeners = new ArrayList<AMapLocationListener>();

    private b() {
    }

    public static b a(Context context) {
        b manager = new b();
        synchronized (sManagers) {
            sManagers.add(manager);
        }
        return manager;
    }

    /** Sets the current location and gives it to every listener waiting for updates; null: no fix. */
    public static void setLocation(AMapLocation location) {
        List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
        synchronized (sManagers) {
            sLocation = location;
            if (location == null) {
                return;
            }
            for (b manager : sManagers) {
                listeners.addAll(manager.mListeners);
            }
        }
        for (AMapLocationListener listener : listeners) {
            deliver(listener, location);
        }
    }

    /** Asks for updates from the provider; a location already set is given at once. */
    public void a(String provider, AMapLocationListener listener) {
        AMapLocation location;
        synchronized (sManagers) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
            location = sLocation;
        }
        if (location != null) {
            deliver(listener, location);
        }
    }

    /** Stops updates to the listener. */
    public void a(AMapLocationListener listener) {
        synchronized (sManagers) {
            mListeners.remove(listener);
        }
    }

    /** Releases this manager: no more updates to any of its listeners. */
    public void a() {
        synchronized (sManagers) {
            mListeners.clear();
            sManagers.remove(this);
        }
    }

    private static void deliver(final AMapLocationListener listener, final AMapLocation location) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean listening;
                synchronized (sManagers) {
                    listening = false;
                    for (b manager : sManagers) {
                        listening |= manager.mListeners.contains(listener);
                    }
                }
                if (listening) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
