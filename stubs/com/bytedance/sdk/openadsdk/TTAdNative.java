// Plain stand-in for the ad SDK's TTAdNative; the ad service is not rebuilt.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

public class TTAdNative {
    public interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener l) {
        load(slot, l::onError, () -> l.onSplashAdLoad(new TTSplashAd(context, slot)));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
        load(slot, l::onError, () -> l.onRewardVideoAdLoad(new TTRewardVideoAd()));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) {
        loadExpress(slot, l, 0xFF2E7D32);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener l) {
        loadExpress(slot, l, 0xFFC62828);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        load(slot, l::onError, () -> {
            l.onFullScreenVideoAdLoad(ad);
            // The cached callback follows straight after the load, with no video fetched, unlike
            // the SDK, which reports it once the video is stored.
            TTAdSdk.post(() -> l.onFullScreenVideoCached(ad), 0);
        });
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener l, int color) {
        TTNativeExpressAd ad = new TTNativeExpressAd(context, slot, color);
        load(slot, l::onError, () -> l.onNativeExpressAdLoad(Collections.singletonList(ad)));
    }

    /** Posts the load, or onError when not initialised (40000) or no code id (40001). */
    private static void load(AdSlot slot, BiConsumer<Integer, String> onError, Runnable loaded) {
        boolean noId = slot == null || slot.codeId == null || slot.codeId.isEmpty();
        if (!TTAdSdk.initialized) {
            TTAdSdk.post(() -> onError.accept(40000, "TTAdSdk.init has not been called"), 0);
        } else if (noId) {
            TTAdSdk.post(() -> onError.accept(40001, "empty code id in AdSlot"), 0);
        } else {
            // Once init has run, any slot with a code id succeeds here without a network request,
            // so the SDK's no-fill and network errors never occur.
            TTAdSdk.post(loaded, 0);
        }
    }
}
