// Plain stand-in for the 3D library's visual bundle manager, which is not rebuilt here: it names a
// scene of a built-in bundle, and nothing renders it.
package com.amazon.euclid.vbm;

import android.content.Context;

public final class ZVisualBundleManager {

    private ZVisualBundleManager() {
    }

    public static ZResourceHandle getBuiltInVBLResource(Context context, String bundleName, String sceneName) {
        return new ZResourceHandle(bundleName, sceneName);
    }
}
