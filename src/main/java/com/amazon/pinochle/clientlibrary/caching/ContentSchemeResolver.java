package com.amazon.pinochle.clientlibrary.caching;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.util.Log;

import com.amazon.sics.DownloadSchemeResolver;
import com.amazon.sics.SchemeResolver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * Handles resolving a content:// URI to an internal location on disk.
 */
public class ContentSchemeResolver extends SchemeResolver {
    /* Debug logging tag */
    private static final String TAG = "ContentUriSchemeResolver";

    /* Root directory name for download cache */
    private static final String CONTENT_URI_CACHE_DIR = "PinochleContentUriCache";

    /* Scheme notation to look for */
    private static final String CONTENT_URI_SCHEME = "content";

    /* URI Scheme notation to look for */
    private static final String URI_SCHEME_NOTATION = "://";

    /* Reference to the internal download resolver for this scheme resolver */
    private final ContentUriDownloadSchemeResolver mContentUriDownloadSchemeResolver;

    /* Returns the base download path for content:// URIs */
    public static String  getContentUriDownloadedPath(Context context) {
        // The path always ends with a separator, so getTargetPath can append an encoded name
        // directly. With a files dir of "/data/files", this gives
        // "/data/files/PinochleContentUriCache/".
        return context.getFilesDir() + File.separator + CONTENT_URI_CACHE_DIR + File.separator;
    }

    /*
     * Creates an instance of this scheme resolver 
     * @param context the context
     */
    public ContentSchemeResolver(Context context) {
        /* Create internal download scheme resolver */
        mContentUriDownloadSchemeResolver = new ContentUriDownloadSchemeResolver(context.getApplicationContext());
    }

    /* Returns the scheme together with its notation, i.e. "content://" */
    public String getScheme() {
        // This includes "://", unlike getUriScheme, which returns the bare "content".
        return CONTENT_URI_SCHEME + URI_SCHEME_NOTATION;
    }

    /* See SchemeResolver class doc for details */
    public String getUriScheme() {
        return CONTENT_URI_SCHEME;
    }

    /* See SchemeResolver class doc for details */
    public DownloadSchemeResolver getDownloadSchemeResolver() {
        return mContentUriDownloadSchemeResolver;
    }

    /* See SchemeResolver class doc for details */
    public String getTargetPath(String uri) {
        // This delegates so the resolver and its download helper agree on one location per URI.
        return mContentUriDownloadSchemeResolver.getTargetPath(uri);
    }

    /* See SchemeResolver class doc for details */
    public void releaseResource(String uri) {
        // A missing file is a no-op. Because this uses the same getTargetPath as the download, it
        // removes exactly the cached copy.
        File file = new File(mContentUriDownloadSchemeResolver.getTargetPath(uri));
        if(file.exists()) {
            file.delete();
        }
    }

    /*
     * Handles the content:// URI scheme resolution i.e. downloading to local disk
     */
    private class ContentUriDownloadSchemeResolver extends DownloadSchemeResolver {
        /* Mode for ContentResolver.openAssetFileDescriptor(Uri,String) to open for read-only access */
        private static final String ASSET_FILE_READ_MODE = "r";

        /* The directory name for cached files */
        private final String mContentUriCacheDirName;

        /* Resolver used to open content URIs */
        private final ContentResolver mContentResolver;

        // Initializes download directory. Ensures it's created and ready to use.
        public ContentUriDownloadSchemeResolver(Context context) {
            // Make sure we can create the download directory before using it
            String downloadPath = getContentUriDownloadedPath(context);
            File outputDir = new File(downloadPath);
            // mkdirs returns false both when the directory already exists and when it cannot be
            // created. The failure is only logged, and construction continues either way.
            if (!outputDir.mkdirs()) {
                Log.i(TAG, "Failed to create download directory. Does it already exist?");
            }
            mContentUriCacheDirName = downloadPath;
            mContentResolver = context.getContentResolver();
        }

