// Stand-in for the AMap location SDK's obfuscated class com.amap.api.location.c (names kept as
// called): there is nothing to set up here.
package com.amap.api.location;

public final class c {

    private c() {
    }

    public static void a() {
    }
}
