// Stand-in for the card platform service, which is not part of this project. It keeps the cards
// that producers publish, the feedback and events that the panel reports, serves the kept cards to
// a client bound with CLIENT_BIND, and broadcasts CARDS_REFRESHED after each change.
package standin.platform;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.device.context.ContextCardConstants;
import com.amazon.device.context.ContextCardPrivateConstants;
import com.amazon.device.context.ContextCardPrivateConstants.Action;
import com.amazon.device.context.ContextCardPrivateConstants.Event;
import com.amazon.device.context.FeedbackWrapper;
import com.amazon.device.context.PinochleServiceCalls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PlatformService extends Service {

    /** The permission the platform's broadcasts require of their receivers. */
    public static final String PINOCHLE_ACCESS = "com.amazon.pinochle.client.PINOCHLE_ACCESS";

    private static final String TAG = "PlatformService";

    /** Card JSON by producer, card type and card id. */
    private final Map<List<String>, String> mCards = new LinkedHashMap<List<String>, String>();
    /** Producer and card type pairs the user hid. */
    private final Set<List<String>> mHidden = new HashSet<List<String>>();
    private final List<FeedbackWrapper> mFeedback = new ArrayList<FeedbackWrapper>();
    private final List<String> mEvents = new ArrayList<String>();

    private final PinochleServiceCalls.Stub mBinder = new PinochleServiceCalls.Stub() {
        @Override
        public String[] getAllCards() {
            synchronized (PlatformService.this) {
                return mCards.values().toArray(new String[0]);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String action = intent.getAction();
        final String producer = intent.getStringExtra(ContextCardPrivateConstants.EXTRA_KEY_SOURCE_ID);
        final String type = intent.getStringExtra(ContextCardConstants.EXTRA_KEY_CARD_TYPE);
        final String cardId = intent.getStringExtra(ContextCardPrivateConstants.EXTRA_KEY_CARD_ID);
        synchronized (this) {
            try {
                if (Action.ADD_UPDATE_CARDS.equals(action)) {
                    put(producer, cards(intent));
                } else if (Action.REPLACE_ALL_CARDS.equals(action)) {
                    remove(producer, type, cardId);
                    put(producer, cards(intent));
                } else if (Action.DELETE_CARDS.equals(action)) {
                    remove(producer, type, cardId);
                } else if (Action.DISMISS_CARDS.equals(action)) {
                    final JSONArray cards = cards(intent);
                    for (int i = 0; i < cards.length(); i++) {
                        final JSONObject card = cards.getJSONObject(i);
                        remove(producer, card.optString("type"), card.optString("cardId"));
                    }
                } else if (Action.HIDE_CARD.equals(action)) {
                    final String owner = intent.getStringExtra(ContextCardPrivateConstants.EXTRA_KEY_CARD_PRODUCER);
                    mHidden.add(List.of(owner, type));
                    remove(owner, type, null);
                } else if (Action.ADD_FEEDBACK.equals(action)) {
                    for (Parcelable wrapper : intent.getParcelableArrayExtra(
                            ContextCardPrivateConstants.EXTRA_KEY_FEEDBACKS_V2)) {
                        mFeedback.add((FeedbackWrapper) wrapper);
                    }
                    return START_NOT_STICKY;
                } else {
                    mEvents.add(action);
                    if (!Event.ON_MORE_CARDS.equals(action)) {
                        return START_NOT_STICKY;
                    }
                    sendBroadcast(new Intent(action), PINOCHLE_ACCESS);
                }
            } catch (JSONException e) {
                Log.e(TAG, "Malformed cards in " + action, e);
                return START_NOT_STICKY;
            }
        }
        sendBroadcast(new Intent(ContextCardPrivateConstants.ACTION_CARDS_REFRESHED), PINOCHLE_ACCESS);
        return START_NOT_STICKY;
    }

    /** The feedback received so far. */
    public synchronized List<FeedbackWrapper> getFeedback() {
        return new ArrayList<FeedbackWrapper>(mFeedback);
    }

    /** The panel events received so far, as their actions. */
    public synchronized List<String> getEvents() {
        return new ArrayList<String>(mEvents);
    }

    private static JSONArray cards(Intent intent) throws JSONException {
        return new JSONObject(intent.getStringExtra(ContextCardConstants.EXTRA_KEY_CARD_DATA))
                .getJSONArray(ContextCardPrivateConstants.JSON_KEY_CARDS);
    }

    /** Keeps each card under a new request id, unless the user hid its type. */
    private void put(String producer, JSONArray cards) throws JSONException {
        for (int i = 0; i < cards.length(); i++) {
            final JSONObject card = cards.getJSONObject(i);
            final String type = card.optString("type");
            if (!mHidden.contains(List.of(producer, type))) {
                card.put("requestId", UUID.randomUUID().toString());
                mCards.put(List.of(producer, type, card.optString("cardId")), card.toString());
            }
        }
    }

    /** Drops the producer's cards, of the type and with the id where given. */
    private void remove(String producer, String type, String cardId) {
        for (Iterator<List<String>> it = mCards.keySet().iterator(); it.hasNext(); ) {
            final List<String> key = it.next();
            if (key.get(0).equals(producer) && (type == null || key.get(1).equals(type))
                    && (cardId == null || key.get(2).equals(cardId))) {
                it.remove();
            }
        }
    }
}
