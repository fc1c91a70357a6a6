/*
 * Turns card operations into service intents addressed to the platform package. Each public method
 * picks an Action, optionally serializes cards to JSON, and hands off to one of two private
 * builders that attach the producer id plus optional card type and card id before calling
 * startService. processCardsUpdate wraps the card array in a versioned JSON object sent as a
 * string extra, while processCardsActionWithoutData sends only identifiers. The instance keeps no
 * state beyond the application context and producer id, so each call sends exactly one intent,
 * except addCards with nothing to add, which sends none.
 */
package com.amazon.device.context;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.device.context.card.Card;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A public interface for managing cards in Pinochle.
 */
public class ContextCardManager {

    private static final String TAG = ContextCardManager.class.getSimpleName();
    /**
     * Value written under the "cif" key of every card payload.
     */
    private static final int CIF_VERSION = 1;

    /**
     * Holds the application context rather than the caller's, so a long-lived manager does not
     * keep an Activity alive.
     */
    private final Context mContext;
    private final String mProducerId;

    /**
     * Constructs a new instance of ContextCardManager, which can be used to manage cards.
     *
     * @param context  The context in which this instance of ContextCardManager will be used.
     * @param producerId  The producerId associated with the cards.
     */
    public ContextCardManager(Context context, final String producerId) {
        // TextUtils.isEmpty covers both null and "", so the trim check below only has to catch
        // strings like "   ".
        if (TextUtils.isEmpty(producerId)) {
            throw new IllegalArgumentException("Producer ID cannot be null or an empty string.");
        } else if (producerId.trim().isEmpty()) {
            throw new IllegalArgumentException("Producer ID cannot consist entirely of white spaces.");
        }
        // Throws NullPointerException when context is null, after the producer id has already been
        // validated.
        mContext = context.getApplicationContext();
        mProducerId = producerId;
    }

    /**
     * Add cards to the store. If the cards exist already, they will be updated.
     * A null or empty array is logged and ignored.
     *
     * @param cards  Cards to add to the ContextCardManager
     *
     * @throws Exception if cards cannot be converted to JSON
     */
    public void addCards(final Card... cards) throws Exception {
        // Unlike replaceAllCards and dismissCards, an empty call here sends no intent at all.
        if (cards == null || cards.length == 0) {
            Log.e (TAG, "Cannot add null or empty array of cards.");
            return;
        }

        processCardsUpdate(ContextCardPrivateConstants.Action.ADD_UPDATE_CARDS, cardsToJson(cards), null, null);
    }

    /**
     * Delete all cards
     */
    public void deleteCards() {
        // Both filters are null, so the intent carries only the producer id, with no card type or
        // card id extras.
        processCardsActionWithoutData(ContextCardPrivateConstants.Action.DELETE_CARDS, null, null);
    }

    /**
     * Delete all cards of a given type.
     *
     * @param cardType  CardType to delete. When present, deletes all cards of the given CardType.
     */
    public void deleteCards(final String cardType) {
        processCardsActionWithoutData(ContextCardPrivateConstants.Action.DELETE_CARDS, cardType, null);
    }

    /**
     * Delete all cards with the given cardType and cardId
     *
     * @param cardType  When present, an additional filter will be applied on the cardType.
     *                  Must be supplied when cardId is supplied
     * @param cardId    If present, deletes a single card that has the cardType and cardId provided.
     */
    public void deleteCards(final String cardType, final String cardId) {
        processCardsActionWithoutData(ContextCardPrivateConstants.Action.DELETE_CARDS, cardType, cardId);
    }

    /**
     * Delete all existing cards and add cards to the store.
     *
     * @param cards Cards given here will replace all cards in the store.
     *
     * @throws Exception if cards cannot be converted to JSON
     */
    public void replaceAllCards(final Card... cards) throws Exception {
        JSONArray cardList = null;
        // A null or empty array still sends REPLACE_ALL_CARDS with an empty "cards" list, so the
        // call is a replace with nothing rather than being ignored.
        if (cards != null && cards.length != 0) {
            cardList = cardsToJson(cards);
        } else {
            cardList = new JSONArray();
        }

        processCardsUpdate(ContextCardPrivateConstants.Action.REPLACE_ALL_CARDS, cardList, null, null);
    }

    /**
     * Delete all existing cards of the given card type and add cards to the store.
     *
     * @param cardType  Cards with this type given here will replace all cards of this type in
     *                  the store.
     * @param cards     Cards corresponding to card type given here will replace all cards of that
     *                  cardType from the card store.
     * @throws Exception if cards cannot be converted to JSON
     */
    public void replaceAllCards(final String cardType, final Card... cards) throws Exception {
        JSONArray cardList = null;
        if (cards != null && cards.length != 0) {
            cardList = cardsToJson(cards);
        } else {
            cardList = new JSONArray();
        }

        processCardsUpdate(ContextCardPrivateConstants.Action.REPLACE_ALL_CARDS, cardList, cardType, null);
    }

