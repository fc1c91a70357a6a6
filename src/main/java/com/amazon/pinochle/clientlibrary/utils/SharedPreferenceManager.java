/*
 * Reads and writes one boolean flag in a private SharedPreferences file: the mark and clear
 * methods set it through a shared helper, and hasShownDismissInfo reads it, giving false when it
 * was never written.
 */
package com.amazon.pinochle.clientlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SharedPreferenceManager is responsible for managing all interactions with PCL's {@link SharedPreferences} file.
 */
public class SharedPreferenceManager {
    static final String PREFERENCES_FILE_NAME = "PCL_PREFERENCES";
    static final String HAS_SHOWN_DISMISS_INFO = "HAS_SHOWN_DISMISS_INFO";

    private final SharedPreferences mSharedPreferences;

    public SharedPreferenceManager(final Context context) {
        mSharedPreferences =
                context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    public void markHasShownDismissInfo() {
        updateSharedPreference(HAS_SHOWN_DISMISS_INFO, true);
    }

    public void clearHasShownDismissInfo() {
        updateSharedPreference(HAS_SHOWN_DISMISS_INFO, false);
    }

    public boolean hasShownDismissInfo() {
        return mSharedPreferences.getBoolean(HAS_SHOWN_DISMISS_INFO, false);
    }

    private void updateSharedPreference(final String key, final boolean value) {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(key, value);
        // apply() updates the in-memory value at once and writes to disk asynchronously, so a read
        // straight afterwards already sees the new value.
        editor.apply();
    }

    /**
     * SharedPreferences holds listeners only weakly, so the caller must keep its own reference or
     * callbacks stop.
     */
    public void registerOnSharedPreferenceChangeListener(
            final SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mSharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }
}
