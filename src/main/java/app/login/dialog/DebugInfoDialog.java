/*
 * Shows a full-screen debug dialog that appends runtime values to the captions of an inflated
 * layout and wires its buttons to actions. onCreate runs the setup in a fixed order: window
 * attributes and the no-title feature first, then the content view, then fullscreen flags, and
 * last the label population, whose findViewById lookups need the content view in place. Each label
 * keeps its layout caption as a prefix and gets a value appended from the plugin manager,
 * PluginVersions and, when one was given, the DebugInfoProvider. Failures while populating are
 * logged, not thrown.
 */
package app.login.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.ysdk.framework.dynamic.manager.PluginManager;
import com.tencent.ysdk.shell.framework.d;

import game.sdk.shell.impl.base.log.Logger;
import game.sdk.shell.impl.base.res.ids.ResourceIds;
import game.sdk.shell.impl.app.debug.DebugBallManager;
import game.sdk.shell.impl.app.login.cloud.manager.CloudManager;

public class DebugInfoDialog extends Dialog {
    /**
     * Source of the GUID, device ID, open ID and extra data; null is allowed and skips those four
     * labels.
     */
    private DebugInfoProvider info;

    public DebugInfoDialog(@NonNull Context context, DebugInfoProvider info) {
        super(context);
        // The owner activity is set only when the context is an Activity; any other context leaves
        // the dialog without one.
        if (context instanceof Activity) {
            this.setOwnerActivity((Activity) context);
        }
        this.info = info;
    }

    /**
     * Must run before setContentView, because requestFeature throws once content has been added;
     * onCreate calls it first for that reason.
     */
    private void setupWindow() {
        // Both the back key and a tap outside the dialog dismiss it.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFAAAAAA")));
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // The attributes object fetched above already holds MATCH_PARENT in both dimensions,
            // so writing it back keeps the size setLayout gave.
            window.setAttributes(attributes);
            window.setGravity(Gravity.CENTER);
        }
    }

    @SuppressWarnings("deprecation")
    private void populateViews() {
        // All lookups and label updates share one try, so the first step that throws stops every
        // later label and listener, and only the exception message is logged.
        try {
            TextView pluginVersion = this.findViewById(ResourceIds.getId("com_tencent_ysdk_plugin_version"));
            String pluginTxt = pluginVersion.getText().toString();
            String version = PluginManager.getInstance().getLoadedPluginVersion();
            // The caption is read before setting so the layout text stays in front of the appended
            // version.
            pluginVersion.setText(pluginTxt + version);

            TextView yybGuid = this.findViewById(ResourceIds.getId("com_tencent_ysdk_yyb_guid"));
            TextView deviceId = this.findViewById(ResourceIds.getId("com_tencent_ysdk_device_id"));
            TextView openId = this.findViewById(ResourceIds.getId("com_tencent_ysdk_open_id"));
            // These four are looked up now but written only when info is non-null below.
            TextView extraData = this.findViewById(ResourceIds.getId("com_tencent_ysdk_extra_data"));

            TextView sdkVersion = this.findViewById(ResourceIds.getId("com_tencent_ysdk_version"));
            String sdkCurrentVersion = sdkVersion.getText().toString() + d.m().s();
            sdkVersion.setText(sdkCurrentVersion);

            // Called before PluginVersions' static version fields are read on the next lines.
            PluginVersions.initVersions();
            TextView okhttpVersion = this.findViewById(ResourceIds.getId("com_tencent_game_okhttp"));
            okhttpVersion.setText(okhttpVersion.getText().toString() + PluginVersions.okhttpVersion);

            TextView okioVersion = this.findViewById(ResourceIds.getId("com_tencent_game_okio"));
            okioVersion.setText(okioVersion.getText().toString() + PluginVersions.okioVersion);

            // Without a provider the four identity labels show only their layout captions.
            if (info != null) {
                yybGuid.setText(yybGuid.getText().toString() + info.getYybGuid());
                deviceId.setText(deviceId.getText().toString() + info.getDeviceId());
                openId.setText(openId.getText().toString() + info.getOpenId());
                extraData.setText(extraData.getText().toString() + info.getExtraData());
            }
            this.findViewById(ResourceIds.getId("com_tencent_ysdk_exit_game")).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Ends the whole process with status 0, not just the dialog.
                    System.exit(0);
                }
            });
            this.findViewById(ResourceIds.getId("com_tencent_ysdk_icon_confirm_close")).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The qualified DebugInfoDialog.this is needed because a plain this here is
                    // the listener.
                    DebugInfoDialog.this.dismiss();
                }
            });
            this.findViewById(ResourceIds.getId("com_tencent_ysdk_open_debug_ball")).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DebugBallManager.getInstance().openDebugBall();
                }
            });

            this.findViewById(ResourceIds.getId("com_tencent_send_msg_2_yyb")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CloudManager.getInstance().sendGameEvent("testGameEvent");
                }
            });

            this.findViewById(ResourceIds.getId("com_tencent_dynamic_load_okhhtp")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The version labels set above are not refreshed after this click.
                    PluginVersions.loadOkhttp();
                }
            });

        } catch (Exception e) {
            // getMessage() can be null for some exceptions, so the log line may carry no text.
            Logger.error("YSDK", e.getMessage());
        }
    }

    /**
     * Any exception here is ignored, so the dialog still shows with the window settings applied
     * before it.
     */
    private void setupFullscreen() {
        try {
            Window window = this.getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                View decorView = window.getDecorView();
                decorView.setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                // Cutout mode exists only from API 28 (Android P); on older releases the cutout
                // and system-UI settings are skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Fetched again so the cutout mode is written onto the window's current
                    // attributes.
                    layoutParams = window.getAttributes();
                    layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(layoutParams);
                    // Lets content lay out behind the status bar while keeping the layout stable
                    // when system bars show or hide.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupWindow();
        // The inflater is built from the context d.m().p() returns, not from the dialog's own
        // context.
        LayoutInflater inflater = LayoutInflater.from(d.m().p());
        // Inflated with a null parent; the centered WRAP_CONTENT params below are what the view
        // gets when set as content.
        View view = inflater.inflate(ResourceIds.getLayoutId("com_tencent_ysdk_cg_debug_view"), null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        this.setContentView(view, params);
        // Fullscreen setup follows setContentView, and population comes last, once every looked-up
        // view exists.
        this.setupFullscreen();
        this.populateViews();
    }
}
