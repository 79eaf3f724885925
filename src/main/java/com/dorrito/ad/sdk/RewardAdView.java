/*
 * Plays a rewarded video ad with ExoPlayer, counts down to the reward, then swaps the video for a
 * cover image and a close control. setData fills texts and images and prepares the video without
 * starting it. startPlayback hides the cover, starts the countdown handler and plays, so it must
 * follow setData. When the player reaches the ended state, the view grants the reward through the
 * callback, and the handler's next tick replaces the skip control with the close or guide control.
 * resume and pause map to the player, and detaching from the window calls release, which frees the
 * player and empties every view field.
 */
package com.dorrito.ad.sdk;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.dorrito.ad.sdk.model.FBirdAdRenderModel;
import com.dorrito.ad.sdk.view.DrawingView;

import common.ImageLoader;
import common.LogUtil;
import common.OnTriggerListener;
import common.SynAdCallback;
import common.VideoCacheProvider;

public class RewardAdView extends FrameLayout {

    private SynAdCallback callback;

    private TextView titleView;
    private TextView descView;
    private ImageView imageView;
    private ImageView logoView;
    private PlayerView playerView;
    private ImageView volumeIcon;
    private TextView countdownText;
    private LinearLayout skipLayout;
    private LinearLayout closeLayout;
    private FrameLayout phoneShakeContainer;
    /**
     * Set by the player listener when playback reaches the ended state; the countdown handler and
     * the skip control both branch on it.
     */
    private boolean videoEnded = false;
    /**
     * True while the player volume is 0, as it starts; each tap on the ad strip flips it.
     */
    private boolean muted = true;
    private boolean showGuide;
    private ImageView handImage;
    private LinearLayout guideLayout;
    private TextView buttonDesc;
    private SimpleExoPlayer player;
    private LinearLayout adLayout;
    private MediaPlayer mediaPlayer;


    /**
     * Base for the countdown text; setData replaces the default of 30 with the video's
     * rewardSeconds.
     */
    private int rewardSeconds = 30;
    private String videoUrl;


    /**
     * Ticks about once a second while the player exists, showing the seconds left: rewardSeconds
     * 30 and a position of 12500 ms give 12 elapsed and the text 18秒后可领奖励. The message code
     * carries the remaining seconds but is never read back. The loop stops when a tick finds
     * videoEnded set, at which point the close views are shown, or when the player has been
     * released.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (player != null) {
                long elapsedSeconds = player.getCurrentPosition() / 1000;

                long remainingSeconds = rewardSeconds - elapsedSeconds;

                countdownText.setText(remainingSeconds + "秒后可领奖励");


                if (videoEnded) {
                    updateCloseViews();
                    return;
                }

                timerHandler.sendEmptyMessageDelayed((int) remainingSeconds, 1000);

            }

        }
    };

    /**
     * Shows the guide layout when showGuide is set, otherwise the close control; the guide's own
     * click later swaps itself for the close control too.
     */
    private void updateCloseViews() {

        skipLayout.setVisibility(GONE);
        if (showGuide) {
            guideLayout.setVisibility(VISIBLE);
        } else {
            closeLayout.setVisibility(VISIBLE);
        }
    }

    private DrawingView swipeView;


