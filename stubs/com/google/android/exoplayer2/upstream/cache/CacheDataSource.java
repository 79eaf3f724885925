/* Stand-in for ExoPlayer 2: only what this library calls. */
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DefaultDataSource;

public final class CacheDataSource {

    /**
     * Only stores both settings; ExoPlayer's factory builds cache-backed data sources from them.
     */
    public static final class Factory {
        private Cache cache;
        private DefaultDataSource.Factory upstreamDataSourceFactory;

        public Factory setCache(Cache cache) {
            this.cache = cache;
            return this;
        }

        public Factory setUpstreamDataSourceFactory(DefaultDataSource.Factory upstreamDataSourceFactory) {
            this.upstreamDataSourceFactory = upstreamDataSourceFactory;
            return this;
        }
    }
}
