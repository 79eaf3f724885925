/* Stand-in for ExoPlayer 2: only what this library calls. */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSource {

    public static final class Factory {
        private final Context context;

        public Factory(Context context) {
            this.context = context;
        }
    }
}
