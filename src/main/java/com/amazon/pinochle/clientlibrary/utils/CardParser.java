package com.amazon.pinochle.clientlibrary.utils;

import com.amazon.device.context.ContextCardPrivateConstants;
import com.amazon.device.context.ExtTypesHelper;
import com.amazon.device.context.ProcessingException;
import com.amazon.device.context.card.Card;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class for reading {@link Card} JSON into memory.
 */
public class CardParser {

    /**
     * Static helpers only; the class is not meant to be instantiated.
     */
    private CardParser() {
    }

    /**
     * Extracts a card array from the record data.
     *
     * @param dataStr the record data
     * @return the card array extracted from the record data, or null if it has no cards
     */
    public static Card[] extractCards(String dataStr) throws JSONException {
        // Returns null when "cards" is missing or is not an array. Malformed top-level JSON throws
        // JSONException to the caller.
        Card[] cards = null;
        JSONObject cardsJson = new JSONObject(dataStr);

        JSONArray jsonArray = cardsJson.optJSONArray(ContextCardPrivateConstants.JSON_KEY_CARDS);
        if (jsonArray != null) {
            cards = parseCards(jsonArray);
        } else {
            LogUtils.debug(CardParser.class, "No cards found in " + dataStr);
        }
        return cards;
    }

    /**
     * The result keeps the input length. An element that fails to read is logged and left null, so
     * callers must skip null entries.
     */
    private static Card[] parseCards(JSONArray cardsJson) {
        Card[] cards = new Card[cardsJson.length()];

        ExtTypesHelper extTypesHelper = new ExtTypesHelper();
        for (int i = 0; i < cardsJson.length(); i++) {
            try {
                String cardJson = cardsJson.getString(i);
                Card card = extTypesHelper.readCard(cardJson);
                cards[i] = card;
            } catch (ProcessingException pe) {
                LogUtils.error(CardParser.class, pe.getMessage());
            } catch (JSONException e) {
                LogUtils.error(CardParser.class, e.getMessage());
            }
        }

        return cards;
    }
}
