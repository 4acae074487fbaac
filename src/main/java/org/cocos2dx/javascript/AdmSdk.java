/*
 * Wraps the ad SDK for the game with static methods and static state. CallAd turns a numeric type
 * into a rewarded video, banner or full-screen video request, and load_kaiping shows the splash ad
 * and then moves to AppActivity. The setters store ad ids and sizes in static fields that the load
 * methods read later, so they must be called before the matching load. Banner state (mTTAd,
 * bannerContainer, viewGroup) is shared by the load, render, dislike and close paths.
 * Rewarded-video results go back to the game as messages with what = 1 posted to
 * AppActivity.handler.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.ArrayList;
import java.util.List;

public class AdmSdk {

    public static ViewGroup viewGroup;
    public static RelativeLayout bannerContainer;
    public static RelativeLayout.LayoutParams bannerLayoutParams;
    /**
     * Static initializers run when AdmSdk is first used, so GameSplashActivity.gameSplashActivity
     * must already be assigned by then. The value is in physical pixels, not dp.
     */
    public static int height=GameSplashActivity.gameSplashActivity.getResources().getDisplayMetrics().heightPixels;
    private static FrameLayout mExpressContainer;

    private static boolean mHasShowDownloadActive = false;

    public static TTRewardVideoAd mttRewardVideoAd;
    public static TTFullScreenVideoAd mttFullVideoAd;

    public static TTNativeExpressAd mTTAd;

    /**
     * This must stay above banner_width and Interaction_width. Static fields initialize in text
     * order, so if those fields came before this line they would copy 0.
     */
    public static int width=GameSplashActivity.gameSplashActivity.getResources().getDisplayMetrics().widthPixels;

    /**
     * Type 1 plays a rewarded video, type 2 loads a banner and type 3 loads a full-screen video
     * through show_Interaction. Any other value is logged and ignored.
     */
    public static void CallAd(int type) {
        Log.d("播放广告：",""+type);
        switch (type) {
            case 1:
                play_reward_viode(); break;
            case 2:
                show_banner(); break;
            case 3:
                show_Interaction(); break;
            default:
                break;
        }
    }

    public static void csj_initAd(String AppId) {
        MyApplication.csj_initAd(AppId);
    }



    /**
     * These are used as the banner view's width and height in RelativeLayout.LayoutParams, not as
     * a position. The default WRAP_CONTENT sizes the banner to its content until set_banner_pos
     * changes it.
     */
    public static int banner_pos_x = RelativeLayout.LayoutParams.WRAP_CONTENT;

    public static int banner_pos_y = RelativeLayout.LayoutParams.WRAP_CONTENT;

    /**
     * Only stores the values. They take effect when the next banner renders, because
     * bannerLayoutParams is built in onRenderSuccess. For example, set_banner_pos(600, 100) gives
     * the next banner a 600 by 100 pixel layout, still pinned to the bottom.
     */
    public static void set_banner_pos(int x, int y) {
        banner_pos_x = x;
        banner_pos_y = y;
    }

    /**
     * Wires a loaded banner: the render listener places the view on screen, the dislike callback
     * removes it, and a logging download listener is added only for ads whose interaction type is
     * download.
     */
    private static void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d("横幅广告","广告被点击: ");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("横幅广告","广告展示: ");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("横幅广告",view.toString());
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d("横幅广告","渲染成功: ");
                // Removes the previous banner container before a new one replaces it. Without
                // this, each reload or automatic carousel re-render would stack one more container
                // over the content view. viewGroup is assigned only after this check, so on the
                // first render bannerContainer is still null and the stale viewGroup is never used.
                if (bannerContainer != null) {
                    viewGroup.removeView(bannerContainer);
                }
                bannerContainer = new RelativeLayout(AppActivity.appActivity);
                bannerContainer.setBackgroundColor(Color.TRANSPARENT);
                bannerContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                // 获取根布局的 ViewGroup
                viewGroup = AppActivity.appActivity.findViewById(android.R.id.content);
                // banner_pos_x and banner_pos_y are the layout's width and height.
                // ALIGN_PARENT_BOTTOM alone decides where the banner sits inside the full-screen
                // container.
                bannerLayoutParams = new RelativeLayout.LayoutParams(banner_pos_x, banner_pos_y);
                // 横幅贴在底部
                bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                view.setLayoutParams(bannerLayoutParams);
                bannerContainer.addView(view);
                // Index 1 inserts the container after the content view's first child, so it draws
                // above that child. The content view must already hold at least one child, or
                // addView throws IndexOutOfBoundsException.
                viewGroup.addView(bannerContainer,1);
            }
        });
        bindDislike(ad);
        // Ads of any other interaction type skip the download listener and keep only the render
        // and dislike listeners.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.d("横幅广告", "点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    Log.d("横幅广告", "下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,String appName) {
                Log.d("横幅广告", "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,String appName) {
                Log.d("横幅广告", "下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d("横幅广告", "安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName,String appName) {
                Log.d("横幅广告", "点击安装");
            }
        });

    }

    /**
     * Work is posted to the main looper because this may be called from the game thread, and views
     * may only be changed on the UI thread. mTTAd is assumed to be non-null whenever
     * bannerContainer is non-null. bannerContainer is not cleared here, so a later render removes
     * the already-detached container again, which does nothing.
     */
    public static void close_banner() {
        if(bannerContainer != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mTTAd.destroy();
                    viewGroup.removeView(bannerContainer);
                }
            });
        }
    }

    /**
     * Picking any dislike option removes the banner container from the content view. The ad object
     * is left as it is, and bannerContainer keeps its reference.
     */
    public static void bindDislike(TTNativeExpressAd ad) {
        ad.setDislikeCallback(AppActivity.appActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                viewGroup.removeView(bannerContainer);
            }

            public void onRefuse() {
            }

            @Override
            public void onCancel() {
            }
        });
    }


    /**
     * 跳转到主页面
     */
    public static void goToMainActivity() {
        // Finishing the splash activity after starting AppActivity takes it off the back stack, so
        // back does not return to the splash.
        GameSplashActivity.gameSplashActivity.startActivity(new Intent(GameSplashActivity.gameSplashActivity, AppActivity.class));
        GameSplashActivity.gameSplashActivity.finish();
    }

    /**
     * Requests a splash ad sized to the full screen in pixels, using the id held in MyApplication.
     * Timeout, load error, skip and countdown end each call goToMainActivity, so the game starts
     * whether or not an ad shows.
     */
    public static void load_kaiping() {
        String csj_kp_id = MyApplication.csj_kp_id;
        Log.d("开屏广告ID",csj_kp_id);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(csj_kp_id)
                .setImageAcceptedSize(width,height)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(GameSplashActivity.gameSplashActivity);
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @Override
            public void onTimeout() {
                Log.d("开屏广告","加载超时");
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("开屏广告","加载成功");
                View view = ad.getSplashView();
                // Replaces the splash activity's whole layout with the ad view. The ad stays until
                // one of the listener callbacks leaves for AppActivity.
                GameSplashActivity.gameSplashActivity.setContentView(view);
                // 设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        goToMainActivity();
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                // A load error goes on to the game, as a timeout does.
                Log.d("开屏广告错误","onError: " + msg);
                goToMainActivity();
            }
        });
    }


    /**
     * Copies the screen width once at class initialization. Later changes come only through
     * set_banner_size.
     */
    public static int banner_width = width;
    public static int banner_height = 125;

    /**
     * bannerId must be set with set_banner_size, and rewardId with setVideoId, before the matching
     * load runs.
     */
    public static String bannerId = "";
    public static String rewardId = "";

    public static void setVideoId(String id) {
        AdmSdk.rewardId = id;
    }

    /**
     * The load is posted to the main looper, so a call from the game thread still builds the
     * request on the UI thread. Each call creates a new TTAdNative and shares the single static
     * load listener.
     */
    public static void play_reward_viode() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Express size 500 by 500 is in dp, while the image size is the screen size in
                // pixels.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(rewardId) //广告位id
                        .setAdCount(3)
                        .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size,单位dp
                        .setImageAcceptedSize(width, height)
                        .setUserID("user123")//用户id
                        .setMediaExtra("media_extra") //附加参数
                        .build();
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(AppActivity.appActivity);
                mTTAdNative.loadRewardVideoAd(adSlot, mLoadRewardVideoAdListener);
            }
        });
    }

    /**
     * Load results for every rewarded-video request come here. A failure tells the game right
     * away; a successful load is shown at once on the main thread.
     */
    public static TTAdNative.RewardVideoAdListener mLoadRewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onError(int i, String s) {
            Log.d("视频广告","加载失败: " + i+s);
            Message message = Message.obtain();
            ArrayList<String> respList = new ArrayList<>();
            // The escaped quotes are part of the value. The list holds a quoted string "3", and
            // the reward path sends "1" the same way.
            String resp = "\"3\"";
            respList.add(resp);
            message.obj = respList;
            message.what = 1;
            AppActivity.handler.sendMessage(message);
        }

        // Both onRewardVideoCached overloads only log or do nothing. Playback starts from
        // onRewardVideoAdLoad, not from caching.
        public void onRewardVideoCached() {
            Log.d("视频广告","加载完成: ");
        }

        @Override
        public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
            Log.d("视频广告","加载完成 开始播放: ");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The ad is kept in a static field so it stays referenced after this runnable
                    // returns.
                    mttRewardVideoAd = ad;
                    // The interaction listener is attached before showRewardVideoAd, so show and
                    // reward callbacks from that call are not missed. The download listener is
                    // attached after the show call, and all its callbacks are empty.
                    mttRewardVideoAd.setRewardAdInteractionListener(mRewardAdInteractionListener);
                    mttRewardVideoAd.showRewardVideoAd(AppActivity.appActivity);
                    mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }


                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }

                        @Override
                        public void onIdle() {

                        }
                    });
                }
            });
        }

        public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

        }
    };

    /**
     * Shared by every rewarded video. Most callbacks only log; onRewardVerify is the only one that
     * reports back to the game.
     */
    public static TTRewardVideoAd.RewardAdInteractionListener mRewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

        @Override
        public void onAdShow() {
            Log.e("视频广告", "rewardVideoAd show");
        }

        @Override
        public void onAdVideoBarClick() {
            Log.e("视频广告", "rewardVideoAd bar click");
        }

        @Override
        public void onAdClose() {
            Log.e("视频广告", "rewardVideoAd close");
        }

        @Override
        public void onVideoComplete() {
            Log.e("视频广告", "视频广告播放完毕");
        }

        @Override
        public void onVideoError() {
            Log.e("视频广告", "视频广告播放错误");
        }

        // Sends the "1" message whatever rewardVerify, rewardAmount or code hold. Only the error
        // text is logged.
        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String error) {
            Log.e("视频广告", String.valueOf(error));
            Message message = Message.obtain();
            ArrayList<String> respList = new ArrayList<>();
            String resp = "\"1\"";
            respList.add(resp);
            message.obj = respList;
            message.what = 1;
            AppActivity.handler.sendMessage(message);
        }

        @Override
        public void onSkippedVideo() {

        }

        @Override
        public void onRewardArrived(boolean b, int i, Bundle bundle) {

        }
    };

    /**
     * Stores the id and express size for the next show_banner call. A banner already on screen
     * keeps its size.
     */
    public static void set_banner_size(String id,int w,int h) {
        banner_height = h;
        banner_width = w;
        bannerId = id;
    }

    /**
     * Requests one express banner of banner_width by banner_height. On load, the previous ad is
     * destroyed, the first ad in the list is kept and bound, and render() then drives
     * onRenderSuccess, which swaps the old container for a new one.
     */
    public static void show_banner() {

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bannerId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(banner_width, banner_height)
                .build();

        TTAdNative mTTFeedAdNative = TTAdSdk.getAdManager().createAdNative(AppActivity.appActivity);
        mTTFeedAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("横幅广告","load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty result leaves the current banner and mTTAd as they are.
                if (list == null || list.size() == 0) {
                    return;
                }
                Log.d("横幅广告","播放成功");
                if (mTTAd != null) {
                    // The old ad is released here, but its container is removed only when the new
                    // ad renders. If rendering fails, the old view stays on screen.
                    mTTAd.destroy();
                }
                mTTAd = list.get(0);
                // 30 * 1000 = 30000 ms, so the banner carousel changes every 30 seconds.
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                // render() is called after bindAdListener, so the render result reaches the
                // listener that attaches the view.
                mTTAd.render();
            }
        });
    }

    /**
     * Defaults to full-screen pixels until set_Interaction_size replaces them.
     */
    public static int Interaction_width = width;
    public static int Interaction_height = height;

    public static String Interaction_id = "" ;

    /**
     * Stores the id, width and height. show_Interaction0 reads all three, but show_Interaction
     * reads only the id.
     */
    public static void set_Interaction_size(String id ,int w,int h) {
        Interaction_height = h;
        Interaction_width = w;
        Interaction_id = id;
        Log.d("插屏广告",Interaction_width + " --" + Interaction_height);
    }

    /**
     * 加载插屏模板广告
     */
    public static void show_Interaction0() {
        AdSlot adslot = new AdSlot.Builder()
                .setCodeId(Interaction_id)
                .setSupportDeepLink(true)    // 支持应用内打开
                .setAdCount(1)
                .setExpressViewAcceptedSize(Interaction_width, Interaction_height)  //传入插屏大小尺寸
                .build();
        TTAdSdk.getAdManager().createAdNative(AppActivity.appActivity).loadInteractionExpressAd(adslot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int i, String s) {
                Log.d("插屏广告失败","onError: " + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.d("插屏广告","开始渲染");
                /* 有广告返回 */
                TTNativeExpressAd ttNativeExpressAd = ads.get(0);
                /* 调用render() 方法渲染 */
                ttNativeExpressAd.render();
                 /* 渲染结果回调 */
                ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    /* 广告显示的回调 */
                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("插屏广告","广告展示");
                    }

                    /* 广告点击的回调 */
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("插屏广告","广告被点击");
                    }

                    /* 广告关闭的回调 */
                    @Override
                    public void onAdDismiss() {
                        Log.d("插屏广告","关闭广告");
                    }

                    /* 广告渲染失败的回调 */
                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        Log.d("插屏广告","广告渲染失败" + s + "---" + i);
                    }

                    /* 广告渲染成功的回调 */
                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        Log.d("插屏广告","渲染成功");
                        ttNativeExpressAd.showInteractionExpressAd(AppActivity.appActivity);
                    }
                });
            }

        });
    }

    /**
     * Loads a full-screen video for Interaction_id. The ad is stored when loaded and shown only
     * when the overload that receives the cached ad fires. onError is empty, so a failed load
     * sends nothing to the game.
     */
    public static void show_Interaction() {
        AdSlot mSlot = new AdSlot.Builder()
                .setCodeId(Interaction_id)
                .setAdLoadType(TTAdLoadType.LOAD)

                .build();
        TTAdSdk.getAdManager().createAdNative(AppActivity.appActivity).loadFullScreenVideoAd(mSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {

            }
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Stored first because the cached callback shows mttFullVideoAd rather than its
                // own argument. That callback therefore depends on this one having run before it.
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    public void onAdShow() {
                    }

                    public void onAdVideoBarClick() {
                    }

                    public void onAdClose() {
                    }

                    public void onVideoComplete() {
                    }

                    public void onSkippedVideo() {

                    }
                });
            }

            // The overload without an argument shows nothing. Only the overload that receives the
            // ad starts playback.
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // Shows the video in the GAME_GIFT_BONUS scene with no extra scene name.
                mttFullVideoAd.showFullScreenVideoAd(AppActivity.appActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            }
        } );
    }
}
