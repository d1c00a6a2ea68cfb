// Stand-in for the Umeng analytics SDK's obfuscated class com.umeng.analytics.a_2: keeps
// nothing and sends nothing. Names are kept exactly as the app calls them.
package com.umeng.analytics;

public class a_2 {

    public static void a(String value) {
    }

    public static void b(String value) {
    }
}
