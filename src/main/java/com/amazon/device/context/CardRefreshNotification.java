/*
 * Pairs the refresh broadcast with its parser: getBroadcast builds an intent that carries only the
 * refresh action, and parseBroadcast calls onCardsRefreshed when an incoming intent has that same
 * action.
 */
package com.amazon.device.context;

import android.content.Intent;

/**
 * The platform's broadcast that its cards changed; tells the callback to fetch them again.
 */
public class CardRefreshNotification implements PinochleBroadcastParser.BroadcastNotification {

    @Override
    public Intent getBroadcast() {
        return new Intent(ContextCardPrivateConstants.ACTION_CARDS_REFRESHED);
    }

    @Override
    public void parseBroadcast(Intent intent, PinochleBroadcastParser.PinochleBroadcastCallback callback) {
        // Calling equals on the constant means a null action just fails the check instead of
        // throwing; a null callback turns the intent into a no-op.
        if (ContextCardPrivateConstants.ACTION_CARDS_REFRESHED.equals(intent.getAction()) && callback != null) {
            callback.onCardsRefreshed();
        }
    }
}
