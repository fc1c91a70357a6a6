/*
 * Holds the content URI used to query the platform's settings provider; the private constructor
 * stops the class from being instantiated.
 */
package com.amazon.device.context;

import android.net.Uri;

/**
 * Where the platform publishes its settings: rows of key and value, such as platformVersion.
 */
public final class PlatformSettingsContract {

    public static final Uri PLATFORM_SETTINGS_CONTENT_URI =
            Uri.parse("content://com.amazon.pinochle.deviceagent.settings/settings");

    private PlatformSettingsContract() {
    }
}
