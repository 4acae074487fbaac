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
    public static void reportLoginRequest(int ret, String flag, ePlatform msg) {
        reportLoginRequest(ret, flag, new HashMap(), msg);
    }

    /**
     * Mutates the caller's map. The platform parameter named userTicket must be non-null: its
     * pfStr() and val() are called.
     */
    public static void reportLoginRequest(int ret, String flag, Map msg, ePlatform userTicket) {
        if (msg == null) {
            msg = new HashMap();
        }

        UserLoginRet loginRet = new UserLoginRet();
        LoginManager.getInstance().fillLoginRet(loginRet);

        // flag is stored as loginType, which is the value the cloud login result events later
        // check against 1, 2, 7 or 8.
        msg.put("loginType", flag);
        msg.put("offerid", d.m().o());
        msg.put("channel", d.m().h());

        String eventName = "YSDK_User_Login_Request";
        if (CloudManager.getInstance().isCloudEnv()) {
            eventName = "YSDK_Cloud_User_Login_Request";
            CloudLoginInfo info = CloudManager.getInstance().getCloudLoginInfo();
            msg.put("isCloudEnv", "1");
            msg.put("cloudLoginMode", String.valueOf(info.getLoginMode()));
            msg.put("cloudLoginChannel", userTicket.pfStr());
        }

        // The flag argument is replaced by a fixed text. The platform value goes in as msg and the
        // open_id as userTicket.
        EventReporter.reportEventWithType(eventName, ret, "user login request", userTicket.val(), loginRet.open_id, msg, System.currentTimeMillis(), true, ReportEventType.Default, "");
    }

}
