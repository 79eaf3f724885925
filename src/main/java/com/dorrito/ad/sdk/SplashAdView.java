/*
 * Shows a splash ad image with a skip button that counts down from six seconds and dismisses the
 * ad at zero or on tap. attachActivity stores the activity, creates a main-looper handler and
 * sends the first tick. Each tick subtracts a second, updates the skip text and schedules the
 * next. The timerRunning flag is true while the countdown runs: ticks do nothing once it is false,
 * and both the skip tap and the closing step clear it. Swipe and shake gestures report clicks
 * through the callback, and detaching from the window calls release.
 */
package com.dorrito.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrito.ad.sdk.model.FBirdAdConfig;
import com.dorrito.ad.sdk.model.FBirdAdRenderModel;
import com.dorrito.ad.sdk.view.DrawingView;

import common.ImageLoader;
import common.OnTriggerListener;
import common.SynAdCallback;

public class SplashAdView extends FrameLayout {


    /**
     * Counts down in steps of 1000: from 6000 the ticks show 5s, 4s down to 0s, and the tick after
     * 0s closes the ad, about six seconds after the first.
     */
    private long remainingMillis = 6000;

    private boolean timerRunning = false;
    private TextView skipText;
    private SynAdCallback callback;
    private ImageView imageView;
    private FrameLayout phoneShakeContainer;

    private Handler timerHandler;
    private Activity activity;


    private DrawingView swipeView;


    public SplashAdView(Context context, FBirdAdConfig config) {
        super(context);

        View contentView = inflate(getContext(), R.layout.f_b_syn_ad_splash_view, this);

        this.imageView = contentView.findViewById(R.id.iv_img);
        phoneShakeContainer = contentView.findViewById(R.id.iv_phone_shake);
        skipText = contentView.findViewById(R.id.tv_jump);


        swipeView = findViewById(R.id.swipe_dv);

        swipeView.setListener(new OnTriggerListener() {
            @Override
            public void onTrigger() {
                if (callback != null) {
                    callback.onAdClicked();
                }
            }
        });


        skipText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending ticks are removed first, so the countdown cannot call onAdDismissed a
                // second time after this tap.
                pauseTimer();
                timerRunning = false;
                if (callback != null) {
                    callback.onAdDismissed();
                }

            }
        });


    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
        createTimerHandler();
        startTimer();
    }

    public void release() {
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
        if (swipeView != null) {
            swipeView = null;
        }
        if (callback != null) {
            callback = null;
        }
        if (activity != null) {
            activity = null;
        }

    }

    private void createTimerHandler() {
        // Bound to the main looper because each tick updates the skip text.
        timerHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                if (timerRunning) {
                    if (remainingMillis > 0) {
                        remainingMillis -= 1000;
                        // 更新倒计时隐藏文本
                        refreshSkipText();
                        // 每隔1秒发送消息
                        sendEmptyMessageDelayed(0, 1000);
                    } else {
                        // 当剩余时间达到0时，结束倒计时
                        onAdClosed();
                        return;
                    }
                }
            }

        };

    }

    private void startTimer() {
        // Sets the flag before the first tick, so a second call does not start a parallel
        // countdown.
        if (!timerRunning) {
            timerRunning = true;
            timerHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Drops pending ticks and builds a fresh handler, so it also works after release cleared the
     * old one, then sends the next tick: after pauseTimer the countdown goes on from
     * remainingMillis.
     */
    public void restart() {
        pauseTimer();
        createTimerHandler();
        timerRunning = false;
        startTimer();
    }

    /**
     * Drops pending ticks but leaves remainingMillis and the timerRunning flag as they are.
     */
    public void pauseTimer() {
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
    }


    // 设置倒计时隐藏的文本
    private void refreshSkipText() {
        // The modulo keeps the figure below 60; with the six-second start it never changes the
        // value.
        long seconds = (remainingMillis / 1000) % 60;
        skipText.setText("  " + seconds + "s | 跳过   ");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    public void setData(AdResponse.AdData.AdItem data) {
        if (data != null) {
            //加载摇动视图

            AdHintView adHintView = new AdHintView(getContext(), data.shakeValue);
            adHintView.setListener(new OnTriggerListener() {
                @Override
                public void onTrigger() {
                    if (callback != null) {
                        callback.onAdClicked();
                    }
                }
            });
            phoneShakeContainer.addView(adHintView);
        }
        // The shake hint is added for any non-null item, while the image needs material as well.
        if (data == null || data.material == null) {
            return;
        }

        FBirdAdRenderModel model = AdModelProvider.getInstance().toRenderModel(data);

        ImageLoader.load(getContext(), model.imgUrl, imageView);


    }

    public void setOnSynAdCallback(SynAdCallback callback) {
        this.callback = callback;
    }


    /**
     * Reached when remainingMillis is already 0; clears the flag so later ticks are ignored and
     * labels the button 关闭.
     */
    private void onAdClosed() {
        timerRunning = false;
        skipText.setText("关闭");
        if (callback != null) {
            callback.onAdDismissed();
        }
    }
}
