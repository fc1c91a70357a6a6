// Stand-in for the outside image cache library (com.amazon.sics), which can't be had: one image, held decoded
// while it is Available.
package com.amazon.sics;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

class SicsImage implements ISicsImage {

    private final SicsCache mCache;
    private final IFileIdentifier mIdentifier;
    private Bitmap mBitmap;
    private boolean mLoading;

    SicsImage(SicsCache cache, IFileIdentifier identifier) {
        mCache = cache;
        mIdentifier = identifier;
    }

    @Override
    public IFileIdentifier getFileIdentifier() {
        return mIdentifier;
    }

    @Override
    public synchronized SicsImageState getImageState(SicsOperationProgress progress) {
        final boolean available = progress == SicsOperationProgress.Current ? mBitmap != null : mLoading;
        return available ? SicsImageState.Available : SicsImageState.Unavailable;
    }

    @Override
    public void requestImageState(SicsImageState state) throws SicsException {
        if (state != SicsImageState.Available) {
            throw new SicsException("Only Available can be requested");
        }
        synchronized (this) {
            if (mBitmap != null || mLoading) {
                return;
            }
            mLoading = true;
        }
        mCache.request(this);
    }

    /** The decoded image, or null after a failure. */
    synchronized void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mLoading = false;
    }

    @Override
    public synchronized Drawable getDrawable() {
        return mBitmap == null ? null : new BitmapDrawable(mCache.getResources(), mBitmap);
    }

    @Override
    public synchronized void release() {
        mBitmap = null;
    }
}
