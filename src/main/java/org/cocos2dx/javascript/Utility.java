/*
 * Static device helpers for the game: device identifiers, vibration, clipboard copy, build info,
 * and running a JavaScript string on the GL thread. Most of them use the activity read from
 * AppActivity.getContext() once, when the class is first loaded, so that context must exist before
 * the class is first used.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Utility {
    private static Activity activity = (Activity) AppActivity.getContext();
    public static double latitude = 0.0;//纬度
    public static double longtitude = 0.0;//经度

    /**
     * Below API 21 it calls getDeviceId. Otherwise it calls getImei(int) by reflection for slots 0
     * and 1. If either value is empty it returns slot 0's value; otherwise it returns the smaller
     * by compareTo, so slot order does not matter; e.g. 123 and 456 give 123. Any exception is
     * printed, and the slot 0 value read so far, or "", is returned.
     */
    private static String getIMEI() throws SecurityException {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                imei = tm.getDeviceId();
            } else {
                Method method = tm.getClass().getMethod("getImei", int.class);
                imei = (String) method.invoke(tm, 0);
                String imei2 = (String) method.invoke(tm, 1);
                if (TextUtils.isEmpty(imei2)) {
                    return imei;
                }
                if (TextUtils.isEmpty(imei)) {
                    return imei;
                }
                // Of two IMEIs, the lexicographically smaller one is returned.
                return imei.compareTo(imei2) <= 0 ? imei : imei2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    private static String getAndroidID() {
        return Settings.System.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static void vibratePhone(int milliseconds) {
        // Zero means no vibration, so the method returns before fetching the service.
        if (milliseconds == 0) {
            return;
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    public static void copyToClipboard(String str) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", str);
        cm.setPrimaryClip(mClipData);
    }

    public static String getPackageName() {
        return activity.getPackageName();
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Safe to call from any thread in the sense that the script is queued with runOnGLThread, then
     * logged and evaluated there.
     */
    public static void callJavaScript(final String script) {
        AppActivity app = (AppActivity) AppActivity.getContext();
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d("======callJavaScript=", script);
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

}
