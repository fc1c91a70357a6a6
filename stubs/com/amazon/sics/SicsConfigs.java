// Stand-in for the outside image cache library (com.amazon.sics), which can't be had: builds a cache's configuration.
package com.amazon.sics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SicsConfigs {

    private SicsConfigs() {
    }

    /** The settings a cache is made with. */
    static final class Config implements ISicsConfig {
        final Context mContext;
        final String mCacheName;
        final int mOnDiskCount;
        final int mMaxHeight;
        final int mMaxWidth;
        final List<SchemeResolver> mSchemeResolvers = new ArrayList<SchemeResolver>();

        Config(Context context, String cacheName, int onDiskCount, int inMemoryCount, int maxHeight, int maxWidth) {
            mContext = context.getApplicationContext();
            mCacheName = cacheName;
            mOnDiskCount = onDiskCount;
            mMaxHeight = maxHeight;
            mMaxWidth = maxWidth;
        }
    }

    public static class Builder {
        private final Config mConfig;

        public Builder(Context context, String cacheName, int onDiskCount, int inMemoryCount, int maxHeight,
                       int maxWidth) {
            mConfig = new Config(context, cacheName, onDiskCount, inMemoryCount, maxHeight, maxWidth);
        }

        public Builder addSchemeResolver(SchemeResolver resolver) {
            mConfig.mSchemeResolvers.add(resolver);
            return this;
        }

        /** Logging goes to the Android log at its own levels; the level is not kept. */
        public Builder setLogLevel(SicsLogLevel level) {
            return this;
        }

        /** Images are held as bitmaps, without pooling; the sizes are not kept. */
        public Builder setAvailableCacheMaxPoolSize(Map<SicsMode, Integer> maxPoolSizes) {
            return this;
        }

        public ISicsConfig build() {
            return mConfig;
        }
    }
}
