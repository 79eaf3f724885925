/* Stand-in for ExoPlayer 2: only what this library calls. */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

/** Makes and keeps its folder; MediaPlayer streams the media itself, so nothing is written there. */
public final class SimpleCache implements Cache {

    private final File cacheDir;

    public SimpleCache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }
}
