/*
 * Dispatches an incoming broadcast intent to a fixed set of notification handlers, each of which
 * inspects the intent and may report through the callback given at construction. The handler set
 * is static and shared by every parser instance; only the callback differs per instance.
 */
package com.amazon.device.context;

import android.content.Intent;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class PinochleBroadcastParser {
    private static final String TAG = PinochleBroadcastParser.class.getSimpleName();
    private static final Set<BroadcastNotification> PARSEABLE_NOTIFICATIONS = new HashSet<>();
    private final PinochleBroadcastCallback broadcastCallback;

    public interface BroadcastNotification {
        Intent getBroadcast();

        void parseBroadcast(Intent intent, PinochleBroadcastCallback pinochleBroadcastCallback);
    }

    public interface PinochleBroadcastCallback {
        void onCardsRefreshed();
    }

    static {
        PARSEABLE_NOTIFICATIONS.add(new CardRefreshNotification());
    }

    public PinochleBroadcastParser(PinochleBroadcastCallback broadcastCallback) {
        this.broadcastCallback = broadcastCallback;
    }

    public void parseBroadcast(Intent broadcast) {
        if (broadcast == null) {
            Log.w(TAG, "Null intent passed to PinochleBroadcastParser.parseBroadcast(Intent).");
            return;
        }

        // Every registered handler sees every non-null broadcast and decides for itself whether it
        // applies; HashSet gives no fixed visiting order.
        for (BroadcastNotification notification : PARSEABLE_NOTIFICATIONS) {
            notification.parseBroadcast(broadcast, this.broadcastCallback);
        }
    }
}
