package me.garsavio.Common.Utility;

import android.content.Context;
import android.content.Intent;

import me.garsavio.G7Annotation.Navigation.ActivityRouter;

/**
 * Intents for screens opened from more than one place.
 */
public class IntentFactory {

    /** After a VIP membership is opened: the user's VIP page. */
    public static Intent generateOpenVipSuccIntent(Context context) {
        return ActivityRouter.getIntentFromURL(context, "garsavio://mediacenter/my_vip_intro/");
    }
}
