package com.amazon.pinochle.clientlibrary.caching;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.util.LruCache;
import android.util.Pair;
import android.widget.ImageView;

import com.amazon.pinochle.clientlibrary.utils.LogUtils;
import com.amazon.sics.FileIdentifiers;
import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.ISicsCache;
import com.amazon.sics.ISicsConfig;
import com.amazon.sics.ISicsImage;
import com.amazon.sics.ISicsObserver;
import com.amazon.sics.SicsCaches;
import com.amazon.sics.SicsConfigs;
import com.amazon.sics.SicsError;
import com.amazon.sics.SicsException;
import com.amazon.sics.SicsImageState;
import com.amazon.sics.SicsLogLevel;
import com.amazon.sics.SicsMode;
import com.amazon.sics.SicsOperationProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SicsHelper implements ISicsObserver {

	/*******************
	 * LOG TAG
	 *******************/
	private static final String TAG = "SicsHelper";

	/*******************
	 * SICS Cache Parameters - Defaults
	 *******************/
	private static final String CACHE_NAME = "PinochleClientLibraryCache";
	private static final int DOWNLOADED_CACHE_SIZE = 100;
	private static final int AVAILABLE_CACHE_SIZE = 50;
	private static final int MAX_HEIGHT = 2000;
	private static final int MAX_WIDTH = 2000;
	private static final int MAX_POOL_SIZE = 20; // Max number of pooled items per SICS mode
	
	private Context mContext;
	private ISicsCache mSicsCache;
	
	private InMemorySicsCache mSicsImageCache;
	private List<Pair<String, SicsImageHolder<?>>> mImagesToLoad = new ArrayList<Pair<String, SicsImageHolder<?>>>();
	
	/**
	 * Uses default settings to create cache
	 */
	public SicsHelper(Context context) {
		mContext = context;
		// Create Sics Cache with default setttings
		try {
		    // Pool sizes are set only here. The custom constructor passes null, which leaves the
		    // builder's pool setting untouched.
		    Map<SicsMode, Integer> maxPoolSizes = new HashMap<SicsMode, Integer>();
		    maxPoolSizes.put(SicsMode.DirectTexture, MAX_POOL_SIZE);
		    maxPoolSizes.put(SicsMode.Bitmap, MAX_POOL_SIZE);
			// AVAILABLE_CACHE_SIZE fills the inMemorySize slot and DOWNLOADED_CACHE_SIZE fills
			// onDiskSize. So the InMemorySicsCache holds 50 entries.
			createCache(mContext, CACHE_NAME, AVAILABLE_CACHE_SIZE, DOWNLOADED_CACHE_SIZE, MAX_HEIGHT, MAX_WIDTH, maxPoolSizes);
		} catch (SicsException e) {
		    // A failure is only logged. The constructor still returns, with the cache fields
		    // unset, and the helper then loads, unloads and shuts down nothing.
		    LogUtils.error(this, "Unable to create Sics Image Helper");
		}
    }
	
	/**
	 * Create Sics Cache with custom settings
	 * @param context
	 * @param cacheName
	 * @param inMemorySize
	 * @param onDiskSize
	 * @param imageHeight
	 * @param imageWidth
	 * @throws SicsException
	 */
	public SicsHelper(Context context, String cacheName, int inMemorySize, int onDiskSize, int imageHeight, int imageWidth) throws SicsException {
		mContext = context;
		createCache(context, cacheName, inMemorySize, onDiskSize, imageHeight, imageWidth, null);
	}
	
	/**
	 * Generic private method to create sics cache
	 * @param context
	 * @param cacheName
	 * @param inMemorySize
	 * @param onDiskSize
	 * @param imageHeight
	 * @param imageWidth
	 * @param maxPoolSizes
	 * @throws SicsException
	 */
	private void createCache(final Context context, final String cacheName, final int inMemorySize, 
				 final int onDiskSize, final int imageHeight, final int imageWidth, final Map<SicsMode, Integer> maxPoolSizes) throws SicsException {
		// The builder takes onDiskSize before inMemorySize, the reverse of this method's parameter
		// order.
		final SicsConfigs.Builder configBuilder = new SicsConfigs.Builder(context, cacheName, onDiskSize, inMemorySize, imageHeight, imageWidth);

		// Add the content:// scheme resolver
		configBuilder.addSchemeResolver(new ContentSchemeResolver(mContext));
		
		// Set to Pinochle's preferred log level
		configBuilder.setLogLevel(SicsLogLevel.Error);
		
		// Set the max pool sizes (if passed in)
		if(null != maxPoolSizes) {
            configBuilder.setAvailableCacheMaxPoolSize(maxPoolSizes);
		}
		
		// Build the configuration
		final ISicsConfig sicsConfig = configBuilder.build();
		
		// Create the image Cache from the Configuration
		mSicsCache = SicsCaches.createCache(sicsConfig);
		mSicsCache.registerObserver(this);
		
		// Create our internal reference to images that are "in memory"
		mSicsImageCache = new InMemorySicsCache(inMemorySize);
	}

    /**
     * Set the passed image view in the caller's view with the images from the file path specified and display while image is loading
     * @param filePath
     * @param imageView
     * @param resourceId
     */
	public void displayImage(String filePath, ImageView imageView, final int resourceId) {
	    SicsImageHolder<?> holder;
	    
        try {
            holder = new SicsImageHolder<ImageView>(imageView, resourceId) {
                @Override
                public void onDrawableReady(ImageView view, Drawable drawable) {
                    view.setImageDrawable(drawable);
                }
            };
            loadImage(filePath, holder);
        }
        catch(Exception exception) {
            LogUtils.error(this, "Unable to load image using Sics", exception);
        }
	}
	
	/**
	 * Pre-loads an image into the Sics cache
	 * @param filePath
	 */
	protected synchronized void prepImage(final String filePath) {
		if (null == mSicsCache) {
			return;
		}
		if (mSicsCache.isReady()) {
			SicsCacheableImage sicsCacheableImage = mSicsImageCache.get(toCacheKey(filePath));
			if(null == sicsCacheableImage) {
				makeImageAvailable(filePath, null);
			}
		}
		else {
			// Every request before ready is queued, and onSicsReady pre-loads this one.
			mImagesToLoad.add(new Pair<String, SicsImageHolder<?>>(filePath, null));
		}
	}
	
	/**
	 * Loads an image into the Sics cache
	 * @param filePath
	 * @param imageHolder
	 */
	protected synchronized void loadImage(final String filePath, SicsImageHolder<?> imageHolder) {
	    if (null == mSicsCache) {
	        return;
	    }
	    if(mSicsCache.isReady()) {
	        SicsCacheableImage cacheableImage = mSicsImageCache.get(toCacheKey(filePath));
	        if(null == cacheableImage) {
	            makeImageAvailable(filePath, imageHolder);
	        }
	        else {
	            cacheableImage.addImageHolder(imageHolder);
	        }
	    }
	    else {
	        // Requests made before Sics is ready are replayed by onSicsReady.
	        mImagesToLoad.add(new Pair<String, SicsImageHolder<?>>(filePath, imageHolder));
	    }
	}
	
	/**
	 * Retrieves the sics version of an image
	 * @param filePath
	 * @return
	 */
	protected ISicsImage getSicsImage(final String filePath) {
		// Create a file identifier so that we can retrieve specific image from Sics cache using the filename
		IFileIdentifier fileIdentifier = FileIdentifiers.valueOf(filePath, 0L);
		ISicsImage sicsImage = null;
		
		try {
			sicsImage = mSicsCache.get(fileIdentifier);
		} catch (SicsException e) {
			Log.e(TAG, "Unable to get image", e);
		}
		
		return sicsImage;
	}
	
	/**
	 * Loads an image into the SICS cache
	 * @param filePath
	 * @param imageHolder
	 */
	protected synchronized void makeImageAvailable(final String filePath, SicsImageHolder<?> imageHolder) {
	    String key = toCacheKey(filePath);
		// Get the Sics representation of our given image.
		ISicsImage sicsImage = getSicsImage(key);
		if (null == sicsImage) {
			return;
		}

		// Create an Image Holder that contains our Sics image
		SicsCacheableImage sicsCacheableImage = new SicsCacheableImage(sicsImage);
		// A null holder, as from prepImage, caches and loads the image with nobody waiting. The
		// entry is cached before loading starts, so an availability callback finds it even when
		// delivered during loadImage on this thread.
		if(null != imageHolder) {
    		// Add our ImageView to the holder so it can get the drawable when available
    		sicsCacheableImage.addImageHolder(imageHolder);
        }

		// Cache the image immediately
		mSicsImageCache.put(key, sicsCacheableImage);

		// Load the image asynchronously
		sicsCacheableImage.loadImage(mSicsCache);
	}

	/**
	 * Essentially a reverse mechanism to Uri,from a uri string it relies upon the preceeding '/' denoting root directory, as required by file Uri's
	 * @param context
	 * @param uriString - Uri as a string
	 * @return filepath as absolute path
	 */
    public static String getFilePathFromUri(final Context context, final String uriString) {
        String absolutePath = uriString;
        Uri uriPath = Uri.parse(uriString);

        if (uriPath.getScheme().compareTo("file") == 0) {
            // if this is a valid file URI, strip off everything preceeding file root and get an absolute file path string
            absolutePath = uriPath.getPath();
        }

        return absolutePath;
    }

    /**
     * The key an image is cached under: the file path of a file URI, else the given path
     * @param filePath
     * @return the cache key
     */
    private String toCacheKey(final String filePath) {
        return isUriFile(filePath) ? getFilePathFromUri(mContext, filePath) : filePath;
    }

    /**
     * Identifies whether the uri path is a file type
     * @param uri of asset 
     * @return true if file type, false else
     */
    private static boolean isUriFile(final String uri) {
        boolean isFile = false;

        // Null or empty input is not a file URI. The prefix check ignores case and needs three
        // slashes.
        if (uri != null && !uri.isEmpty()) {
            isFile = uri.toLowerCase().startsWith("file:///");
        }

        return isFile;
    }
    
    /**
     * Call when an image has become available
     * @param sicsImage
     */
    protected synchronized void onSicsImageAvailable(final ISicsImage sicsImage) {
	    // Find the image in the cache
	    SicsCacheableImage cacheableImage = mSicsImageCache.get(sicsImage.getFileIdentifier().getFilename());
	    // Images never requested through this helper, or already evicted, are only logged.
	    if(null == cacheableImage) {
	        Log.e(TAG, "An image was ready that we don't know about");
	    }
	    else {
	        cacheableImage.onImageReady();
	    }
	}
	
	/**
	 * Called by Sics when an image state has changed due to a cache hit or download
	 */
	public void onSicsImageChanged(ISicsImage sicsImage) {
	    // Transitions to any state other than Available are ignored.
	    if(sicsImage.getImageState(SicsOperationProgress.Current) == SicsImageState.Available) {
	        onSicsImageAvailable(sicsImage);
	    }
	}
	
	/**
	 * Called by Sics on initial transitioning into the ready state
	 */
	public synchronized void onSicsReady() {
	    for(Pair<String, SicsImageHolder<?>> request : mImagesToLoad) {
	    	// Entries queued with a null holder, as prepImage does, are pre-loaded.
	    	if(null != request.second){
	    		loadImage(request.first, request.second);
	    	}
	    	else {
	    		prepImage(request.first);
	    	}
	    }
	    mImagesToLoad.clear();
	}
	
	public void unloadImages() {
	    if (null == mSicsImageCache) {
	        return;
	    }
	    // evictAll calls entryRemoved for each entry, which releases every in-memory image.
	    mSicsImageCache.evictAll();
	}

	public void unloadImage(String filePath) {
	    if ((null != filePath) && (null != mSicsImageCache)) {
	        final String key = toCacheKey(filePath);
	        SicsCacheableImage image = mSicsImageCache.get(key);
	        // Only images already in memory are removed. Entries still loading stay cached so
	        // their holders are still served.
	        if ((null != image) && image.isInMemory()) {
	            mSicsImageCache.remove(key);
	        }
	    }
	}
	
	public void releaseAndUnloadImages(ArrayList<String> filePaths) {
		for(String filePath : filePaths) {
			unloadImage(filePath);
		}
	}

	/**
	 * Unloads all images and shuts down the Sics cache
	 */
	public void shutdown() {
	    // Images are released before the cache is shut down, because release goes through each
	    // Sics image.
	    unloadImages();
	    if (null == mSicsCache) {
	        return;
	    }
	    try {
	        mSicsCache.shutdown();
	    } catch (SicsException e) {
	        Log.e(TAG, "Unable to shutdown sics", e);
	    }
	}

	@Override
	public void onSicsError(ISicsImage image, SicsError error) {
		Log.e(TAG, "SICS ERROR", error.getRelatedThrowable());
	}
	
	/*
	 * LRU cache that releases the Sics image of an entry when it is removed while in memory
	 */
	private class InMemorySicsCache extends LruCache<String, SicsCacheableImage> {
        public InMemorySicsCache(int size) {
            super(size);
        }
        
        @Override
        protected void entryRemoved(boolean evicted, String key, SicsCacheableImage oldValue, SicsCacheableImage newValue) {
            // This runs on explicit remove and on replacement as well as eviction. Entries not in
            // memory are dropped without a release.
            if(oldValue.isInMemory()) {
                oldValue.releaseImage(mSicsCache);
            }
        }
	}
}
