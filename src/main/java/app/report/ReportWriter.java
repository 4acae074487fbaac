/*
 * Static helpers that each add one group of string entries to a map the caller owns. Values come
 * from the arguments, the Build fields, the app's PackageInfo, a session id fixed for the process,
 * a counter, and d.m(). Because each helper uses Map.put, a later helper overwrites any key an
 * earlier one set. fillErrorParams is the base and session groups together.
 */
package app.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.tencent.ysdk.shell.framework.d;

import java.util.Map;
import java.util.UUID;

/**
 * Fills a report's params with plain keys: from the caller's arguments, the device, the app and
 * this process's session.
 */
public class ReportWriter {
    /**
     * Generated once when the class loads, so every report from this process carries the same
     * session_id.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString();
    private static int sequence = 0;

    public static void fillBaseParams(Map params) {
        // Milliseconds since the epoch at the moment of filling, not at the moment of sending.
        params.put("report_time", String.valueOf(System.currentTimeMillis()));
        params.put("sdk_version", d.m().s());
    }

    public static void fillResultParams(int ret, String msg, int platform, String openId, Map params) {
        params.put("ret", String.valueOf(ret));
        params.put("flag", msg);
    }

    public static void fillUserParams(Map params, String openId, int platform) {
        params.put("open_id", openId);
        params.put("platform", String.valueOf(platform));
    }

    public static void fillDeviceParams(Map params) {
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        params.put("brand", Build.BRAND);
    }

    /**
     * getPackageInfo declares NameNotFoundException, so callers must handle the checked exception
     * even for the app's own package.
     */
    public static void fillAppParams(Map params) throws Exception {
        Context context = d.m().p();
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        params.put("package_name", context.getPackageName());
        params.put("app_version", info.versionName);
    }

    public static void fillEnvParams(Map params) {
        params.put("channel", d.m().h());
        params.put("offerid", d.m().o());
    }

    public static void fillEventParams(Map params, String eventName, long startMills, int ret, String msg, int platform, Map eventParams) {
        params.put("event_name", eventName);
        params.put("start_time", String.valueOf(startMills));
    }

    public static void fillSessionParams(Map params) {
        params.put("session_id", SESSION_ID);
    }

    public static synchronized void fillExtraParams(Map params) {
        // Pre-increment under the class lock gives 1, 2, 3 and so on with no repeats across
        // threads, and the first report gets seq=1.
        params.put("seq", String.valueOf(++sequence));
    }

    public static void fillErrorParams(Map params) {
        fillBaseParams(params);
        fillSessionParams(params);
    }
}
