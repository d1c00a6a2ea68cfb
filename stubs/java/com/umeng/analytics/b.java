// Stand-in for the Umeng analytics SDK's obfuscated class com.umeng.analytics.b: keeps nothing and
// sends nothing. Names are kept exactly as the app calls them.
package com.umeng.analytics;

import android.content.Context;

public class b {

    public static void a(Context context, String event) {
    }

    public static void a(String page) {
    }

    public static void b(String page) {
    }

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }

    public static void c(Context context) {
    }

    public static void a(boolean flag) {
    }

    public static void a() {
    }
}
