/*
 * Records the default display's size and density in the shared DeviceInfo instance, reading them
 * through WelcomeActivity's window manager. On any exception it stores a resolution of 0 by 0 and
 * leaves the density as it was.
 */
package me.garsavio.Common.Activities;

import android.util.DisplayMetrics;
import android.view.Display;

import me.garsavio.Common.Utility.DeviceInfo;

final class ScreenMetricsTask implements Runnable {

    final WelcomeActivity activity;

    ScreenMetricsTask(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public final void run() {
        try {
            Display display = this.activity.getWindowManager().getDefaultDisplay();
            int height = display.getHeight();
            int width = display.getWidth();
            // getMetrics fills this new DisplayMetrics in place, and only its density is used.
            DisplayMetrics metrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Arguments are passed as height then width, and the fallback branch uses the same
            // order.
            DeviceInfo.getInstance(this.activity.getApplicationContext()).setScreenResolution
                    (height, width);
            DeviceInfo.getInstance(this.activity.getApplicationContext()).setScreenDensity
                    (metrics.density);
        } catch (Exception e ) {
            DeviceInfo.getInstance(this.activity.getApplicationContext()).setScreenResolution(0, 0);
        }
    }

}
