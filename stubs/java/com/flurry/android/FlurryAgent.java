// Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent): keeps nothing and sends nothing.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onEndSession(Context context) {
    }

    public static void onPageView() {
    }

    public static void logEvent(String event, boolean timed) {
    }

    public static void logEvent(String event, Map<String, String> params) {
    }

    public static void setUserId(String userId) {
    }
}
