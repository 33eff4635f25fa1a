package org.dorravio.sdk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import org.dorravio.sdk.SDKControl;

public class DeviceUtils {
    /**
     * Logs the device's maker, model, Android version and screen size; SDKControl.app must be set.
     */
    public static void initDeviceInfo() {
        DisplayMetrics metrics = SDKControl.app.getResources().getDisplayMetrics();
        CLog.w("device:", Build.MANUFACTURER, Build.MODEL, "android", Build.VERSION.RELEASE,
                "screen", metrics.widthPixels + "x" + metrics.heightPixels);
    }

    /**
     * Opens the app's page in the store app, or the store's web page when no store app takes it.
     */
    public static void showGoogleReview() {
        Activity app = SDKControl.app;
        String packageName = app.getPackageName();
        try {
            app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            app.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
