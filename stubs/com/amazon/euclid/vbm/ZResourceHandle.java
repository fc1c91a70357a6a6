// Plain stand-in for the 3D library's handle to a scene in a visual bundle; opaque to callers.
package com.amazon.euclid.vbm;

public final class ZResourceHandle {

    final String mBundleName;
    final String mSceneName;

    ZResourceHandle(String bundleName, String sceneName) {
        mBundleName = bundleName;
        mSceneName = sceneName;
    }
}
