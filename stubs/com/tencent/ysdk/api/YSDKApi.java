// Plain stand-in for the sign-in SDK's YSDKApi class (the sign-in service is not rebuilt).
package com.tencent.ysdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.login.LoginManager;
import app.login.LoginRequestReporter;
import app.report.EventReporter;
import app.report.ReportEventType;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.shell.framework.d;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Every login is a guest login. A guest may play ysdk.guestPlayMillis (system property, default
 * 60 minutes) in all, counted on SystemClock.uptimeMillis() between game start and end.
 */
public class YSDKApi {
    private static final String TAG = "YSDKApi";
    private static final String PREFS = "ysdk_stub";
    private static final String KEY_OPEN_ID = "guest_open_id";
    private static final String KEY_USED_MILLIS = "guest_used_millis";
    private static final long DEFAULT_GUEST_PLAY_MILLIS = 60 * 60 * 1000L;
    private static final int LOGIN_TYPE_GUEST = 1;
    private static final int FLAG_NO_PLAY_TIME = 3002;
    private static final String RULE_FAMILY_GUEST = "xg_guset";

    private static boolean initialized;
    private static UserListener userListener;
    private static AntiAddictListener antiAddictListener;
    // Non-null while play time is being counted.
    private static Handler timerHandler;
    private static Runnable timeCheck;
    private static long countingSince;

    /** Also drops any play time being counted, unsaved. */
    public static synchronized void init(boolean debug) {
        stopCounting();
        initialized = true;
        Log.i(TAG, "init debug=" + debug);
    }

    public static synchronized void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static synchronized void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    /** A guest login whatever the platform; ignored before init. */
    public static synchronized void login(ePlatform platform) {
        if (!initialized) {
            Log.w(TAG, "login before init, ignored");
            return;
        }
        long startMillis = System.currentTimeMillis();
        LoginRequestReporter.reportLoginRequest(0, String.valueOf(LOGIN_TYPE_GUEST), platform);

        UserLoginRet ret = new UserLoginRet();
        ret.platform = platform.val();
        ret.open_id = openId();
        ret.pf = platform.pfStr();
        ret.login_type = LOGIN_TYPE_GUEST;
        Map<String, String> params = new HashMap<>();
        params.put("loginType", String.valueOf(LOGIN_TYPE_GUEST));
        // Success here depends only on the locally counted play time; no account or server is
        // contacted, unlike the SDK's sign-in.
        if (remainingMillis() > 0) {
            ret.msg = "success";
            LoginManager.getInstance().setCurrentLoginRet(ret);
            EventReporter.reportLoginSuccess(0, "login success", ret.platform, ret.open_id, params, startMillis, true, ReportEventType.Default, "");
        } else {
            ret.ret = 1;
            ret.flag = FLAG_NO_PLAY_TIME;
            ret.msg = "no play time left";
            LoginManager.getInstance().setCurrentLoginRet(null);
            notifyLimit(true, "No play time left");
            EventReporter.reportLoginFailed(ret.flag, ret.msg, ret.platform, ret.open_id, params, startMillis, true, ReportEventType.Default, "");
        }
        UserListener listener = userListener;
        if (listener != null) {
            post(() -> listener.OnLoginNotify(ret));
        }
    }

    public static synchronized void logout() {
        LoginManager.getInstance().setCurrentLoginRet(null);
        Log.i(TAG, "logout");
    }

    public static synchronized void setAntiAddictGameStart() {
        UserLoginRet current = LoginManager.getInstance().getCurrentLoginRet();
        if (current.flag != 0 || TextUtils.isEmpty(current.open_id)) {
            Log.w(TAG, "game start without a login, ignored");
            return;
        }
        if (timeCheck != null) {
            return;
        }
        // The limit is one local allowance counted on this device, while the SDK takes its
        // anti-addiction rules from its server.
        countingSince = SystemClock.uptimeMillis();
        timerHandler = new Handler(Looper.getMainLooper());
        timeCheck = YSDKApi::checkPlayTime;
        timerHandler.postDelayed(timeCheck, Math.max(0L, remainingMillis()));
    }

    public static synchronized void setAntiAddictGameEnd() {
        if (timeCheck == null) {
            return;
        }
        prefs().edit().putLong(KEY_USED_MILLIS, usedMillis()).apply();
        stopCounting();
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long timestamp) {
        // Only logs here; nothing is sent to a server.
        Log.i(TAG, "anti-addiction executed: " + (ret == null ? null : ret.ruleFamily) + " at " + timestamp);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the request code; the SDK uses this call to complete a QQ or WeChat sign-in,
        // which never happens in this stub.
        Log.d(TAG, "onActivityResult " + requestCode);
    }

    private static synchronized void checkPlayTime() {
        long remaining = remainingMillis();
        if (remaining > 0) {
            timerHandler.postDelayed(timeCheck, remaining);
            return;
        }
        setAntiAddictGameEnd();
        notifyLimit(false, "Play time is up");
    }

    private static void stopCounting() {
        if (timeCheck != null) {
            timerHandler.removeCallbacks(timeCheck);
        }
        timerHandler = null;
        timeCheck = null;
    }

    private static long usedMillis() {
        long used = prefs().getLong(KEY_USED_MILLIS, 0L);
        return timeCheck == null ? used : used + SystemClock.uptimeMillis() - countingSince;
    }

    private static long remainingMillis() {
        return Long.getLong("ysdk.guestPlayMillis", DEFAULT_GUEST_PLAY_MILLIS) - usedMillis();
    }

    private static void notifyLimit(boolean atLogin, String title) {
        AntiAddictListener listener = antiAddictListener;
        AntiAddictRet ret = new AntiAddictRet();
        ret.ruleFamily = RULE_FAMILY_GUEST;
        ret.type = 1;
        ret.title = title;
        ret.content = "This device's guest play time is used up. Please take a break.";
        ret.url = "https://example.com/play-time";
        if (listener != null) {
            post(() -> {
                if (atLogin) {
                    listener.onLoginLimitNotify(ret);
                } else {
                    listener.onTimeLimitNotify(ret);
                }
            });
        }
    }

    private static String openId() {
        SharedPreferences prefs = prefs();
        String openId = prefs.getString(KEY_OPEN_ID, null);
        if (openId == null) {
            // The guest open id is a random id kept in local preferences, not one issued by the
            // SDK's server, so it lasts only as long as the app's data.
            openId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_OPEN_ID, openId).apply();
        }
        return openId;
    }

    private static SharedPreferences prefs() {
        return d.m().p().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