    public RewardAdView(Context context) {
        super(context);

        View contentView = inflate(getContext(), R.layout.f_b_syn_ad_reward_view, this);

        imageView = contentView.findViewById(R.id.iv_img);
        logoView = contentView.findViewById(R.id.iv_logo);
        titleView = contentView.findViewById(R.id.tv_title);
        countdownText = contentView.findViewById(R.id.tv_jump);
        descView = contentView.findViewById(R.id.tv_desc);
        playerView = contentView.findViewById(R.id.vv_content);
        closeLayout = contentView.findViewById(R.id.ll_jump_close);
        skipLayout = contentView.findViewById(R.id.ll_jump);
        adLayout = contentView.findViewById(R.id.ll_ad);
        buttonDesc = contentView.findViewById(R.id.bt_desc);
        guideLayout = contentView.findViewById(R.id.ll_guide);
        handImage = contentView.findViewById(R.id.iv_hand);
        phoneShakeContainer = contentView.findViewById(R.id.iv_phone_shake);
        volumeIcon = contentView.findViewById(R.id.iv_rew_volume);

        playerView.setUseController(false);

        swipeView = findViewById(R.id.swipe_dv);

        swipeView.setListener(new OnTriggerListener() {
            @Override
            public void onTrigger() {
                if (callback != null) {
                    callback.onAdClicked();
                }
            }
        });


        //视频
        // One player is built per view and kept until release or a close action sets the field to
        // null.
        player = new SimpleExoPlayer.Builder(context).build();

        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // On end, the cover image replaces the video, the ad strip and swipe area are
                // hidden, and the reward is reported as verified with amount 1 and name "1".
                if (state == Player.STATE_ENDED) {
                    videoEnded = true;
                    imageView.setVisibility(VISIBLE);
                    playerView.setVisibility(GONE);
                    adLayout.setVisibility(GONE);
                    swipeView.setVisibility(GONE);

                    if (callback != null) {
                        callback.onRewardVerify(true, 1, "1");
                    }
                }
            }
        });


        // Playback starts muted, as the muted flag says.
        player.setVolume(0f);

        playerView.setPlayer(player);


        // Releasing and nulling the player here makes the countdown handler stop on its next tick,
        // because it only runs while player is non-null.
        closeLayout.setOnClickListener(v -> {
            if (callback != null) {
                if (player != null) {
                    player.release();
                    player = null;
                }
                callback.onAdClosed();
            }
        });

        // Before the video ends, this pauses playback and asks the host about skipping; after it
        // ends, the same control closes the ad.
        skipLayout.setOnClickListener(v -> {
            if (!videoEnded) {
                if (player != null) {
                    player.pause();
                }
                if (callback != null) {
                    callback.onSkipRequested();
                }
            } else {
                if (callback != null) {
                    callback.onAdClosed();
                    if (player != null) {
                        player.release();
                        player = null;
                    }
                }
            }
        });


        // Toggles the volume between 0 and 1 and sets the matching icon; taps do nothing once the
        // player has been released.
        adLayout.setOnClickListener(v -> {
            if (player != null) {
                if (!muted) {
                    volumeIcon.setImageResource(R.mipmap.f_b_volume_un);

                    player.setVolume(0f);
                } else {
                    player.setVolume(1f);
                    volumeIcon.setImageResource(R.mipmap.f_b_volume);
                }
                muted = !muted;
            }

        });

        guideLayout.setOnClickListener(v -> {
            if (callback != null) {
                callback.onAdClicked();
            }
            guideLayout.setVisibility(View.GONE);
            closeLayout.setVisibility(View.VISIBLE);
        });
    }


    /**
     * Reads through the shared video cache and falls back to the default upstream source for bytes
     * not cached, so a video fetched once can be replayed from the cache. A progressive source
     * suits a single file URL.
     */
    private void prepareVideo(Context context, Uri videoUri) {
        // 创建DefaultDataSource.Factory

        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context);
        // 创建CacheDataSource.Factory，使用DefaultDataSource.Factory作为上游数据源
        CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory().setCache(VideoCacheProvider.getCache(context)).setUpstreamDataSourceFactory(dataSourceFactory);

        // 创建MediaSource

        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri));

        // 准备播放器
        player.setMediaSource(mediaSource);

        player.prepare();

        // Prepares and buffers without starting; playback begins only in startPlayback or resume.
        player.setPlayWhenReady(false);


    }


    /**
     * Stops and frees the player and clears pending ticks before nulling the handler, then drops
     * the callback and view references; after this the view cannot be played again.
     */
    public void release() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;

            playerView.setPlayer(null);
        }

        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (callback != null) {
            callback = null;
        }

        imageView = null;
        logoView = null;
        titleView = null;
        countdownText = null;
        descView = null;
        playerView = null;
        volumeIcon = null;
        skipLayout = null;
        closeLayout = null;
        adLayout = null;
        guideLayout = null;
        buttonDesc = null;
        handImage = null;
        phoneShakeContainer = null;


    }

    public void resume() {
        if (player != null) {
            player.play();
        }

        LogUtil.log("playContinue...");
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
        LogUtil.log("playPause...");
    }

    public void startPlayback() {
        imageView.setVisibility(GONE);
        // The first tick runs at once and reschedules itself each second until the video ends.
        timerHandler.sendEmptyMessage(rewardSeconds);
        playerView.setVisibility(VISIBLE);
        player.play();
        if (skipLayout.getVisibility() == GONE) {
            skipLayout.setVisibility(VISIBLE);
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
        // A NaN shake value skips the hint view; unlike the other ad views, this hint gets no
        // trigger listener.
        if (!Float.isNaN(data.shakeValue)) {

            AdHintView adHintView = new AdHintView(getContext(), data.shakeValue);
            phoneShakeContainer.addView(adHintView);

        }

        // Without video info the view keeps only the hint; texts, images and the player's media
        // stay unset.
        if (data.material == null || data.material.videoInfo == null) {
            return;
        }

        if ("2".equals(data.actionType)) {
            buttonDesc.setText("立即下载");
        } else {
            buttonDesc.setText("立即查看");
        }

        AdResponse.AdData.AdItem.AdMaterial.VideoInfo videoInfo = data.material.videoInfo;

        // The countdown text is computed against this value on every tick.
        rewardSeconds = videoInfo.rewardSeconds;

        FBirdAdRenderModel model = AdModelProvider.getInstance().toRenderModel(data);

        //加载图片
        ImageLoader.load(getContext(), videoInfo.coverUrl, imageView);
        ImageLoader.load(getContext(), model.iconUrl, logoView);
        titleView.setText(model.title);
        descView.setText(model.desc);
        // The video is prepared while the cover image is still showing; startPlayback hides the
        // cover when it starts playing.
        prepareVideo(getContext(), Uri.parse(videoInfo.videoUrl));
        videoUrl = videoInfo.videoUrl;
        buttonDesc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAdClicked();
                }
            }
        });
    }

    public void setOnSynAdCallback(SynAdCallback callback) {
        this.callback = callback;
    }
}
