/* Stand-in for ExoPlayer 2, which no registry here serves: only what this library calls. */
package com.google.android.exoplayer2.upstream.cache;

public interface Cache {
}
