package me.garsavio.Common.Utility;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

import me.garsavio.GarsavioDoctorCommon.R;

/**
 * Activity Utility Objects for UI related stuff
 */
public final class ActivityUiUtils {
    /**
     * Posts a notification that cancels itself on tap and uses the default sound, vibration and
     * lights. Reusing notificationId replaces the one shown. With request code 0 and
     * FLAG_UPDATE_CURRENT, a later call with an equal intent also updates the extras of the
     * earlier pending intent.
     */
    public static void displayNotification(Context context, int notificationId, Intent intent,
            String tickerText, String message) {
		Notification notification = new Notification();

		notification.icon = R.drawable.icon;
		
		notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND
		        | Notification.DEFAULT_LIGHTS;
		
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.when = System.currentTimeMillis();
		
		if (!TextUtils.isEmpty(message)) {
			// The ticker is "title: message" when there is a message, otherwise the title alone.
			notification.tickerText = String.format(Locale.CHINA, "%s: %s", tickerText, message);
		} else {
			notification.tickerText = tickerText;
		}
		
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
		        PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, tickerText, message, pendingIntent);
		
		NotificationManager notificationManager = (NotificationManager) context
		        .getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, notification);
	}
    
    /**
     * Does nothing when no view has focus or the focused view has no window. HIDE_NOT_ALWAYS
     * leaves open a keyboard that was shown with SHOW_FORCED.
     */
    public static void hideSoftInput(Activity activity) {
        /* hide the soft input method first */
    	View target = activity.getCurrentFocus();
    	if (target == null)
    		return;
        IBinder token = target.getWindowToken();
        if (token == null)
            return;
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);		
    }
    
    /**
     * Get the screen shot of the given activity
     * @param activity The activity
     * @return the path of the saved picture
     */
    public static String shotBitmap(final Activity activity) {
    	Bitmap bitmap = takeScreenShot(activity);
    	String path = FileUtils.savePic(bitmap);
        return path;
    }
    
    /**
     * Focus is requested first because the input method shows only for the focused view.
     */
    public static void showSoftKeyBoard(Context context, View target) {
        target.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
      }
    
    /**
     * Get the screen shot of the given activity and return a Java Bitmap
     * object that represent the screen.
     * 
     * @param activity The activity
     * 
     * @return the bitmap of the screen
     */
    public static Bitmap takeScreenShot(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        return takeScreenShot(activity, decorView);
    }

    /**
     * Take the screen snapshot from view
     * @param activity an activity instance
     * @param view a view object
     * @return a bitmap object of the view
     */
    public static Bitmap takeScreenShot(Activity activity, View view) {
    	view.setDrawingCacheEnabled(true);
    	view.buildDrawingCache();
    	Bitmap bitmap = view.getDrawingCache();
    	
    	Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is the status bar height.
        int statusBarHeight = frame.top;
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
    	try {
        	bitmap = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width, height - statusBarHeight);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    	
        return bitmap;
        
    }
}
