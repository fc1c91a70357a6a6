// Stand-in for the outside image cache library (com.amazon.sics), which can't be had: one image of a cache.
package com.amazon.sics;

import android.graphics.drawable.Drawable;

public interface ISicsImage {

    IFileIdentifier getFileIdentifier();

    SicsImageState getImageState(SicsOperationProgress progress);

    /** Asks for the state; inside a transaction the work starts at commit. */
    void requestImageState(SicsImageState state) throws SicsException;

    /** A drawable of the image while it is Available, else null. */
    Drawable getDrawable();

    /** Drops the decoded image; it is no longer Available. */
    void release() throws SicsException;
}
