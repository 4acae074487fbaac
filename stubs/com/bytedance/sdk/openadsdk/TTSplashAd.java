// Plain stand-in for the ad SDK's TTSplashAd; the ad service is not rebuilt.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    static final long COUNTDOWN_MS = 3000;
    private final View view;
    private AdInteractionListener listener;
    private boolean started;
    private boolean finished;

    TTSplashAd(Context context, AdSlot slot) {
        view = TTAdSdk.label(context, "AD", 0xFF283593, slot.imageWidth, slot.imageHeight);
        view.setOnClickListener(v -> TTAdSdk.post(() -> finish(true), 0));
    }

    public View getSplashView() {
        return view;
    }

    /** The first listener starts the countdown; a tap on the view before it ends skips. */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        if (listener != null && !started) {
            started = true;
            TTAdSdk.post(() -> listener.onAdShow(view, 2), 0);
            TTAdSdk.post(() -> finish(false), COUNTDOWN_MS);
        }
    }

    private void finish(boolean skipped) {
        if (finished || listener == null) {
            return;
        }
        finished = true;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }
}
