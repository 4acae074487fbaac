/*
 * Static helpers. One swaps the splash screen for the main game activity. Two build agreement page
 * URLs from the host stored under "domain" in the SETTING_INFOS preferences, or from Define.HOST
 * when none is stored.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class Helper {
    public static void goToMainActivity() {
        // Requires GameSplashActivity.gameSplashActivity to be set; finishing it after starting
        // AppActivity keeps the splash off the back stack.
        GameSplashActivity.gameSplashActivity.startActivity(new Intent(GameSplashActivity.gameSplashActivity, AppActivity.class));
        GameSplashActivity.gameSplashActivity.finish();

    }

    public static String getServiceAgreement(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Define.SETTING_INFOS, Context.MODE_PRIVATE);
        // An empty stored domain falls back to Define.HOST.
        String host = sharedPreferences.getString("domain", "");
        if (host.equals("")) {
            host = Define.HOST;
        }
        String url = String.format(Define.URL_SERVICEAGREEMENT, host);
        return url;
    }

    public static String getPrivacyAgreement(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Define.SETTING_INFOS, Context.MODE_PRIVATE);
        String host = sharedPreferences.getString("domain", "");
        // Same fallback as getServiceAgreement; e.g. with no stored domain the result is
        // Define.HOST followed by the privacy path.
        if (host.equals("")) {
            host = Define.HOST;
        }
        String url = String.format(Define.URL_PRIVACYAGREEMENT, host);

        return url;
    }
}
