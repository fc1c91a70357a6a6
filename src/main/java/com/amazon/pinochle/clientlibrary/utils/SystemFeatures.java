package com.amazon.pinochle.clientlibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks system feature flags so that PCL features can be disabled when the matching system feature is missing.
 * Each result is cached from the package manager's hasSystemFeature method.
 */
public class SystemFeatures {
    private static final String EUCLID_FEATURE = "com.amazon.software.euclid";
    private static final String HEAD_TRACKING_FEATURE = "com.amazon.software.headtracking.filter";
    /**
     * null means the feature has not been queried yet. After the first call the answer is fixed
     * for the life of the process.
     */
    private static Boolean isEuclidEnabled = null;
    private static Boolean isHeadTrackingEnabled = null;

    /**
     * Only the first call's context is used for the lookup, and later contexts are ignored.
     */
    public static boolean hasEuclid(Context context) {
        if (isEuclidEnabled == null) {
            PackageManager packageManager = context.getPackageManager();
            isEuclidEnabled = packageManager.hasSystemFeature(EUCLID_FEATURE);
        }
        return isEuclidEnabled;
    }

    public static boolean hasHeadTracking(Context context) {
        if (isHeadTrackingEnabled == null) {
            PackageManager packageManager = context.getPackageManager();
            isHeadTrackingEnabled = packageManager.hasSystemFeature(HEAD_TRACKING_FEATURE);
        }
        return isHeadTrackingEnabled;
    }
}
