/*
 * Lazily created singleton that the game activity forwards its lifecycle calls to. init() keeps
 * the context and, when YYBSdk.needYsdk() holds, runs YYBSdk.initYSDK(). onActivityResult() is the
 * only callback that passes anything on, under the same check, and the rest have empty bodies.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * Hands the game activity's lifecycle on to the SDKs. Only the sign-in SDK takes part, and only
 * when YYBSdk.needYsdk() is on.
 */
public class SDKWrapper {
    private static SDKWrapper mInstance;
    private Context mainActive;

    public static SDKWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    public void init(Context context) {
        mainActive = context;
        // The flag is read on each call, so init and onActivityResult each follow needYsdk() as it
        // stands at that moment.
        if (YYBSdk.needYsdk()) {
            YYBSdk.initYSDK();
        }
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        mainActive = context;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding, results from activities the sign-in SDK starts would not reach
        // it.
        if (YYBSdk.needYsdk()) {
            YYBSdk.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }
}
