/*
 * Builds a white feed ad card whose layout is picked at random from five variants, then fills it
 * from an ad item. The constructor inflates the layout and looks up the image, logo, title and
 * source views. Once the view has a width, it sizes the image to a 16:9 box, and it forwards
 * clicks on the card to the callback. setData turns the item into a render model and loads the
 * images and text. The callback is read only when a click happens, so setOnSynAdCallback may be
 * called before or after setData.
 */
package com.dorrito.ad.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrito.ad.sdk.model.FBirdAdRenderModel;

import java.util.Random;

import common.ImageLoader;
import common.StringUtil;
import common.SynAdCallback;

public class FeedAdView extends FrameLayout {


    private SynAdCallback callback;
    private TextView titleView;
    private TextView sourceView;
    private ImageView imageView;
    private ImageView logoView;
    /**
     * True only for the fifth layout, where the button uses the short labels 下载 and 查看 instead of
     * the 立即 forms.
     */
    private boolean downloadMode = false;

    /**
     * Stays null for the first layout, which has no button text, so setData checks it before
     * writing.
     */
    private TextView buttonDesc;

    public FeedAdView(Context context) {
        super(context);
        View contentView = null;

        // nextInt(5) yields 0 to 4, one per case, so contentView is always assigned before its
        // views are looked up below.
        Random random = new Random();

        // 随机选择一种布局
        switch (random.nextInt(5)) {

            case 0:

                contentView = inflate(getContext(), R.layout.f_b_syn_ad_feed_view, this);
                break;
            case 1:

                contentView = inflate(getContext(), R.layout.f_b_syn_ad_feed_view_suspension, this);

                downloadMode = false;
                buttonDesc = findViewById(R.id.tv_btn_desc);
                break;
            case 2:

                contentView = inflate(getContext(), R.layout.f_b_syn_ad_feed_view_upi_downt, this);

                downloadMode = false;
                buttonDesc = findViewById(R.id.tv_btn_desc);
                break;
            case 3:

                contentView = inflate(getContext(), R.layout.f_b_syn_ad_feed_view_upi_downt_2, this);

                downloadMode = false;
                buttonDesc = findViewById(R.id.tv_btn_desc);
                break;
            case 4:

                contentView = inflate(getContext(), R.layout.f_b_syn_ad_feed_view_upt_downi, this);

                buttonDesc = findViewById(R.id.tv_btn_desc);
                downloadMode = true;
                break;
        }


        imageView = contentView.findViewById(R.id.iv_img);
        logoView = contentView.findViewById(R.id.iv_logo);
        titleView = contentView.findViewById(R.id.tv_title);
        sourceView = contentView.findViewById(R.id.tv_source);

        // Posted so it runs after layout, when getWidth is no longer zero; a width of 1080 gives a
        // height of 1080 * 9 / 16 = 607 with integer division.
        post(new Runnable() {
            @Override
            public void run() {
                imageView.getLayoutParams().width = FeedAdView.this.getWidth();
                imageView.getLayoutParams().height = FeedAdView.this.getWidth() * 9 / 16;
            }
        });
        setBackgroundColor(Color.parseColor("#FFFFFF"));

        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAdClicked();
                }
            }
        });
    }

    public void setData(AdResponse.AdData.AdItem data) {
        // An item without at least one image leaves the card unfilled, even if it carries a title.
        if (data == null || data.material == null || data.material.imageList == null || data.material.imageList.images == null || data.material.imageList.images.size() == 0) {
            return;
        }


        FBirdAdRenderModel model = AdModelProvider.getInstance().toRenderModel(data);


        if (!StringUtil.isEmpty(model.imgUrl)) {
            ImageLoader.load(getContext(), model.imgUrl, imageView);
        }

        // The logo view shows logoUrl when present and falls back to iconUrl; with neither, it
        // keeps whatever the layout set.
        if (!StringUtil.isEmpty(model.logoUrl)) {
            ImageLoader.load(getContext(), model.logoUrl, logoView);
        } else if (!StringUtil.isEmpty(model.iconUrl)) {
            ImageLoader.load(getContext(), model.iconUrl, logoView);
        }

        if (buttonDesc != null) {
            // An actionType of "2" selects download wording; any other value, null included,
            // selects view wording.
            if ("2".equals(data.actionType)) {
                buttonDesc.setText(downloadMode ? "下载" : "立即下载");
            } else {
                buttonDesc.setText(downloadMode ? "查看" : "立即查看");
            }
        }

        titleView.setText(model.title);
        sourceView.setText(model.source);
    }

    public void setOnSynAdCallback(SynAdCallback callback) {
        this.callback = callback;
    }


}