        /* See DownloadSchemeResolver class doc for details */
        public String getTargetPath(String uri) {
            return mContentUriCacheDirName + Uri.encode(uri);
        }

        /* See DownloadSchemeResolver class doc for details */
        public String download(String uri) {
            String path = null;

            // A null uri is logged and null is returned. No file is touched.
            if (null == uri) {
                Log.i(TAG, "empty uri received");
            }
            else {
                path = getTargetPath(uri);
                File outputFile = null;
                AssetFileDescriptor assetFileDescriptor = null;
                InputStream inputStream = null;
                BufferedInputStream bufferedInputStream = null;
                FileOutputStream fileOutputStream = null;
                BufferedOutputStream bufferedOutputStream = null;
                try {
                    assetFileDescriptor = mContentResolver.openAssetFileDescriptor(Uri.parse(uri),
                            ASSET_FILE_READ_MODE);
                    inputStream = assetFileDescriptor.createInputStream();
                    bufferedInputStream = new BufferedInputStream(inputStream);
                    // The copy is written to a temp file first. It is moved to the target path
                    // only after the loop ends without an IOException, so getDownloadedPath never
                    // sees a partial copy under the target name.
                    outputFile = File.createTempFile(TAG, null);
                    fileOutputStream = new FileOutputStream(outputFile);
                    bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                    int ch;
                    // The copy goes byte by byte. The buffers on both sides keep this from
                    // becoming one system call per byte.
                    while (-1 != (ch = bufferedInputStream.read())) {
                        bufferedOutputStream.write(ch);
                    }
                } catch (FileNotFoundException exception) {
                    Log.e(TAG, "FileNotFoundException", exception);
                    path = null;
                } catch (IOException exception) {
                    Log.e(TAG, "IOException", exception);
                    path = null;
                } finally {
                    if (null != assetFileDescriptor) {
                        try {
                            assetFileDescriptor.close();
                        } catch (IOException exception) {
                            Log.e(TAG, "Error closing assetFileDescriptor", exception);
                        }
                    }
                    if (null != inputStream) {
                        try {
                            inputStream.close();
                        } catch (IOException exception) {
                            Log.e(TAG, "Error closing inputStream", exception);
                        }
                    }
                    if (null != bufferedInputStream) {
                        try {
                            bufferedInputStream.close();
                        } catch (IOException exception) {
                            Log.e(TAG, "Error closing bufferedInputStream", exception);
                        }
                    }
                    // Closing the buffered output stream flushes its remaining bytes into the temp
                    // file. This must happen before the rename below, and a failure leaves the
                    // copy incomplete.
                    if (null != bufferedOutputStream) {
                        try {
                            bufferedOutputStream.close();
                        } catch (IOException exception) {
                            Log.e(TAG, "Error closing bufferedOutputStream", exception);
                            path = null;
                        }
                    }
                    if (null != fileOutputStream) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException exception) {
                            Log.e(TAG, "Error closing fileOutputStream", exception);
                        }
                    }
                }
                // path is cleared by both catch blocks and a failed final flush, so only a
                // completed copy is renamed into place. A failed rename clears it too, and the temp
                // file of a failed download is deleted.
                if ((null != outputFile) && outputFile.exists() && (null != path)) {
                    if (!outputFile.renameTo(new File(path))) {
                        path = null;
                    }
                }
                if ((null != outputFile) && (null == path)) {
                    outputFile.delete();
                }
            }
            // This returns the target path rather than the temp file, or null on failure.
            return path;
        }

        /* See SchemeResolver class doc for details */
        public String getDownloadedPath(String uri) {
            String path = null;

            if (null == uri) {
                Log.i(TAG, "Received null uri");
            }
            else {
                String target = getTargetPath(uri);
                File file = new File(target);
                // Only an existing file counts as downloaded. Otherwise the result stays null.
                if (file.exists()) {
                    path = file.getAbsolutePath();
                }
            }
            return path;
        }
    }
}
