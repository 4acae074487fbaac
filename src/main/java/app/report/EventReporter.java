/*
 * Builds analytics events for login, payment, page and user actions and hands them to
 * EnvConfig.getInstance().report. The login and payment entry points pick an event name, switching
 * to a cloud-specific name and adding cloud fields when CloudManager reports a cloud environment;
 * most entry points then funnel into doReport. doReport merges an extra map (event type and
 * target, page fields), sandbox identifiers and the caller's parameters, then lets ReportWriter
 * fill the rest. If a filler throws, a separate error event is sent and the main event still goes
 * out; an event counts as a success only when ret is 0.
 */
package app.report;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import game.sdk.shell.impl.base.device.DeviceIdProvider;
import game.sdk.shell.impl.app.env.EnvConfig;
import game.sdk.shell.impl.app.login.cloud.manager.CloudManager;
import app.login.LoginManager;
import app.login.dialog.CloudLoginInfo;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {
    /**
     * In a cloud environment the event is dropped unless eventParams carries a "loginType" of 1, 2,
     * 7 or 8. A null eventParams is replaced by an empty map, so it is dropped there too. Outside
     * the cloud it is always reported.
     */
    public static void reportLoginFailed(int ret, String msg, int platform, String openId, Map eventParams, long startMills, boolean loginType, ReportEventType eventType, String eventTarget) {
        if (eventParams == null) {
            eventParams = new HashMap();
        }

        // In the cloud, a null or unlisted loginType drops the event before any cloud fields are
        // added.
        String eventName = "YSDK_User_Login_Fail";
        if (CloudManager.getInstance().isCloudEnv()) {
            if (!isLoginTypeValid(eventParams)) {
                return;
            }

            eventName = "YSDK_Cloud_User_Login_Fail";
            // cloudLoginChannel comes from the platform argument, not from the stored login channel.
            addCloudLoginParams(ret, eventParams, platform);
        }

        reportEventWithType(eventName, ret, msg, platform, openId, eventParams, startMills, loginType, eventType, eventTarget);
    }

    /**
     * Same filtering and cloud fields as reportLoginFailed, with the success event names.
     */
    public static void reportLoginSuccess(int ret, String msg, int platform, String openId, Map eventParams, long startMills, boolean loginType, ReportEventType eventType, String eventTarget) {
        if (eventParams == null) {
            eventParams = new HashMap();
        }

        String eventName = "YSDK_User_Login_Success";
        if (CloudManager.getInstance().isCloudEnv()) {
            if (!isLoginTypeValid(eventParams)) {
                return;
            }

            eventName = "YSDK_Cloud_User_Login_Success";
            addCloudLoginParams(ret, eventParams, platform);
        }

        reportEventWithType(eventName, ret, msg, platform, openId, eventParams, startMills, loginType, eventType, eventTarget);
    }

    /**
     * In the cloud a non-null caller map is extended in place with the shared cloud fields before
     * reporting.
     */
    public static void reportPayBuyGoods(int ret, String msg, Map eventParams, long startMills, ReportEventType eventType, String eventTarget) {
        String eventName = "YSDK_Pay_BuyGoods";
        if (eventParams == null) {
            eventParams = new HashMap();
        }

        if (CloudManager.getInstance().isCloudEnv()) {
            eventName = "YSDK_Cloud_Pay_BuyGoods";
            addCloudCommonParams(ret, eventParams);
        }

        // Platform and open ID come from the current login, not from arguments.
        reportUserEventWithType(eventName, ret, msg, eventParams, startMills, true, eventType, eventTarget);
    }

    public static void reportPayNotify(int ret, String msg, Map eventParams, long startMills, ReportEventType eventType, String eventTarget) {
        String eventName = "YSDK_Pay_Notify";
        if (eventParams == null) {
            eventParams = new HashMap();
        }

        if (CloudManager.getInstance().isCloudEnv()) {
            eventName = "YSDK_CLOUD_Pay_Notify";
            addCloudCommonParams(ret, eventParams);
        }

        reportUserEventWithType(eventName, ret, msg, eventParams, startMills, true, eventType, eventTarget);
    }

    public static void reportPayRecharge(int ret, String msg, Map eventParams, long startMills, ReportEventType eventType, String eventTarget) {
        String eventName = "YSDK_Pay_ReCharge";
        if (eventParams == null) {
            eventParams = new HashMap();
        }

        if (CloudManager.getInstance().isCloudEnv()) {
            eventName = "YSDK_Cloud_Pay_ReCharge";
            addCloudCommonParams(ret, eventParams);
        }

        reportUserEventWithType(eventName, ret, msg, eventParams, startMills, true, eventType, eventTarget);
    }

    /**
     * Unlike addCloudLoginParams, the channel here comes from the stored cloud login info rather
     * than a platform argument.
     */
    private static void addCloudCommonParams(int ret, @NonNull Map eventParams) {
        CloudLoginInfo info = CloudManager.getInstance().getCloudLoginInfo();
        eventParams.put("isCloudEnv", "1");
        // ret is stored as a decimal string, e.g. -1 becomes "-1".
        eventParams.put("cloudRet", ret + "");
        eventParams.put("cloudYybGuid", info.getYybInfo().getGuid());
        eventParams.put("cloudLoginMode", String.valueOf(info.getLoginMode()));

        UserLoginRet userLoginRet = new UserLoginRet();
        LoginManager.getInstance().fillLoginRet(userLoginRet);
        String cloudLoginChannel = info.getLoginChannel().platformStr();
        if (userLoginRet.ret == 0) {
            cloudLoginChannel = info.getLoginChannel().platformStr();
        }

        eventParams.put("cloudLoginChannel", cloudLoginChannel);
    }

    private static void addCloudLoginParams(int ret, @NonNull Map eventParams, int platform) {
        CloudLoginInfo info = CloudManager.getInstance().getCloudLoginInfo();
        eventParams.put("cloudRet", ret + "");
        eventParams.put("cloudYybGuid", info.getYybInfo().getGuid());
        eventParams.put("isCloudEnv", "1");
        eventParams.put("cloudLoginMode", String.valueOf(info.getLoginMode()));
        // The int platform is mapped through ePlatform.getEnum and reported as its pfStr().
        eventParams.put("cloudLoginChannel", ePlatform.getEnum(platform).pfStr());
    }


    /**
     * Only the strings "1", "2", "7" and "8" pass; "3", an empty string or a missing key fail, and
     * the cast expects the stored value to be a String.
     */
    private static boolean isLoginTypeValid(Map eventParams) {
        if (eventParams == null) {
            return false;
        }

        String loginType = (String) eventParams.get("loginType");
        if (TextUtils.isEmpty(loginType)) {
            return false;
        }

        return "1".equals(loginType) || "2".equals(loginType) || "7".equals(loginType) || "8".equals(loginType);
    }

    /**
     * payRet.flag goes in as ret and payRet.msg as msg. The start time is now, in milliseconds, as
     * doReport's clock is.
     */
    public static void reportPayResult(PayRet payRet) {
        reportPayNotify(payRet.flag, payRet.msg, null, System.currentTimeMillis(), ReportEventType.Default, "");
    }


    /**
     * No extra map is passed, so event_type and event_target are never added on this path.
     */
    public static void reportEvent(String eventCode, int ret, String msg, int platform, String openId, Map eventParams, long startMills, boolean loginType) {
        doReport(eventCode, ret, msg, platform, openId, null, eventParams, startMills, loginType);
    }

    public static void reportEventWithType(String eventCode, int ret, String msg, int platform, String openId, Map eventParams, long startMills, boolean loginType, ReportEventType eventType, String eventTarget) {
        // A null eventType adds neither key; a non-null one adds both, even when eventTarget is
        // null.
        HashMap extraMap = new HashMap();
        if (eventType != null) {
            extraMap.put("event_type", eventType.getValue());
            extraMap.put("event_target", eventTarget);
        }

        doReport(eventCode, ret, msg, platform, openId, extraMap, eventParams, startMills, loginType);
    }

    private static void doReport(String eventName, int ret, String msg, int platform, String openId, Map extraParams, Map eventParams, long startMills, boolean loginType) {
        boolean isSuccess = ret == 0;
        // Elapsed milliseconds since startMills; a start of 0 or less gives -1. Example: start
        // 1000 and now 1250 give 250.
        long cost = startMills > 0L ? System.currentTimeMillis() - startMills : -1L;

        // the extra map is the base; the caller's map is merged into it
        Map params = extraParams;
        // extraParams is written to directly, so the fillers below change the map the entry point
        // built; each entry point creates a fresh one per call.
        if (params == null) {
            params = new HashMap();
        }

        if (EnvConfig.isSandboxEnv()) {
            params.put("qimei", EnvConfig.getQimei());
            params.put("qimei36", DeviceIdProvider.getQimei36());
            params.put("runEnv", "sandbox");
        }

        // Caller keys are merged after the sandbox keys, so a caller's qimei or runEnv replaces
        // them.
        if (eventParams != null) {
            params.putAll(eventParams);
        }

        try {
            // Each filler writes into the same merged map in this order; fillEventParams also
            // receives the caller's original map.
            ReportWriter.fillBaseParams(params);
            ReportWriter.fillResultParams(ret, msg, platform, openId, params);
            ReportWriter.fillUserParams(params, openId, platform);
            ReportWriter.fillDeviceParams(params);
            ReportWriter.fillAppParams(params);
            ReportWriter.fillEnvParams(params);
            ReportWriter.fillEventParams(params, eventName, startMills, ret, msg, platform, eventParams);
            ReportWriter.fillSessionParams(params);
            ReportWriter.fillExtraParams(params);
        } catch (Throwable e) {
            // The error event carries the same map, so the main event reported afterwards also
            // holds failedEventName and the stack trace that reportError adds.
            params.put("failedEventName", eventName);
            reportError(params, e);
        }

        // Both the merged map and the caller's original map are passed on.
        EnvConfig.getInstance().report(eventName, isSuccess, cost, -1L, params, eventParams, loginType);
    }

    public static void reportUserEvent(String eventName, int ret, String msg, Map eventParams) {
        // The start time is now, so the cost doReport computes is close to zero.
        reportUserEvent(eventName, ret, msg, eventParams, System.currentTimeMillis(), true);
    }

    public static void reportUserEvent(String eventName, int ret, String msg, Map eventParams, long startMills, boolean loginType) {
        UserLoginRet userLoginRet = LoginManager.getInstance().getCurrentLoginRet();
        // The current login's platform and open_id are reported.
        // This relies on getCurrentLoginRet() returning non-null.
        doReport(eventName, ret, msg, userLoginRet.platform, userLoginRet.open_id, null, eventParams, startMills, loginType);
    }

    public static void reportUserEventWithType(String eventName, int ret, String msg, Map eventParams, long startMills, boolean loginType, ReportEventType eventType, String eventTarget) {
        UserLoginRet userLoginRet = LoginManager.getInstance().getCurrentLoginRet();
        HashMap extraMap = new HashMap();
        if (eventType != null) {
            extraMap.put("event_type", eventType.getValue());
            extraMap.put("event_target", eventTarget);
        }

        doReport(eventName, ret, msg, userLoginRet.platform, userLoginRet.open_id, extraMap, eventParams, startMills, loginType);
    }

    /**
     * pageType must be non-null because getValue() is called on it; eventType may be null.
     */
    public static void reportPageEvent(String eventName, int ret, String msg, Map eventParams, long startMills, boolean loginType, ReportPageType pageType, String pageId, String pvId, ReportEventType eventType, String eventTarget) {
        HashMap extraMap = new HashMap();
        extraMap.put("page_id", pageId);
        extraMap.put("page_type", pageType.getValue());
        extraMap.put("pv_id", pvId);
        if (eventType != null) {
            extraMap.put("event_type", eventType.getValue());
            extraMap.put("event_target", eventTarget);
        }

        UserLoginRet userLoginRet = LoginManager.getInstance().getCurrentLoginRet();
        doReport(eventName, ret, msg, userLoginRet.platform, userLoginRet.open_id, extraMap, eventParams, startMills, loginType);
    }

    public static void reportError(Map eventParams, Throwable thr) {
        if (eventParams == null) {
            eventParams = new HashMap();
        }

        // The full stack trace is sent as text.
        String errMsg = Log.getStackTraceString(thr);
        eventParams.put("failedEventMessage", errMsg);
        ReportWriter.fillErrorParams(eventParams);
        // Sent straight to EnvConfig without going through doReport, so a failing filler cannot
        // trigger another error report; success is false and cost is -1.
        EnvConfig.getInstance().report("YSDK_Report_Error", false, -1L, -1L, eventParams, null, true);
    }
}
