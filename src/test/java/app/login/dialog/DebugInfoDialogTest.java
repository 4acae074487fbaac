/*
 * Robolectric test of DebugInfoDialog using a provider with fixed ids. It checks that each label
 * shows its prefix plus the provided id or library version. The expected versions hold only while
 * those okhttp and okio versions are on the test classpath. It then clicks the reload button and
 * the close button.
 */
package app.login.dialog;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import game.sdk.shell.impl.base.res.ids.ResourceIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugInfoDialogTest {
    private DebugInfoDialog dialog;

    private View view(String name) {
        return dialog.findViewById(ResourceIds.getId(name));
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    @Test
    public void showsVersionsAndIdsAndButtonsWork() {
        dialog = new DebugInfoDialog(Robolectric.buildActivity(Activity.class).setup().get(), new DebugInfoProvider() {
            public String getYybGuid() { return "g1"; }
            public String getDeviceId() { return "d1"; }
            public String getOpenId() { return "o1"; }
            public String getExtraData() { return "x1"; }
        });
        dialog.show();
        assertEquals("okhttp: 4.12.0", text("com_tencent_game_okhttp"));
        assertEquals("okio: 3.6.0", text("com_tencent_game_okio"));
        assertEquals("YYB guid: g1", text("com_tencent_ysdk_yyb_guid"));
        assertEquals("Device id: d1", text("com_tencent_ysdk_device_id"));
        assertEquals("Open id: o1", text("com_tencent_ysdk_open_id"));
        assertEquals("Extra data: x1", text("com_tencent_ysdk_extra_data"));

        // Cleared first, so the following assert shows that the click re-read the version rather
        // than keeping the value set during show().
        PluginVersions.okhttpVersion = "";
        view("com_tencent_dynamic_load_okhhtp").performClick();
        assertEquals("4.12.0", PluginVersions.okhttpVersion);
        // The close icon must dismiss the dialog, which assertFalse(isShowing()) confirms.
        view("com_tencent_ysdk_icon_confirm_close").performClick();
        assertFalse(dialog.isShowing());
    }
}
