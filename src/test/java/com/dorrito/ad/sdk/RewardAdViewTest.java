/*
 * Plays a rewarded download item through RewardAdView, with Robolectric's fake MediaPlayer under
 * SimpleExoPlayer, for a 10-second video that carries a 10-second reward. The tests check the
 * countdown text, the reward report and the end screen that offers close, a skip tap that asks the
 * host and holds the countdown, and the ad strip's sound toggle and the download button.
 */
package com.dorrito.ad.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class RewardAdViewTest extends AdViewTestBase {

    private RewardAdView reward;
    private TextView countdown;
    private ShadowMediaPlayer mediaPlayer;

    private View find(int id) {
        return reward.findViewById(id);
    }

    @Before
    public void setUp() {
        // Every source reports 10000ms and prepares without delay, so the fake player completes
        // after 10s of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Keeps the shadow of the MediaPlayer that SimpleExoPlayer creates in setMediaSource, so
        // its volume can be read.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mediaPlayer = shadow);
        AdResponse.AdData.AdItem item = item(null);
        item.actionType = "2";
        item.material.videoInfo = new AdResponse.AdData.AdItem.AdMaterial.VideoInfo();
        item.material.videoInfo.rewardSeconds = 10;
        item.material.videoInfo.videoUrl = "file:///ad.mp4";
        reward = show(new RewardAdView(activity));
        reward.setOnSynAdCallback(callback);
        reward.setData(item);
        countdown = (TextView) find(R.id.tv_jump);
    }

    @Test
    public void playsToTheEndThenRewardsAndOffersClose() {
        assertEquals("title", ((TextView) find(R.id.tv_title)).getText().toString());
        assertEquals("立即下载", ((TextView) find(R.id.bt_desc)).getText().toString());
        reward.startPlayback();
        idle(3500);
        // 3.5s played of 10 reads 7 seconds left.
        assertEquals("7秒后可领奖励", countdown.getText().toString());
        assertEquals(View.VISIBLE, find(R.id.ll_jump).getVisibility());
        assertEquals(View.GONE, find(R.id.iv_img).getVisibility());
        assertEquals(asList(), events);
        idle(7000);
        // Completion, passed during the second idle, gives one reward report with amount 1 and
        // name 1.
        assertEquals(asList("reward true 1 1"), events);
        assertEquals("0秒后可领奖励", countdown.getText().toString());
        assertEquals(View.VISIBLE, find(R.id.iv_img).getVisibility());
        assertEquals(View.GONE, find(R.id.vv_content).getVisibility());
        assertEquals(View.GONE, find(R.id.ll_jump).getVisibility());
        find(R.id.ll_jump_close).performClick();
        assertEquals(asList("reward true 1 1", "closed"), events);
    }

    @Test
    public void skipBeforeTheEndPausesAndAsks() {
        reward.startPlayback();
        idle(2500);
        // A tap before the end reports onSkipRequested; the text still reads 8 after 3 more
        // seconds, so the countdown is held.
        find(R.id.ll_jump).performClick();
        idle(3000);
        assertEquals(asList("skip"), events);
        assertEquals("8秒后可领奖励", countdown.getText().toString());
    }

    @Test
    public void adStripTogglesSoundAndTheButtonClicks() {
        ImageView volume = (ImageView) find(R.id.iv_rew_volume);
        // The video starts muted.
        assertEquals(0f, mediaPlayer.getLeftVolume(), 0);
        find(R.id.ll_ad).performClick();
        // Each tap on the ad strip flips between sound on, with the f_b_volume icon and volume 1,
        // and muted, with f_b_volume_un and volume 0.
        assertEquals(R.mipmap.f_b_volume, shadowOf(volume.getDrawable()).getCreatedFromResId());
        assertEquals(1f, mediaPlayer.getLeftVolume(), 0);
        find(R.id.ll_ad).performClick();
        assertEquals(R.mipmap.f_b_volume_un, shadowOf(volume.getDrawable()).getCreatedFromResId());
        assertEquals(0f, mediaPlayer.getLeftVolume(), 0);
        find(R.id.bt_desc).performClick();
        assertEquals(asList("clicked"), events);
    }
}
