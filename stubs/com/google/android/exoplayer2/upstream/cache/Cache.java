/* Stand-in for ExoPlayer 2: only what this library calls. */
package com.google.android.exoplayer2.upstream.cache;

public interface Cache {
}
