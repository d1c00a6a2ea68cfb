// Stand-in for the Crittercism crash-reporting SDK (com.crittercism.app.Crittercism, with
// its obfuscated call a): keeps nothing and sends nothing.
package com.crittercism.app;

import android.content.Context;

public final class Crittercism {

    private Crittercism() {
    }

    public static void a(Context context, String appId) {
    }
}
