// Plain stand-in for the device's 3D scene view, which is not rebuilt here: an empty view,
// inflatable from XML, whose delegate only keeps the scene it is given. Without the 3D feature
// the panel takes its 2D path and leaves this view hidden.
package com.amazon.euclid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.amazon.euclid.vbm.ZResourceHandle;

public class ZSceneView extends View {

    private final Delegate mDelegate = new Delegate();

    public ZSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Delegate getDelegate() {
        return mDelegate;
    }

    /** Holds the scene the view shows. */
    public static class Delegate {
        private ZResourceHandle mScene;

        public void setScene(ZResourceHandle scene) {
            mScene = scene;
        }
    }
}
