package app.login;

import app.login.dialog.CloudLoginInfo;
import app.report.EventReporter;
import app.report.ReportEventType;

import game.sdk.shell.impl.app.login.cloud.manager.CloudManager;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.shell.framework.d;

import java.util.HashMap;
import java.util.Map;

public class LoginRequestReporter {
    public static void reportLoginRequest(int ret, String loginType, ePlatform platform) {
        reportLoginRequest(ret, loginType, new HashMap(), platform);
    }

    /**
     * Mutates the caller's map. platform must be non-null: its pfStr() and val() are called.
     */
    public static void reportLoginRequest(int ret, String loginType, Map eventParams, ePlatform platform) {
        if (eventParams == null) {
            eventParams = new HashMap();
        }

        UserLoginRet loginRet = new UserLoginRet();
        LoginManager.getInstance().fillLoginRet(loginRet);

        // loginType is the value the cloud login result events later check against 1, 2, 7 or 8.
        eventParams.put("loginType", loginType);
        eventParams.put("offerid", d.m().o());
        eventParams.put("channel", d.m().h());

        String eventName = "YSDK_User_Login_Request";
        if (CloudManager.getInstance().isCloudEnv()) {
            eventName = "YSDK_Cloud_User_Login_Request";
            CloudLoginInfo info = CloudManager.getInstance().getCloudLoginInfo();
            eventParams.put("isCloudEnv", "1");
            eventParams.put("cloudLoginMode", String.valueOf(info.getLoginMode()));
            eventParams.put("cloudLoginChannel", platform.pfStr());
        }

        // The message is a fixed text; loginType goes in with eventParams.
        EventReporter.reportEventWithType(eventName, ret, "user login request", platform.val(), loginRet.open_id, eventParams, System.currentTimeMillis(), true, ReportEventType.Default, "");
    }

}
