/*
 * Sends card requests to the platform package as service-start intents. Lifecycle events carry
 * only an action, while feedback and hide requests also carry this producer's id and card details
 * as extras. Feedback and cards become JSON strings before sending, and both public addFeedback
 * overloads pass through one private sender. A static check reads the platform version from a
 * settings content provider to decide whether cards are available at a given minimum version.
 */
package com.amazon.device.context;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.device.context.card.Card;
import com.amazon.pinochle.model.common.Feedback;

public class PlatformContextCardManager {
    private static final String EMPTY = "";
    private static final String TAG = "PlatCtxtCardManager";
    private final Context mContext;
    private final String mProducerId;

    public PlatformContextCardManager(Context context, String producerId) {
        // Keeps the application context rather than the caller's, so a short-lived component
        // passed in is not retained by this manager.
        this.mContext = context.getApplicationContext();
        this.mProducerId = producerId;
    }

    public void onForeground() throws Exception {
        // The intents carry only an action and the platform package; no producer id is attached to these events.
        this.mContext.startService(new Intent(ContextCardPrivateConstants.Event.ON_FOREGROUND.toString()).setPackage(ContextCardPrivateConstants.PLATFORM_PACKAGE));
    }

    public void onBackground() throws Exception {
        this.mContext.startService(new Intent(ContextCardPrivateConstants.Event.ON_BACKGROUND.toString()).setPackage(ContextCardPrivateConstants.PLATFORM_PACKAGE));
    }

    /**
     * Like the other lifecycle events, this intent carries only an action and the target package.
     */
    public void onMoreCards() throws Exception {
        this.mContext.startService(new Intent(ContextCardPrivateConstants.Event.ON_MORE_CARDS.toString()).setPackage(ContextCardPrivateConstants.PLATFORM_PACKAGE));
    }

    public void onViewOpen() throws Exception {
        this.mContext.startService(new Intent(ContextCardPrivateConstants.Event.ON_VIEW_OPEN.toString()).setPackage(ContextCardPrivateConstants.PLATFORM_PACKAGE));
    }

    public void onViewClose() throws Exception {
        this.mContext.startService(new Intent(ContextCardPrivateConstants.Event.ON_VIEW_CLOSE.toString()).setPackage(ContextCardPrivateConstants.PLATFORM_PACKAGE));
    }

    public void addFeedback(Feedback feedback) {
        if (feedback == null) {
            Log.e(TAG, "Cannot add null or empty feedback.");
            return;
        }
        String feedbackJson;
        // Feedback sent without a card always carries an empty card string, never null.
        String card = "";
        try {
            feedbackJson = new ModelTypesHelper().writeFeedbackAsString(feedback);
        } catch (ProcessingException e) {
            Log.e(TAG, "Error serializing feedback", e);
            return;
        }
        addFeedback(feedbackJson, card);
    }

    public void addFeedback(Feedback feedback, Card card) {
        if (feedback == null) {
            Log.e(TAG, "Cannot add null or empty feedback.");
            return;
        }
        String feedbackJson;
        // Starts empty so that a null card, or a card whose serialization fails, still lets the
        // feedback go out with an empty card string.
        String cardJson = "";
        try {
            feedbackJson = new ModelTypesHelper().writeFeedbackAsString(feedback);
        } catch (ProcessingException e) {
            Log.e(TAG, "Error serializing feedback", e);
            return;
        }

        try {
            if (card != null)
                cardJson = new ExtTypesHelper().writeCardAsString(card);
        } catch (ProcessingException e) {
            // Only logged; unlike a feedback failure, a card failure does not stop the send.
            Log.e(TAG, "Error serializing card for feedback", e);
        }
        addFeedback(feedbackJson, cardJson);
    }

    /**
     * Shared sender for both public overloads; it rejects a null or empty feedback string before
     * building any intent.
     */
    private void addFeedback(String feedbackStr, String cardStr) {
        if (TextUtils.isEmpty(feedbackStr)) {
            Log.e(TAG, "Cannot add null or empty feedbacks.");
            return;
        }
        Intent intent = new Intent(ContextCardPrivateConstants.Action.ADD_FEEDBACK.toString()).setPackage(ContextCardPrivateConstants.PLATFORM_PACKAGE);
        intent.putExtra(ContextCardPrivateConstants.EXTRA_KEY_SOURCE_ID, this.mProducerId);
        // The single feedback/card pair is wrapped in a one-element array under the V2 extra key.
        intent.putExtra(ContextCardPrivateConstants.EXTRA_KEY_FEEDBACKS_V2, new FeedbackWrapper[] { new FeedbackWrapper(feedbackStr, cardStr) });
        this.mContext.startService(intent);
    }

    public void hideCard(Card card) {
        if (card == null) {
            Log.e(TAG, "Cannot hide null card.");
            return;
        }
        // The card to hide is named by its producer and type, not by a card id.
        Intent intent = new Intent(ContextCardPrivateConstants.Action.HIDE_CARD.toString()).setPackage(ContextCardPrivateConstants.PLATFORM_PACKAGE);
        intent.putExtra(ContextCardPrivateConstants.EXTRA_KEY_SOURCE_ID, this.mProducerId);
        intent.putExtra(ContextCardPrivateConstants.EXTRA_KEY_CARD_PRODUCER, card.getProducer());
        intent.putExtra(ContextCardConstants.EXTRA_KEY_CARD_TYPE, card.getType());
        this.mContext.startService(intent);
    }

    /**
     * Reads the platformVersion row from the platform settings provider and returns true when its
     * integer value is at least minimumVersion; for a stored "3", a minimum of 3 gives true and 4
     * gives false. A null context, missing client, remote error, null cursor or empty result all
     * give false.
     */
    public static boolean isCardsEnabled(Context context, int minimumVersion) {
        boolean enabled = false;
        // Compares the current thread with the main looper's thread; on the UI thread it only logs
        // a warning and still runs the query.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            Log.w(TAG, "isCardsEnabled() invoked on the UI thread. Please avoid doing this; this is a long-running operation.");
        }
        if (context == null) {
            Log.w(TAG, "Cannot determine card enabled status with null context. Assuming not enabled.");
        } else {
            // Yields null when no client can be acquired for the settings URI, which is treated as
            // not enabled.
            ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(PlatformSettingsContract.PLATFORM_SETTINGS_CONTENT_URI);
            if (client == null) {
                Log.w(TAG, "Failed to retrieve content provider client to query for enabled status. Assuming not enabled.");
            } else {
                Cursor cursor = null;
                try {
                    try {
                        cursor = client.query(PlatformSettingsContract.PLATFORM_SETTINGS_CONTENT_URI, new String[]{"value"}, "key = ?", new String[]{"platformVersion"}, null);
                    } catch (RemoteException e) {
                        Log.e(TAG, "Failed to acquire valid cursor on PDA to check if cards are enabled.", e);
                        // Returning here still runs the finally block, so the client is released
                        // on this path too.
                        return enabled;
                    }
                    if (cursor == null) {
                        Log.w(TAG, "Acquired null cursor on PDA when checking if cards are enabled.");
                    } else if (cursor.moveToFirst()) {
                        // A value that is not a decimal integer makes parseInt throw
                        // NumberFormatException, which is not caught here and leaves the method
                        // after the finally block closes the cursor and releases the client.
                        if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("value"))) >= minimumVersion) {
                            enabled = true;
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (client != null) {
                        client.release();
                    }
                }
            }
        }
        return enabled;
    }
}
