// Stand-in for the outside image cache library (com.amazon.sics), which can't be had: makes caches.
package com.amazon.sics;

public final class SicsCaches {

    private SicsCaches() {
    }

    public static ISicsCache createCache(ISicsConfig config) {
        return new SicsCache((SicsConfigs.Config) config);
    }
}
