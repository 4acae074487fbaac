// Plain stand-in for the sign-in SDK's d class (the sign-in service is not rebuilt).
package com.tencent.ysdk.shell.framework;

import android.app.ActivityThread;
import android.content.Context;

public class d {
    private static final d instance = new d();

    public static d m() {
        return instance;
    }

    public String o() {
        return System.getProperty("ysdk.offerId", "");
    }

    public String h() {
        return System.getProperty("ysdk.channel", "0");
    }

    public String s() {
        return "1.0.0-stub";
    }

    public Context p() {
        return ActivityThread.currentApplication();
    }
}
