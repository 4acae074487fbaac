/*
 * Stores itself in a static field and initialises the ad SDK with csj_app_id when the process
 * starts, before any activity runs.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class MyApplication extends Application {
    public static MyApplication myApplication;
    // 穿山甲广告 appId 与开屏广告位 id
    public static String csj_app_id = "5000001";
    public static String csj_kp_id = "887000001";

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        csj_initAd(csj_app_id);
    }

    /**
     * Reads the static myApplication, so it can run only after onCreate has set it.
     */
    public static void csj_initAd(String AppId) {
        TTAdSdk.init(myApplication, new TTAdConfig.Builder()
                .appId(AppId)
                .build());
    }
}
