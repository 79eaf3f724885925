/*
 * Shows an interstitial ad as a full-width portrait image with a swipe area and a shake hint, both
 * of which report a click through the callback. The constructor inflates the layout and sizes the
 * image to 9:16 once it is measured. setData adds the hint view and loads the image from the
 * render model. Detaching from the window calls release, which drops the callback so later
 * gestures report nothing.
 */
package com.dorrito.ad.sdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorrito.ad.sdk.model.FBirdAdRenderModel;
import com.dorrito.ad.sdk.view.DrawingView;

import common.ImageLoader;
import common.OnTriggerListener;
import common.SynAdCallback;

public class InterstitialAdView extends FrameLayout {


    private SynAdCallback callback;

    private TextView titleView;
    private TextView descView;
    private ImageView imageView;
    private ImageView logoView;
    private VideoView videoView;
    private FrameLayout phoneShakeContainer;//摇动图片
    private DrawingView swipeView;


    public InterstitialAdView(Context context) {
        super(context);

        View contentView = inflate(getContext(), R.layout.f_b_syn_ad_interstitial_view, this);

        imageView = contentView.findViewById(R.id.iv_img);
        logoView = contentView.findViewById(R.id.iv_logo);
        titleView = contentView.findViewById(R.id.tv_title);
        descView = contentView.findViewById(R.id.tv_desc);
        videoView = contentView.findViewById(R.id.vv_content);
        phoneShakeContainer = contentView.findViewById(R.id.iv_phone_shake);


        swipeView = contentView.findViewById(R.id.swipe_dv);

        swipeView.setListener(new OnTriggerListener() {
            @Override
            public void onTrigger() {
                if (callback != null) {
                    callback.onAdClicked();
                }
            }
        });


        // Runs after the first layout pass; a width of 1080 gives a height of 1080 * 16 / 9 =
        // 1920.
        post(new Runnable() {
            @Override
            public void run() {
                imageView.getLayoutParams().width = InterstitialAdView.this.getWidth();
                imageView.getLayoutParams().height = InterstitialAdView.this.getWidth() * 16 / 9;
            }
        });
    }


    /**
     * Clearing callback is what silences the swipe and hint listeners, since each checks it for
     * null before reporting.
     */
    public void release() {
        if (swipeView != null) {
            swipeView = null;
        }
        if (callback != null) {
            callback = null;
        }


    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    public void setData(AdResponse.AdData.AdItem data) {
        if (data == null) {
            return;
        }
        //加载摇动视图

        // The hint is added before the material check, so an item without material still gets a
        // shake hint but no image.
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


        if (data.material == null) {
            return;
        }


        FBirdAdRenderModel model = AdModelProvider.getInstance().toRenderModel(data);
        ImageLoader.load(getContext(), model.imgUrl, imageView);
    }

    public void setOnSynAdCallback(SynAdCallback callback) {
        this.callback = callback;
    }


}