    /**
     * Delete all existing cards of the given card type with the given card id, and add cards to
     * the store.
     *
     * @param cardType  Card type of the card to be updated by this call here.
     * @param cardId    Card id of the card to be updated by this call.
     * @param cards     Cards given here will replace all cards of the cardId and cardType given.
     *
     * @throws Exception if cards cannot be converted to JSON
     */
    public void replaceAllCards(final String cardType, final String cardId, final Card... cards) throws Exception {
        JSONArray cardList = null;
        if (cards != null && cards.length != 0) {
            cardList = cardsToJson(cards);
        } else {
            cardList = new JSONArray();
        }

        processCardsUpdate(ContextCardPrivateConstants.Action.REPLACE_ALL_CARDS, cardList, cardType, cardId);
    }

    /**
     * Dismiss cards
     *
     * @param cards  The cards to be dismissed
     *
     * @throws Exception if cards cannot be converted to JSON
     */
    public void dismissCards(final Card... cards) throws Exception {
        JSONArray cardList = null;
        if (cards != null && cards.length != 0) {
            cardList = cardsToJson(cards);
        } else {
            cardList = new JSONArray();
        }
        // As with replaceAllCards, an empty call still sends DISMISS_CARDS carrying an empty card
        // list.
        processCardsUpdate(ContextCardPrivateConstants.Action.DISMISS_CARDS, cardList, null, null);
    }

    private void processCardsActionWithoutData(final ContextCardPrivateConstants.Action intentAction, final String cardType, final String cardId) {
        // setPackage addresses the intent to the platform package, since Android rejects implicit
        // intents passed to startService.
        final Intent updateIntent = new Intent(intentAction.toString()).setPackage(ContextCardPrivateConstants.PLATFORM_PACKAGE);
        updateIntent.putExtra(ContextCardPrivateConstants.EXTRA_KEY_SOURCE_ID, mProducerId);

        // Null filters are left off the intent rather than sent as null extras, so the receiver
        // sees them as absent.
        if (cardType != null) {
            updateIntent.putExtra(ContextCardConstants.EXTRA_KEY_CARD_TYPE, cardType);
        }

        if (cardId != null) {
            updateIntent.putExtra(ContextCardPrivateConstants.EXTRA_KEY_CARD_ID, cardId);
        }

        // Returns without waiting for the platform service, and the returned ComponentName is not
        // read.
        mContext.startService(updateIntent);
    }

    private void processCardsUpdate(final ContextCardPrivateConstants.Action intentAction, final JSONArray cards, final String cardType, final String cardId) throws Exception {
        // For two cards the string extra reads {"cif":1,"cards":[{...},{...}]}; JSONObject.put can
        // throw JSONException, which surfaces through the declared Exception.
        final JSONObject data = new JSONObject();
        data.put(ContextCardPrivateConstants.JSON_KEY_CIF, CIF_VERSION);
        data.put(ContextCardPrivateConstants.JSON_KEY_CARDS, cards);

        final Intent updateIntent = new Intent(intentAction.toString()).setPackage(ContextCardPrivateConstants.PLATFORM_PACKAGE);
        updateIntent.putExtra(ContextCardPrivateConstants.EXTRA_KEY_SOURCE_ID, mProducerId);
        // The card data and card type extras use the public keys in ContextCardConstants, while
        // the source id and card id extras use the private ones.
        updateIntent.putExtra(ContextCardConstants.EXTRA_KEY_CARD_DATA, data.toString());

        if (cardType != null) {
            updateIntent.putExtra(ContextCardConstants.EXTRA_KEY_CARD_TYPE, cardType);
        }

        if (cardId != null) {
            updateIntent.putExtra(ContextCardPrivateConstants.EXTRA_KEY_CARD_ID, cardId);
        }

        mContext.startService(updateIntent);
    }

    /**
     * Converts a list of cards to their JSON representation
     *
     * @throws Exception if cards cannot be converted to JSON
     */
    private JSONArray cardsToJson(final Card... cards) throws Exception {
        final JSONArray output = new JSONArray();
        // A fresh ExtTypesHelper is built per call. Each card is written to a JSON string and
        // parsed back into a JSONObject, so the array holds nested objects instead of quoted
        // strings; three cards give a three-element array in argument order.
        final ExtTypesHelper helper = new ExtTypesHelper();

        for (final Card card : cards) {
            output.put(new JSONObject(helper.writeCardAsString(card)));
        }
        return output;
    }
}
