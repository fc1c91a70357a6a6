/*
 * Wraps one SICS image together with the holders that are waiting for its drawable. loadImage asks
 * SICS to make the image available, inside a cache transaction. addImageHolder hands over the
 * drawable at once if the image is already in memory; otherwise it queues the holder, tagged with
 * the image's filename. When the image is ready, onImageReady posts work to the main thread. That
 * work gives the drawable to the queued holders whose tag still matches, then empties the queue.
 * Callers and the UI thread share the holder list, so each access locks the list.
 */
package com.amazon.pinochle.clientlibrary.caching;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.sics.ISicsCache;
import com.amazon.sics.ISicsImage;
import com.amazon.sics.SicsException;
import com.amazon.sics.SicsImageState;
import com.amazon.sics.SicsOperationProgress;

import java.util.LinkedList;

public class SicsCacheableImage {
	private static final String TAG = "SicsCacheableImage";
	
	private static final String MAKE_IMAGE_DOWNLOADED = "makeImageDownloaded";
	private static final String MAKE_IMAGE_AVAILABLE = "makeImageAvailable";
	
    protected ISicsImage mImage;
    protected LinkedList<SicsImageHolder<?>> mImageHolders = new LinkedList<SicsImageHolder<?>>();
    
    public SicsCacheableImage(ISicsImage image) {
        mImage = image;
    }
    
    protected void releaseImage(ISicsCache sicsCache) {
        // Waiting holders are dropped before the release, so none of them is given the drawable
        // afterwards.
        synchronized(mImageHolders) {
            mImageHolders.clear();
        }
        try {
            mImage.release();
        }
        catch(SicsException exception) {
            Log.e(TAG, "Unable to make image downloaded", exception);
        }        
    }
    
    protected void loadImage(ISicsCache sicsCache) {
        // A pending or completed Available request is not repeated, so repeated calls open no
        // extra transactions.
        if(!isLoading() && !isInMemory()) {
        	try {
        		sicsCache.startTransaction(MAKE_IMAGE_AVAILABLE);
        		mImage.requestImageState(SicsImageState.Available);
        	}
        	catch(SicsException exception) {
        		Log.e(TAG, "Unable to make images available", exception);
        	}
        	finally {
        		// The transaction is committed even when the state request threw, so it never
        		// stays open on the cache.
        		sicsCache.commitTransaction();
        	}
        }
    }
    
    public void addImageHolder(SicsImageHolder<?> holder) {
        if(isInMemory()) {
            holder.setDrawable(mImage.getDrawable());
        }
        else {
            // The filename tag lets onImageReady check that the holder still belongs to this
            // image. A holder tagged again by another image is skipped.
            holder.setIdentifier(mImage.getFileIdentifier().getFilename());
            synchronized(mImageHolders) {
                mImageHolders.add(holder);
            }
        }
    }
    
    public void onImageReady() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Be careful here. This is on the UI thread. Don't want to hold the lock
                // which is used to add image holders for a long period of time.
                String filename = mImage.getFileIdentifier().getFilename();
                synchronized(mImageHolders) {
                    for(SicsImageHolder<?> holder : mImageHolders) {
                        // Holders whose identifier is null or differs are left untouched, but the
                        // clear below still drops them.
                        if(null != holder.getIdentifier()) {
                            String ident = holder.getIdentifier();
                            if(ident.equals(filename)) {
                                holder.setDrawable(mImage.getDrawable());
                                holder.setIdentifier("");
                            }
                        }
                    }
                    mImageHolders.clear();
                }
            }
        };
        // The main looper makes setDrawable run on the UI thread, whatever thread reported the
        // image ready.
        Handler mainUIHandler = new Handler(Looper.getMainLooper());
        mainUIHandler.post(task);
    }
    
    public boolean isInMemory() {
        return mImage.getImageState(SicsOperationProgress.Current) == SicsImageState.Available;
    }
    
    /**
     * This checks the pending state, while isInMemory checks the current state.
     */
    public boolean isLoading() {
        return mImage.getImageState(SicsOperationProgress.Pending) == SicsImageState.Available;
    }
    
    @Override
    public String toString() {
        return "CacheableSicsImage: " +
               "[FileName] " +  mImage.getFileIdentifier().getFilename() +
               " [State] " + mImage.getImageState(SicsOperationProgress.Current).toString() +
               " [ImageHolderCount] " + mImageHolders.size();
    }
}
