// Plain stand-in for the ad SDK's TTAdSdk; the ad service is not rebuilt.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.IntConsumer;

public final class TTAdSdk {
    static final long VIDEO_MS = 1000;
    static boolean initialized;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        initialized = config != null;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    /** Callbacks always arrive later on the main looper. */
    static void post(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    /** White text on a solid colour, w x h px; 0 fills the parent. */
    static TextView label(Context c, String text, int color, int w, int h) {
        TextView v = new TextView(c);
        v.setText(text);
        v.setTextColor(Color.WHITE);
        v.setTextSize(24);
        v.setGravity(Gravity.CENTER);
        v.setBackgroundColor(color);
        v.setLayoutParams(new ViewGroup.LayoutParams(w > 0 ? w : -1, h > 0 ? h : -1));
        return v;
    }

    /** Covers the content view: posts step 0 (show), and after VIDEO_MS step 1, removal, step 2. */
    static void overlay(Activity a, int color, IntConsumer step) {
        ViewGroup root = a.findViewById(android.R.id.content);
        TextView v = label(a, "AD", color, 0, 0);
        v.setClickable(true);
        root.addView(v);
        post(() -> step.accept(0), 0);
        post(() -> {
            step.accept(1);
            root.removeView(v);
            step.accept(2);
        }, VIDEO_MS);
    }
}
