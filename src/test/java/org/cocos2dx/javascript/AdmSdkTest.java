/*
 * Robolectric tests of AdmSdk's rewarded video, banner, full-screen video and interstitial paths
 * against the ad SDK on the test classpath. setUp launches the splash and game activities and
 * keeps the game activity's content view. It also resets AdmSdk's static container, view group, ad
 * ids and banner position, so no test sees another's state. Script callbacks are read from the
 * last log line under the Cocos2dxJavascriptJavaBridge tag, and delays are driven by idling the
 * main looper.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdmSdkTest {
    private ViewGroup content;

    @Before
    public void setUp() {
        Robolectric.buildActivity(GameSplashActivity.class).setup();
        content = Robolectric.buildActivity(AppActivity.class).setup().get()
                .findViewById(android.R.id.content);
        // These statics outlive each test, so without the reset a banner container from one test
        // would still be present in the next.
        AdmSdk.bannerContainer = null;
        AdmSdk.viewGroup = null;
        AdmSdk.rewardId = "";
        AdmSdk.bannerId = "";
        AdmSdk.Interaction_id = "";
        AdmSdk.set_banner_pos(-2, -2);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String lastScript() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge");
        // Returns null when nothing has been sent to the script yet.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void rewardedVideoAfterScriptInitRewardsAndLoadErrorSendsThree() throws Exception {
        // Clears the SDK's private static initialized flag by reflection, so csj_initAd starts
        // from an uninitialised SDK whatever earlier tests did.
        Field initialized = TTAdSdk.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        AdmSdk.csj_initAd("5000001");
        AdmSdk.setVideoId("945000001");
        // The reward callback is delayed: nothing is sent after idle(), and code 1 arrives only
        // once 1000 ms of looper time has passed.
        AdmSdk.CallAd(1);
        idle();
        assertNull(lastScript());
        idleFor(1000);
        assertEquals("Video_callbck.video_callbck(\"1\")", lastScript());

        // An empty video id makes the load fail, and code 3 is sent without any extra waiting.
        AdmSdk.setVideoId("");
        AdmSdk.CallAd(1);
        idle();
        assertEquals("Video_callbck.video_callbck(\"3\")", lastScript());
    }

    @Test
    public void bannerShownAtBottomReplacedOnRerenderRemovedByCloseAndDislike() {
        // The banner is added as the content view's second child. Its inner view takes the
        // set_banner_pos size, 600 by 150, not the 300 by 50 passed with the id, and is aligned to
        // the parent's bottom.
        AdmSdk.set_banner_size("946000001", 300, 50);
        AdmSdk.set_banner_pos(600, 150);
        AdmSdk.CallAd(2);
        idle();
        assertEquals(2, content.getChildCount());
        RelativeLayout banner = (RelativeLayout) content.getChildAt(1);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) banner.getChildAt(0).getLayoutParams();
        assertEquals(600, lp.width);
        assertEquals(150, lp.height);
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        // After 30 s of looper time the banner is re-rendered: there are still two children, but
        // in a new container.
        idleFor(30_000);
        assertEquals(2, content.getChildCount());
        assertNotSame(banner, content.getChildAt(1));

        // close_banner removes the banner and also stops the refresh, since another 30 s adds
        // nothing.
        AdmSdk.close_banner();
        idle();
        assertEquals(1, content.getChildCount());
        idleFor(30_000);
        assertEquals(1, content.getChildCount());

        AdmSdk.CallAd(2);
        idle();
        assertEquals(2, content.getChildCount());
        // The dislike view is found by its tag, and clicking it removes the banner just as
        // close_banner does.
        content.getChildAt(1).findViewWithTag("dislike").performClick();
        idle();
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void fullScreenVideoShownOnceCached() {
        AdmSdk.set_Interaction_size("947000001", 600, 400);
        AdmSdk.CallAd(3);
        // After only the first queued task nothing is added yet; the remaining tasks add the ad
        // view, whose text is AD.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(1, content.getChildCount());
        idle();
        assertEquals(2, content.getChildCount());
        assertEquals("AD", ((TextView) content.getChildAt(1)).getText().toString());
    }

    @Test
    public void interstitialShownInDialogAfterRender() {
        AdmSdk.set_Interaction_size("948000001", 600, 400);
        // The interstitial appears in a dialog only after rendering, and the dialog's window holds
        // a dislike view.
        AdmSdk.show_Interaction0();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.getWindow().getDecorView().findViewWithTag("dislike"));
    }
}
