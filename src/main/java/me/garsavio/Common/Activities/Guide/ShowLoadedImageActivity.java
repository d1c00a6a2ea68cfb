package me.garsavio.Common.Activities.Guide;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the start image, then after 2 s opens the main screen (GuideDelayLauncher).
 */
public class ShowLoadedImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new GuideDelayLauncher(this).run();
    }
}
