/* Stand-in for ExoPlayer 2: only what this library calls. */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {

    private final Context context;
    private final List<Player.Listener> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean ended;
    private boolean playWhenReady;
    private float volume = 1f;

    private SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }

    public void addListener(Player.Listener listener) {
        listeners.add(listener);
    }

    /**
     * Opens the uri at once through MediaPlayer, bypassing the data source and cache; a failure is
     * only logged, whereas ExoPlayer reports errors to the listeners' onPlayerError.
     */
    public void setMediaSource(ProgressiveMediaSource mediaSource) {
        releaseMediaPlayer();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, mediaSource.getMediaItem().uri);
        } catch (Exception e) {
            Log.w("SimpleExoPlayer", "media not opened: " + mediaSource.getMediaItem().uri, e);
            player.release();
            return;
        }
        player.setVolume(volume, volume);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            setPlayWhenReady(playWhenReady);
        });
        // Listeners only get STATE_ENDED here; ExoPlayer also reports idle, buffering and ready.
        player.setOnCompletionListener(mp -> {
            ended = true;
            for (Player.Listener listener : new ArrayList<>(listeners)) {
                listener.onPlaybackStateChanged(STATE_ENDED);
            }
        });
        mediaPlayer = player;
    }

    public void prepare() {
        if (mediaPlayer != null && !prepared) {
            ended = false;
            mediaPlayer.prepareAsync();
        }
    }

    /** Starts or pauses at once when the media is prepared, else as soon as it is. */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (!prepared || ended) {
            return;
        }
        if (playWhenReady) {
            mediaPlayer.start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void play() {
        setPlayWhenReady(true);
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    public void stop() {
        playWhenReady = false;
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
        }
    }

    public void release() {
        releaseMediaPlayer();
        listeners.clear();
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        ended = false;
    }
}
