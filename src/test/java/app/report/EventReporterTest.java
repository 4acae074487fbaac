/*
 * Robolectric tests of EventReporter and LoginRequestReporter that read back the single line each
 * report logs under the EnvConfig tag. setUp puts a login with platform 2 and open id oid into the
 * LoginManager singleton. tearDown clears the sandbox and cloud-game system properties and resets
 * the login, so no state leaks between tests. line() consumes the log and checks it, and cost()
 * extracts the elapsed time.
 */
package app.report;

import static org.junit.Assert.*;

import app.login.LoginManager;
import app.login.LoginRequestReporter;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import game.sdk.shell.impl.app.env.EnvConfig;
import game.sdk.shell.impl.base.device.DeviceIdProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    @Before
    public void setUp() {
        UserLoginRet ret = new UserLoginRet();
        ret.platform = 2;
        ret.open_id = "oid";
        LoginManager.getInstance().setCurrentLoginRet(ret);
    }

    @After
    public void tearDown() {
        System.clearProperty("ysdk.sandbox");
        System.clearProperty("ysdk.cloudGameInfo");
        LoginManager.getInstance().setCurrentLoginRet(null);
    }

    /** The one new report line: starts with head, holds each key=value. */
    private static String line(String head, String... kvs) {
        // Clearing right after reading means each call sees only what was logged since the
        // previous call, and exactly one line is required.
        var logs = ShadowLog.getLogsForTag("EnvConfig");
        ShadowLog.clear();
        assertEquals(1, logs.size());
        String msg = logs.get(0).msg;
        assertTrue(msg, msg.startsWith(head + " "));
        for (String kv : kvs) {
            // The pair must follow { or a space and precede a comma or }, so platform=2 cannot
            // match platform=20; (?s) lets the pattern span stack-trace newlines.
            assertTrue(kv + " in " + msg, msg.matches("(?s).*[{ ]" + kv + "[,}].*"));
        }
        return msg;
    }

    private static long cost(String msg) {
        // Takes the third space-separated word, which the head format makes cost=N, and drops its
        // five characters of "cost="; "X success=true cost=5003 {...}" gives 5003.
        return Long.parseLong(msg.split(" ")[2].substring(5));
    }

    @Test
    public void userAndPayReportsCarryCurrentLogin() {
        // A ret of 1 is reported as success=false, and platform and open_id come from
        // LoginManager, not from the arguments.
        EventReporter.reportUserEvent("E", 1, "f", null);
        line("E success=false", "platform=2", "open_id=oid");
        // A start five seconds back must give a cost from 5000 up to 15000 ms, which leaves slack
        // for a slow run.
        EventReporter.reportPayBuyGoods(0, "b", null, System.currentTimeMillis() - 5000, ReportEventType.Default, "");
        String msg = line("YSDK_Pay_BuyGoods success=true", "platform=2", "open_id=oid", "event_type=default");
        // Without cloud game info the line has no isCloudEnv key.
        assertFalse(msg, msg.contains("isCloudEnv"));
        long c = cost(msg);
        assertTrue(c >= 5000 && c < 15000);
        // A start time of 0 gives cost=-1, and ret 3 gives success=false.
        EventReporter.reportPayRecharge(3, "r", null, 0, ReportEventType.Default, "");
        line("YSDK_Pay_ReCharge success=false cost=-1", "platform=2", "open_id=oid");
        // A negative start time also gives cost=-1.
        EventReporter.reportPayNotify(0, "n", null, -5, ReportEventType.Default, "");
        line("YSDK_Pay_Notify success=true cost=-1", "platform=2", "open_id=oid");
        PayRet pay = new PayRet();
        pay.flag = 4;
        pay.msg = "failed";
        // reportPayResult reports PayRet.flag as ret and msg as flag under the Notify name, and
        // the test checks only that its cost lies from 0 to 9999 ms.
        EventReporter.reportPayResult(pay);
        c = cost(line("YSDK_Pay_Notify success=false", "ret=4", "flag=failed"));
        assertTrue(c >= 0 && c < 10000);
        // The login type string becomes loginType, ePlatform.QQ becomes platform=1 and the flag
        // text is fixed, while open_id still comes from the current login.
        LoginRequestReporter.reportLoginRequest(0, "1", ePlatform.QQ);
        line("YSDK_User_Login_Request success=true", "loginType=1", "platform=1", "open_id=oid", "flag=user login request");
    }

    @Test
    public void pageReportHasEventTypeOnlyWhenGiven() {
        // With a null event type and target the line has neither key, and "event_t" covers both
        // names.
        EventReporter.reportPageEvent("P", 0, "f", null, 0, true, ReportPageType.Default, "pg", "pv", null, null);
        String[] page = {"page_id=pg", "page_type=default", "pv_id=pv", "platform=2", "open_id=oid"};
        assertFalse(line("P success=true cost=-1", page).contains("event_t"));
        // When given, event_target and event_type appear next to each other in that order.
        EventReporter.reportPageEvent("P", 0, "f", null, 0, true, ReportPageType.Default, "pg", "pv", ReportEventType.Default, "t");
        assertTrue(line("P success=true", page).contains("event_target=t, event_type=default"));
    }

    @Test
    public void errorReportIsFailureWithStackTrace() {
        // A null first argument still gives a failure report whose message is the throwable's
        // toString followed by its stack frames, starting inside this test class.
        EventReporter.reportError(null, new IllegalStateException("boom"));
        String msg = line("YSDK_Report_Error success=false cost=-1");
        assertTrue(msg, msg.contains("failedEventMessage=java.lang.IllegalStateException: boom\n\tat app.report.EventReporterTest."));
    }

    @Test
    public void sandboxAddsDeviceIds() {
        // Without ysdk.sandbox there is no runEnv key.
        EventReporter.reportEvent("S", 0, "f", 1, "u", null, 0, true);
        assertFalse(line("S success=true cost=-1").contains("runEnv"));
        // With ysdk.sandbox set to true, qimei, qimei36 and runEnv=sandbox are added, and the
        // expected ids are read from the same providers, so any id values pass.
        System.setProperty("ysdk.sandbox", "true");
        EventReporter.reportEvent("S", 0, "f", 1, "u", null, 0, true);
        line("S success=true", "qimei=" + EnvConfig.getQimei(), "qimei36=" + DeviceIdProvider.getQimei36(), "runEnv=sandbox");
    }

    @Test
    public void cloudPayUsesCloudNamesAndParams() {
        // Cloud game info switches the pay reports to cloud event names and adds cloud keys.
        // hostUserID g7 becomes cloudYybGuid, loginChannel 2 becomes WeChat and loginMode passes
        // through. The Notify name is spelled with CLOUD in capitals, unlike the other two.
        System.setProperty("ysdk.cloudGameInfo", "{\"hostUserID\":\"g7\",\"loginMode\":2,\"loginChannel\":2}");
        String[] cloud = {"isCloudEnv=1", "cloudRet=0", "cloudYybGuid=g7", "cloudLoginMode=2", "cloudLoginChannel=WeChat"};
        EventReporter.reportPayBuyGoods(0, "b", null, 0, null, null);
        line("YSDK_Cloud_Pay_BuyGoods success=true", cloud);
        EventReporter.reportPayRecharge(0, "r", null, 0, null, null);
        line("YSDK_Cloud_Pay_ReCharge success=true", cloud);
        EventReporter.reportPayNotify(0, "n", null, 0, null, null);
        line("YSDK_CLOUD_Pay_Notify success=true", cloud);
    }
}
