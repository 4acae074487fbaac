// Plain stand-in for the ad SDK's TTRewardVideoAd; the ad service is not rebuilt.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String error);
        void onSkippedVideo();
        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Nothing is downloaded here, so this listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        TTAdSdk.overlay(activity, 0xFFE65100, step -> {
            RewardAdInteractionListener l = listener;
            if (l == null) {
                return;
            }
            if (step == 0) {
                l.onAdShow();
            } else if (step == 1) {
                l.onVideoComplete();
                // The reward is always verified here, with amount 1 and name "reward", and
                // onSkippedVideo, onVideoError and onAdVideoBarClick never fire, unlike the SDK.
                l.onRewardVerify(true, 1, "reward", 0, "");
                l.onRewardArrived(true, 0, new Bundle());
            } else {
                l.onAdClose();
            }
        });
    }
}
