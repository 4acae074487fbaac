// Plain stand-in for the sign-in SDK's Logger class (the sign-in service is not rebuilt).
package game.sdk.shell.impl.base.log;

import android.util.Log;

public class Logger {
    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
