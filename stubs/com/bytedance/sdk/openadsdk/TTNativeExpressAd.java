// Plain stand-in for the ad SDK's TTNativeExpressAd; the ad service is not rebuilt.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final Context context;
    private final AdSlot slot;
    private final int color;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private View view;
    private int slideMs;
    private int round;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot, int color) {
        this.context = context;
        this.slot = slot;
        this.color = color;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // The activity is ignored and no dislike dialog appears, unlike the SDK; a tap on the X
        // only calls onShow and then onSelected with fixed values.
        dislike = callback;
    }

    /** Browser type, never TTAdConstant.INTERACTION_TYPE_DOWNLOAD. */
    public int getInteractionType() {
        return 2;
    }

    /** Nothing is downloaded here, so this listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSlideIntervalTime(int intervalMs) {
        slideMs = intervalMs;
    }

    public void destroy() {
        destroyed = true;
    }

    /** Posts onRenderSuccess with a new view, again each slide interval until destroy(). */
    public void render() {
        int r = ++round;
        TTAdSdk.post(() -> deliver(r), 0);
    }

    private void deliver(int r) {
        if (destroyed || r != round) {
            return;
        }
        view = newView();
        if (listener != null) {
            // Rendering never fails here: onRenderFail is never called, and the size passed on is
            // the slot's requested size, not a measured one.
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
        }
        if (slideMs > 0) {
            TTAdSdk.post(() -> deliver(r), slideMs);
        }
    }

    /** "AD" sized from the slot, with an "X" child tagged "dislike". */
    private View newView() {
        float dp = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        root.addView(TTAdSdk.label(context, "AD", color,
                Math.round(slot.expressWidth * dp), Math.round(slot.expressHeight * dp)));
        View x = TTAdSdk.label(context, "X", 0xFF424242, 0, 0);
        x.setTag("dislike");
        x.setOnClickListener(v -> TTAdSdk.post(() -> {
            if (dislike != null) {
                dislike.onShow();
                dislike.onSelected(0, "not interested", false);
            }
        }, 0));
        root.addView(x, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return root;
    }

    /** Shows the view in a Dialog; a tap on it dismisses. */
    public void showInteractionExpressAd(Activity activity) {
        View shown = view != null ? view : newView();
        if (shown.getParent() instanceof ViewGroup) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(shown);
        shown.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> TTAdSdk.post(() -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        }, 0));
        dialog.show();
        TTAdSdk.post(() -> {
            if (listener != null) {
                listener.onAdShow(shown, 2);
            }
        }, 0);
    }
}
