/*
 * Writes Android log lines under one shared tag, prefixing each message with the caller's simple
 * class name in brackets, and reads the ro.build.type system property to tell build types apart.
 * Debug output appears only when that property equals "eng"; info, warn and error log on every
 * build.
 */
package com.amazon.pinochle.clientlibrary.utils;

import android.os.SystemProperties;
import android.util.Log;

public final class LogUtils {
    private static final String TAG = "PinochleClientLibrary";
    private static final boolean SUPPRESS_PII = true;
    private static final String SYSTEM_PROPERTY_BUILD_TYPE = "ro.build.type";
    private static final String BUILD_TYPE_ENG = "eng";
    private static final String BUILD_TYPE_RELEASEDEBUG = "releasedebug";
    private static final String PII_MESSAGE = "*******";

    /**
     * Returns a placeholder in place of the given PII.
     */
    public static String suppressPii(final Object pii) {
        return PII_MESSAGE;
    }

    /**
     * Checks if we are in an engineering build.
     * @return true if build type is "eng", false otherwise.
     */
    public static boolean isEngBuild() {
        // The property is read afresh on each call, and a missing property falls back to a default
        // that matches neither build-type constant.
        String buildType = SystemProperties.get(SYSTEM_PROPERTY_BUILD_TYPE, "");

        return BUILD_TYPE_ENG.equals(buildType);
    }

    /**
     * Checks if we are in an releasedebug build.
     * @return true if build type is "releasedebug", false otherwise.
     */
    public static boolean isReleaseDebugBuild() {
        String buildType = SystemProperties.get(SYSTEM_PROPERTY_BUILD_TYPE, "");

        return BUILD_TYPE_RELEASEDEBUG.equals(buildType);
    }

    public static void debug(final Object logger, final String message) {
        debug(logger, message, null);
    }

    /**
     * Off eng builds nothing is logged, neither the message nor the stack trace; the two-argument
     * overload passes a null throwable, which Log.d accepts.
     */
    public static void debug(final Object logger, final String message, final Throwable throwable) {
        if (isEngBuild()) {
            final String whoami = whoami(logger);
            Log.d(TAG, "[" + whoami + "] " + message, throwable);
        }
    }

    public static void info(final Object logger, final String message) {
        final String whoami = whoami(logger);
        Log.i(TAG, "[" + whoami + "] " + message);
    }

    public static void info(final Object logger, final String message, final Throwable throwable) {
        final String whoami = whoami(logger);
        Log.i(TAG, "[" + whoami + "] " + message, throwable);

    }

    public static void warn(final Object logger, final String message) {
        final String whoami = whoami(logger);
        Log.w(TAG, "[" + whoami + "] " + message);
    }

    public static void warn(final Object logger, final String message, final Throwable throwable) {
        final String whoami = whoami(logger);
        Log.w(TAG, "[" + whoami + "] " + message, throwable);
    }

    public static void error(final Object logger, final String message) {
        final String whoami = whoami(logger);
        Log.e(TAG, "[" + whoami + "] " + message);
    }

    public static void error(final Object logger, final String message, final Throwable throwable) {
        final String whoami = whoami(logger);
        Log.e(TAG, "[" + whoami + "] " + message, throwable);
    }

    /**
     * Builds the bracketed prefix: a Class argument gives its own simple name (LayoutUtils.class
     * gives "LayoutUtils"), any other object gives its runtime class's simple name, and null gives
     * the text "null" through String.valueOf.
     */
    private static String whoami(final Object logger) {
        final String whoami;

        if (logger == null) {
            whoami = String.valueOf(logger);
        }
        else if (logger instanceof Class<?>) {
            whoami = ((Class<?>) logger).getSimpleName();
        }
        else {
            whoami = logger.getClass().getSimpleName();
        }

        return whoami;
    }
}
