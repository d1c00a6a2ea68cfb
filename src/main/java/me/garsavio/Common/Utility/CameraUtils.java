package me.garsavio.Common.Utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

/**
 * Hands work to other apps: the camera, the gallery, the dialer, SMS, the browser, the video
 * player and the app market; and tells whether QQ or QZone is installed.
 */
public class CameraUtils {

    private static void start(Activity activity, Intent intent, int requestCode) {
        try {
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以完成此操作的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /** The camera writes its photo to output. */
    public static void takePhoto(Activity activity, int requestCode, Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        start(activity, intent, requestCode);
    }

    public static void choosePhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        start(activity, intent, requestCode);
    }

    public static void makeCall(Activity activity, String phone) {
        start(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)), -1);
    }

    public static void sendSms(Context context, String phone, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以发送短信的应用", Toast.LENGTH_SHORT).show();
        }
    }

    public static void viewUri(Activity activity, String url) {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), -1);
    }

    public static void openVideo(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        start(activity, intent, -1);
    }

    public static void openAppInMarket(Activity activity) {
        start(activity, new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())), -1);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isQQInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isQZoneInstalled(Context context) {
        return isInstalled(context, "com.qzone");
    }
}
