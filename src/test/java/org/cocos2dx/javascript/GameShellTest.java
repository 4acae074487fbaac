/*
 * Robolectric tests of the launch flow and the helpers around the game screen. The splash tests
 * walk the agreement panel, splash ad and start of AppActivity, including a tap skip, a failing ad
 * and disagree. The others check agreement URLs, the script callback handler, vibration, the
 * clipboard and Share's preferences. Robolectric gives each test fresh shared preferences, so a
 * test starts without agreement unless it saves the flag itself.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.ViewGroup;

import com.lovejiajiao.chineseslidingblock.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static GameSplashActivity splash() {
        return Robolectric.buildActivity(GameSplashActivity.class).setup().get();
    }

    private static void assertGameStarted(GameSplashActivity a) {
        // The splash flow must end by starting AppActivity and finishing the splash.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void firstStartShowsAgreementThenAdThenGame() {
        GameSplashActivity a = splash();
        // Agree stores the flag at once and removes the panel after idling, but the game has not
        // started yet.
        assertNotNull(a.findViewById(R.id.agreement_panel));
        a.findViewById(R.id.agree).performClick();
        assertTrue(Share.getBooleanByKey(app, Define.AGREEMENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.findViewById(R.id.agreement_panel));
        assertNull(shadowOf(a).getNextStartedActivity());
        // AppActivity starts only once 3000 ms of looper time has passed on the splash ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertGameStarted(a);
    }

    @Test
    public void disagreeFinishes() {
        GameSplashActivity a = splash();
        // Disagree finishes the splash without starting any activity.
        a.findViewById(R.id.disagree).performClick();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void agreedStartSkipsPanelAndTapSkipsAd() {
        // With the flag saved beforehand no panel is inflated, and the splash ad becomes the
        // content view's first child after idling.
        Share.saveBooleanByKey(app, Define.AGREEMENT, true);
        GameSplashActivity a = splash();
        assertNull(a.findViewById(R.id.agreement_panel));
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Tapping the ad starts the game after a plain idle, without letting the timer run.
        shadowOf(Looper.getMainLooper()).idle();
        assertGameStarted(a);
    }

    @Test
    public void splashAdErrorStillStartsGame() {
        // An empty splash ad id makes loading fail, yet the game must still start after a plain
        // idle. The static is restored in finally so later tests keep the configured id.
        String id = MyApplication.csj_kp_id;
        MyApplication.csj_kp_id = "";
        try {
            GameSplashActivity a = splash();
            a.findViewById(R.id.agree).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertGameStarted(a);
        } finally {
            MyApplication.csj_kp_id = id;
        }
    }

    @Test
    public void agreementLinksOpenInnerBrowser() {
        GameSplashActivity a = splash();
        // Each link must start WebWrapperActivity with the Helper URL in mUrl and openInnerBrowser
        // set to true, and the splash must stay open.
        int[] links = {R.id.service_agreement, R.id.privacy_agreement};
        String[] urls = {Helper.getServiceAgreement(a), Helper.getPrivacyAgreement(a)};
        for (int i = 0; i < 2; i++) {
            a.findViewById(links[i]).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(WebWrapperActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(urls[i], next.getStringExtra("mUrl"));
            assertTrue(next.getBooleanExtra("openInnerBrowser", false));
        }
        assertFalse(a.isFinishing());
    }

    @Test
    public void agreementUrlsUseStoredDomainElseHost() {
        // Without a stored domain the URLs are built on Define.HOST.
        assertEquals(Define.HOST + "/m/serviceagreement?container=1", Helper.getServiceAgreement(app));
        assertEquals(Define.HOST + "/m/privacy?container=1&gameid=4", Helper.getPrivacyAgreement(app));
        // A domain saved under the key domain in the SETTING_INFOS preferences replaces the host,
        // and the path and query stay the same.
        app.getSharedPreferences(Define.SETTING_INFOS, 0).edit().putString("domain", "https://d.example").commit();
        assertEquals("https://d.example/m/serviceagreement?container=1", Helper.getServiceAgreement(app));
        assertEquals("https://d.example/m/privacy?container=1&gameid=4", Helper.getPrivacyAgreement(app));
    }

    @Test
    public void gameScreenAnswersScript() {
        AppActivity a = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Building AppActivity sets the static AppActivityBase.appActivity.
        assertSame(a, AppActivityBase.appActivity);
        ArrayList<String> list = new ArrayList<>();
        list.add("\"1\"");
        // A message with what 1 and the list ["1"] on the static handler sends the video callback
        // script with that argument, as the bridge log shows.
        AppActivityBase.handler.sendMessage(Message.obtain(null, 1, list));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").stream()
                .anyMatch(l -> l.msg.equals("Video_callbck.video_callbck(\"1\")")));
    }

    @Test
    public void vibrateAndClipboard() {
        AppActivity a = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppActivityBase.vibrate();
        // vibrate() runs the vibrator for 500 ms.
        assertEquals(500, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        Utility.copyToClipboard("abc");
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareKeepsValuesAndIgnoresEmptyKey() {
        Share.saveStringByKey(app, "s", "v");
        Share.saveIntByKey(app, "i", 7);
        Share.saveBooleanByKey(app, "b", true);
        // An empty key is not written: the preferences gain no "" entry.
        Share.saveStringByKey(app, "", "x");
        assertEquals("v", Share.getStringByKey(app, "s"));
        assertEquals(7, Share.getIntByKey(app, "i"));
        assertTrue(Share.getBooleanByKey(app, "b"));
        assertEquals("v", app.getSharedPreferences(Define.SYS_PACKAGE, 0).getString("s", null));
        assertFalse(app.getSharedPreferences(Define.SYS_PACKAGE, 0).contains(""));
        // Reading an empty key gives null for strings and -1 for ints.
        assertNull(Share.getStringByKey(app, ""));
        assertEquals(-1, Share.getIntByKey(app, ""));
        // After clear(), a string saved before reads as an empty string rather than null.
        Share.clear();
        assertEquals("", Share.getStringByKey(app, "s"));
    }
}
