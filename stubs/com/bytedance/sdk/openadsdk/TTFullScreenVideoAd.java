// Plain stand-in for the ad SDK's TTFullScreenVideoAd; the ad service is not rebuilt.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onVideoComplete();
        void onAdClose();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        // No video plays: a coloured overlay covers the content for one second and then closes by
        // itself.
        TTAdSdk.overlay(activity, 0xFF6A1B9A, step -> {
            FullScreenVideoAdInteractionListener l = listener;
            if (l == null) {
                return;
            }
            if (step == 0) {
                l.onAdShow();
            } else if (step == 1) {
                l.onVideoComplete();
            } else {
                l.onAdClose();
            }
        });
    }
}
