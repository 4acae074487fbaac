// Plain stand-in for the sign-in SDK's EnvConfig class (the sign-in service is not rebuilt).
package game.sdk.shell.impl.app.env;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.ysdk.shell.framework.d;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class EnvConfig {
    private static final String TAG = "EnvConfig";
    private static final String PREFS = "ysdk_stub";
    private static final String KEY_QIMEI = "qimei";
    private static final EnvConfig instance = new EnvConfig();

    public static EnvConfig getInstance() {
        return instance;
    }

    /** True when the system property ysdk.sandbox is "true". */
    public static boolean isSandboxEnv() {
        return Boolean.getBoolean("ysdk.sandbox");
    }

    /** A device id made once and kept in the app's preferences. */
    public static synchronized String getQimei() {
        SharedPreferences prefs = d.m().p().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String qimei = prefs.getString(KEY_QIMEI, null);
        if (qimei == null) {
            qimei = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_QIMEI, qimei).apply();
        }
        return qimei;
    }

    /** Logs "name success=.. cost=.. params={..}", params sorted by key. */
    public void report(String eventName, boolean isSuccess, long cost, long x, Map<?, ?> params, Map<?, ?> eventParams, boolean loginType) {
        Map<String, Object> sorted = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                sorted.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        Log.i(TAG, eventName + " success=" + isSuccess + " cost=" + cost + " params=" + sorted);
    }
}
