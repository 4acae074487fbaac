/*
 * Wraps the Tencent YSDK for a Cocos2d-x JavaScript game. initYSDK starts the SDK and registers a
 * login listener and an anti-addiction listener. Their callbacks build JavaScript call strings and
 * hand them to Utility.callJavaScript. The static login, logout and stopGameTime methods call
 * YSDKApi directly. The anti-addiction timer starts on a successful login and ends on logout or
 * stopGameTime. No callback reaches this code until initYSDK has run, because both listeners are
 * registered only there.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

public class YYBSdk {
    protected static YYBSdk instance;
    /**
     * Creates the shared instance on first call. Only onActivityResult needs it, since every other
     * entry point is static.
     */
    public static YYBSdk getInstance() {
        if (instance == null) {
            instance = new YYBSdk();
        }
        return instance;
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }
    public static void login(){
        // Login always uses the guest platform; no other platform is chosen anywhere here.
        YSDKApi.login(ePlatform.Guest);
    }
    public static void stopGameTime() {
        //游戏停止
        YSDKApi.setAntiAddictGameEnd();
        Log.d("YYBSDK", "停止防沉迷计时器");
    }
    public static void logout(){
        //退出登录
        YSDKApi.logout();
        // Logging out also ends the anti-addiction timer, so a separate stopGameTime call is not
        // needed.
        YSDKApi.setAntiAddictGameEnd();
        Log.d("YYBSDK", "应用宝sdk退出登录");
    }
    // 转义字符串，使其可安全放入JS单引号字符串中
    private static String escapeJs(String value) {
        // A null value passes through, and String.format then writes the text null between the
        // quotes. Backslashes are doubled first so the backslashes added by later replacements are
        // not doubled again; for example it's becomes it\'s and a\b becomes a\\b.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }
    // 初始化应用宝sdk
    public static void initYSDK() {
        // The SDK is initialized before either listener is set.
        YSDKApi.init(false);
        Log.d("YYBSDK", "initYSDK");
        // 监听用户登录登录状态变化接口
        YSDKApi.setUserListener(new UserListener() {
            // 登录结果异步回调
            public void OnLoginNotify(UserLoginRet ret) {
                // The script is built before the flag is checked, so JavaScript receives the login
                // result on both success and failure. The flag and open_id are passed as quoted
                // strings, and open_id is not run through escapeJs.
                String result = String.format("ysdkHelper.loginState('%d', '%s')", ret.flag, ret.open_id);
                // Only flag 0 counts as success, and login type 2 skips starting the timer. Any
                // other flag logs out, yet the failure still reaches JavaScript; for example flag
                // 0 with open_id abc sends ysdkHelper.loginState('0', 'abc').
                if (ret.flag == 0) {
                    // 游戏开始，开启防沉迷计时
                    if (ret.getLoginType() != 2) {
                        YSDKApi.setAntiAddictGameStart();
                    }
                } else {
                    // 登录失败则退出登录
                    YSDKApi.logout();
                }
                Log.d("YYBSDK", "OnLoginNotify = " + result);
                //登录结果回调给cocos处理
                Utility.callJavaScript(result);
            }
            public void OnWakeupNotify(WakeupRet ret) {
                // 拉起情况下，会回调到这边
            }
            @Override
            public void OnRelationNotify(UserRelationRet ret) {
            }
        });

        //监听防沉迷状态变化
        AntiAddictListener mListener = new AntiAddictListener() {
            // 时长限制通知
            @Override
            public void onTimeLimitNotify(AntiAddictRet ret) {
                // A notice with non-zero ret is dropped: it is not logged, not sent to JavaScript
                // and not reported.
                if (ret.ret == 0) {
                    Log.d("YYBSDK", "onTimeLimitNotify: " + ret.ruleFamily);
                    // Every case only breaks, so the rule family changes nothing; the same notice
                    // is built whichever family arrives.
                    switch (ret.ruleFamily) {
                        case ("xg_guset"): {
                            break;
                        }
                        case ("xg_alltime_noplaytime"): {
                            break;
                        }
                        case ("xg_work_noplay"): {
                            break;
                        }
                        case ("xg_holiday_noplay"): {
                            break;
                        }
                        case ("xg_work_tip"): {
                            break;
                        }
                        case ("xg_holiday_tip"): {
                            break;
                        }
                    }
                    // The type goes in as a number and the three texts are escaped. The execution
                    // is reported with the current epoch milliseconds only after JavaScript has
                    // been called.
                    String notice = String.format("ysdkHelper.limitNotice('%d', '%s', '%s', '%s')", ret.type, escapeJs(ret.title), escapeJs(ret.content), escapeJs(ret.url));
                    Utility.callJavaScript(notice);
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());

                }
            }

            // 登录限制
            @Override
            public void onLoginLimitNotify(AntiAddictRet ret) {
                // Login limits take the same path as time limits and call the same limitNotice
                // function, so only the passed values tell them apart.
                if (ret.ret == 0) {
                    Log.d("YYBSDK", "onLoginLimitNotify: " + ret.ruleFamily);
                    switch (ret.ruleFamily) {
                        case ("xg_guset"): {
                            break;
                        }
                        case ("xg_alltime_noplaytime"): {
                            break;
                        }
                        case ("xg_work_noplay"): {
                            break;
                        }
                        case ("xg_holiday_noplay"): {
                            break;
                        }
                        case ("xg_work_tip"): {
                            break;
                        }
                        case ("xg_holiday_tip"): {
                            break;
                        }
                    }
                    String notice = String.format("ysdkHelper.limitNotice('%d', '%s', '%s', '%s')", ret.type, escapeJs(ret.title), escapeJs(ret.content), escapeJs(ret.url));
                    Utility.callJavaScript(notice);
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
            }
        };
        // The anti-addiction listener is registered after the user listener, still inside
        // initYSDK.
        YSDKApi.setAntiAddictListener(mListener);

    }
    /**
     * Returns false unconditionally.
     */
    public static boolean needYsdk(){
        // 默认不开启应用宝sdk
        return false;
    }

}
