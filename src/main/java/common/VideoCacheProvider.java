/*
 * The one video cache of the process, made on first use over a folder under the app's cache dir;
 * ExoPlayer allows a single SimpleCache per folder, so every rewarded video view shares it.
 */
package common;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public class VideoCacheProvider {

    private static Cache cache;

    public static synchronized Cache getCache(Context context) {
        if (cache == null) {
            File folder = new File(context.getApplicationContext().getCacheDir(), "ad_video");
            cache = new SimpleCache(folder);
        }
        return cache;
    }
}
