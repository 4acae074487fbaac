/*
 * Hosts the Cocos2d-x game view and forwards Android lifecycle, result, intent, back-press,
 * configuration and state callbacks to the SDKWrapper singleton, so SDK code sees the same events
 * as the activity. onCreate stores the instance in the static appActivity field, which vibrate
 * reads, but only when the activity is the task root. A static main-thread Handler turns messages
 * into JavaScript calls. It picks a script by msg.what, reads arguments from an ArrayList in
 * msg.obj, and runs the script on the GL thread through the JavaScript bridge.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivityBase extends Cocos2dxActivity {

    /**
     * Set in onCreate only when the activity is the task root; vibrate dereferences it, so it must
     * be set before vibrate is called.
     */
    public static AppActivityBase appActivity;

    /**
     * Rebuilt by each initPermission call: cleared, then filled with the entries of permissions
     * that are not yet granted.
     */
    List<String> mPermissionList = new ArrayList<>();
    private final int mRequestCode = 100; // 权限请求码
    String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };


    /**
     * Checks each permission in array order. If at least one is missing, it starts a system
     * request with the full permissions array and mRequestCode; when all are granted, no dialog
     * appears.
     */
    private void initPermission() {
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance started inside an existing task returns before SDK init, so SDKWrapper and
        // appActivity stay bound to the root instance.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().init(this);
        appActivity = this;
    }

    /**
     * Static so script-side callers need no activity reference; vibrates for 500 ms through
     * appActivity.
     */
    public static void vibrate() {
        Vibrator vibrator = (Vibrator) appActivity.getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(500);
    }

    /**
     * Bound to the main looper. Each case wraps its work in runOnGLThread so the bridge evaluates
     * scripts on the GL thread. A what value not listed is dropped.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ((AppActivityBase) Cocos2dxHelper.getActivity()).runOnGLThread(new Runnable() {
                        // Initialised when the Runnable is built on the main thread, not when it
                        // runs; msg.obj must be an ArrayList.
                        ArrayList list = (ArrayList) msg.obj;

                        @Override
                        public void run() {
                            // The first element is spliced in as raw script text, so a string
                            // argument must carry its own quotes; e.g. element 3 yields
                            // Video_callbck.video_callbck(3).
                            Cocos2dxJavascriptJavaBridge.evalString(String.format("Video_callbck.video_callbck(%s)", list.get(0)));
                        }
                    });
                    break;
                case 2:
                    ((AppActivityBase) Cocos2dxHelper.getActivity()).runOnGLThread(new Runnable() {
                        ArrayList list = (ArrayList) msg.obj;

                        @Override
                        public void run() {
                            // Needs at least two elements; both are inserted unquoted, in list
                            // order, as the two call arguments.
                            Cocos2dxJavascriptJavaBridge.evalString(String.format("LoginManager.GetUserInfo(%s,%s)", list.get(0), list.get(1)));
                        }
                    });
                    break;
                case 10:
                    ((AppActivityBase) Cocos2dxHelper.getActivity()).runOnGLThread(new Runnable() {
                        ArrayList list = (ArrayList) msg.obj;

                        @Override
                        public void run() {
                            // The script takes no arguments, so nothing from the list is inserted.
                            Cocos2dxJavascriptJavaBridge.evalString(String.format("Google_Video.succeed()"));
                        }
                    });
                    break;
                case 11:
                    ((AppActivityBase) Cocos2dxHelper.getActivity()).runOnGLThread(new Runnable() {
                        ArrayList list = (ArrayList) msg.obj;

                        @Override
                        public void run() {
                            // Same pattern as case 1, with a single argument for ShowToast.show.
                            Cocos2dxJavascriptJavaBridge.evalString(String.format("ShowToast.show(%s)", list.get(0)));
                        }
                    });
                    break;
            }
        }
    };


    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Asks for a 5-6-5 RGB color buffer with no alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        // Initialize Cocos2dx surface view for SDK Wrapper.
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors onCreate: a non-root instance never initialised the SDK, so it skips SDK
        // teardown.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().onDestroy();
    }

    private Uri uri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        // SDKWrapper sees the back press before the default handling, which may finish the
        // activity.
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // SDKWrapper writes into outState before the superclass saves its own state.
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }
}
