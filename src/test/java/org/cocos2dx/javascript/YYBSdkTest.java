/*
 * Tests YYBSdk's login, play-time timer and event reporting against the YSDKApi stub, with the
 * guest allowance and report fields set through system properties. Each test first starts
 * AppActivity, then drives YYBSdk and runs the main looper by hand with idle(), since the stub
 * posts its callbacks there. Results are read back from ShadowLog: scripts for the page under the
 * Cocos2dxJavascriptJavaBridge tag, reports under EnvConfig and the stub's own actions under
 * YSDKApi. tearDown logs out and clears the properties.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.login.LoginManager;
import app.report.EventReporter;
import app.report.ReportEventType;

import com.tencent.ysdk.framework.common.ePlatform;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class YYBSdkTest {
    /**
     * Every system property a test may set; they live in the JVM, not in Android state, so
     * tearDown must clear them.
     */
    private static final String[] PROPS = {"ysdk.guestPlayMillis", "ysdk.cloudGameInfo", "ysdk.offerId", "ysdk.channel"};

    @Before
    public void setUp() {
        // Starts the game activity before each test, so the SDK calls below run with an activity
        // in place.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void tearDown() {
        YYBSdk.logout();
        for (String p : PROPS) {
            System.clearProperty(p);
        }
    }

    private static void idle(long seconds) {
        // Runs main-looper tasks due within the given time while advancing the clock; idle(0) runs
        // only tasks already due, such as the stub's posted callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Collects, in log order, the messages logged under a tag that start with the given prefix.
     */
    private static List<String> logs(String tag, String prefix) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                out.add(item.msg);
            }
        }
        return out;
    }

    private static List<String> scripts(String prefix) {
        return logs("Cocos2dxJavascriptJavaBridge", prefix);
    }

    /**
     * Returns the single report line for an event; it fails, naming the event, if there is none or
     * more than one.
     */
    private static String report(String event) {
        List<String> lines = logs("EnvConfig", event + " success=");
        assertEquals(event, 1, lines.size());
        return lines.get(0);
    }

    /**
     * init, then login, then idle(0), so the posted login callback reaches YYBSdk before any
     * assertion.
     */
    private static void login() {
        YYBSdk.initYSDK();
        YYBSdk.login();
        idle(0);
    }

    @Test
    public void guestLoginAnswersScriptReportsAndStartsTimer() {
        // One minute of guest play, so the timer should fire within the idle(61) below.
        System.setProperty("ysdk.guestPlayMillis", "60000");
        System.setProperty("ysdk.offerId", "off1");
        System.setProperty("ysdk.channel", "ch1");
        login();
        // The guest open id is generated and stored by the stub, so the test reads it instead of
        // fixing it in advance.
        String openId = LoginManager.getInstance().getCurrentLoginRet().open_id;
        assertFalse(openId.isEmpty());
        // Exactly one script reaches the page: loginState with code 0 and that open id.
        assertEquals(List.of("ysdkHelper.loginState('0', '" + openId + "')"), scripts("ysdkHelper."));
        for (String event : new String[]{"YSDK_User_Login_Request", "YSDK_User_Login_Success"}) {
            String line = report(event);
            // Both the request and the success report carry the guest login type and the offer id
            // and channel from the properties, and no cloud field outside a cloud game.
            assertTrue(line, line.contains(" success=true ") && line.contains("loginType=1")
                    && line.contains("offerid=off1") && line.contains("channel=ch1") && !line.contains("isCloudEnv"));
        }

        // 61 seconds passes the 60 000 ms allowance, so the timer ends counting and one time-limit
        // notice is sent.
        idle(61);
        List<String> notices = scripts("ysdkHelper.limitNotice(");
        assertEquals(1, notices.size());
        // The escaped quote shows that the notice text is quoted for a JavaScript string.
        assertTrue(notices.get(0), notices.get(0).startsWith("ysdkHelper.limitNotice('1', 'Play time is up', 'This device\\'s "));
        // The stub logs this line when the notice is reported as executed, so YYBSdk reports it
        // exactly once.
        assertEquals(1, logs("YSDKApi", "anti-addiction executed: xg_guset").size());
    }

    @Test
    public void stopGameTimeAndLogoutEndTheTimer() {
        System.setProperty("ysdk.guestPlayMillis", "60000");
        login();
        // With counting stopped, 120 seconds pass without a notice.
        YYBSdk.stopGameTime();
        idle(120);
        assertTrue(scripts("ysdkHelper.limitNotice(").isEmpty());

        // A second login is answered again, since counting stopped well under the allowance and
        // play time remains.
        YYBSdk.login();
        idle(0);
        assertEquals(2, scripts("ysdkHelper.loginState('0', ").size());
        // After logout the current login reads an empty open id, and the timer restarted by the
        // second login must not fire either.
        YYBSdk.logout();
        assertEquals("", LoginManager.getInstance().getCurrentLoginRet().open_id);
        idle(120);
        assertTrue(scripts("ysdkHelper.limitNotice(").isEmpty());
    }

    @Test
    public void loginWithNoTimeLeftFailsWithNotice() {
        // A zero allowance leaves no remaining time at login, so the stub takes its failure
        // branch.
        System.setProperty("ysdk.guestPlayMillis", "0");
        login();
        // Flag 3002 reaches the page instead of code 0, together with a login-limit notice, one
        // failure report and no success report.
        assertEquals(1, scripts("ysdkHelper.loginState('3002', '").size());
        assertTrue(scripts("ysdkHelper.loginState('0'").isEmpty());
        assertEquals(1, scripts("ysdkHelper.limitNotice('1', 'No play time left', ").size());
        assertEquals(1, logs("YSDKApi", "anti-addiction executed: xg_guset").size());
        String fail = report("YSDK_User_Login_Fail");
        assertTrue(fail, fail.contains(" success=false ") && fail.contains("loginType=1"));
        assertTrue(logs("EnvConfig", "YSDK_User_Login_Success").isEmpty());
        assertEquals("", LoginManager.getInstance().getCurrentLoginRet().open_id);
    }

    @Test
    public void cloudLoginUsesCloudEventsAndDropsOtherLoginTypes() {
        // Cloud game info switches the reports to the cloud events and adds the host user id,
        // login channel and login mode.
        System.setProperty("ysdk.cloudGameInfo", "{\"hostUserID\":\"g1\",\"loginChannel\":3,\"loginMode\":2}");
        login();
        assertTrue(logs("EnvConfig", "YSDK_User_Login").isEmpty());
        String request = report("YSDK_Cloud_User_Login_Request");
        String success = report("YSDK_Cloud_User_Login_Success");
        for (String line : new String[]{request, success}) {
            assertTrue(line, line.contains("isCloudEnv=1") && line.contains("cloudLoginMode=2")
                    && line.contains("cloudLoginChannel=" + ePlatform.Guest.pfStr()) && line.contains("loginType=1"));
        }
        assertTrue(success, success.contains("cloudYybGuid=g1"));
        assertEquals(1, scripts("ysdkHelper.loginState('0', ").size());

        // Counts the report lines so far; reports for login type 3 must add none.
        int before = ShadowLog.getLogsForTag("EnvConfig").size();
        Map<String, String> params = new HashMap<>();
        params.put("loginType", "3");
        // In a cloud environment, both the success and the failure report for another login type
        // are dropped without a log line.
        EventReporter.reportLoginSuccess(0, "ok", 3, "o", params, 1L, true, ReportEventType.Default, "");
        EventReporter.reportLoginFailed(1, "no", 3, "o", params, 1L, true, ReportEventType.Default, "");
        assertEquals(before, ShadowLog.getLogsForTag("EnvConfig").size());
    }
}
