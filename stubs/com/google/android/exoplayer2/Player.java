/* Stand-in for ExoPlayer 2: only what this library calls. */
package com.google.android.exoplayer2;

public interface Player {

    int STATE_ENDED = 4;

    interface Listener {
        default void onPlaybackStateChanged(int state) {
        }
    }
}
