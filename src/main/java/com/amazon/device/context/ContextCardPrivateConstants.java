/*
 * Shared keys and action names for intents exchanged with the platform package. Interface fields
 * are implicitly public static final, so every constant is a compile-time value usable from any
 * class in the package. ContextCardManager builds its service intents from Action values and these
 * extra keys. The Action and Event enums carry full intent strings and can be matched against an
 * incoming action with their String equals overload.
 */
package com.amazon.device.context;

/**
 * Constants used for communication with pinochle service.
 */
public interface ContextCardPrivateConstants {
    /**
     * ACTION String for intent that alerts the DeviceAgent when the producerId is bound to Pinochle
     */
    String INTENT_CLIENT_BIND = "com.amazon.pinochle.api.CLIENT_BIND";

    /**
     * Package of the platform service that every service intent is addressed to
     */
    String PLATFORM_PACKAGE = "com.amazon.pinochle.deviceagent";

    /**
     * ACTION String for intent that broadcasts that card enable/disable state has changed
     */
    String ACTION_CARDS_ENABLED_STATUS = "com.amazon.pinochle.api.CARDS_ENABLED_STATUS";

    /**
     * ACTION String for intent that broadcasts that cards have been refreshed
     */
    String ACTION_CARDS_REFRESHED = "com.amazon.pinochle.api.CARDS_REFRESHED";

    /**
     * The String associated with the duke product type
     */
    String DUKE_PRODUCT_TYPE = "duke";

    /**
     * EXTRA key for extra that includes the source_id
     */
    String EXTRA_KEY_SOURCE_ID = "source_id";

    /**
     * EXTRA key for extra that includes a list of request ids
     */
    String EXTRA_REQUEST_IDS = "request_ids";

    /**
     * EXTRA key for extra that includes the card producer
     */
    String EXTRA_KEY_CARD_PRODUCER = "card_producer";

    /**
     * EXTRA key for extra that includes the card_id
     */
    String EXTRA_KEY_CARD_ID = "card_id";

    /**
     * EXTRA key for extra that includes whether cards are enabled or not
     */
    String EXTRA_KEY_CARDS_ENABLED_STATUS = "cardsEnabledStatus";

    /**
     * EXTRA key for extra that includes list of feedbacks
     */
    String EXTRA_KEY_FEEDBACKS = "feedbacks";

    /**
     * Extra key for platform 2, for extra that includes list of feedbacks
     */
    String EXTRA_KEY_FEEDBACKS_V2 = "feedbacks_v2";

    /**
     * Platform 1 set on intents
     */
    int PLATFORM_VERSION_ONE = 1;

    /**
     * Platform 2 set on intents
     */
    int PLATFORM_VERSION_TWO = 2;

    /**
     * JSON key that identifies the CIF version
     */
    String JSON_KEY_CIF = "cif";

    /**
     * JSON key that identifies the cards
     */
    String JSON_KEY_CARDS = "cards";

    /**
     * JSON key that identifies the flattened feedbacks array
     */
    String JSON_KEY_FEEDBACKS = "feedbacks";

    /**
     * Actions supported by Pinochle
     */
    enum Action {
        /**
         * Sent by addCards.
         */
        ADD_UPDATE_CARDS("com.amazon.pinochle.deviceagent.action.ADD_UPDATE_CARDS"),
        /**
         * Sent by all three deleteCards overloads, with or without the type and id filters.
         */
        DELETE_CARDS("com.amazon.pinochle.deviceagent.action.DELETE_CARDS"),
        /**
         * Sent by dismissCards, even with an empty card list.
         */
        DISMISS_CARDS("com.amazon.pinochle.deviceagent.action.DISMISS_CARDS"),
        /**
         * Sent by all replaceAllCards overloads.
         */
        REPLACE_ALL_CARDS("com.amazon.pinochle.deviceagent.action.REPLACE_ALL_CARDS"),
        ADD_FEEDBACK("com.amazon.pinochle.deviceagent.action.ADD_FEEDBACK"),
        HIDE_CARD("com.amazon.pinochle.deviceagent.action.HIDE_CARD"),
        ENABLE_LBS("com.amazon.pinochle.deviceagent.action.ENABLE_LBS");

        /**
         * Full action string, returned by toString and used directly as the Intent action.
         */
        private final String mActionName;

        Action(final String actionName) {
            mActionName = actionName;
        }

        /**
         * Overridden so that new Intent(action.toString()) gets the full action string instead of
         * the constant name, such as ADD_UPDATE_CARDS.
         */
        @Override
        public String toString() {
            return mActionName;
        }

        /**
         * Overloads rather than overrides Object.equals, so it is chosen only when the argument's
         * static type is String; a null argument returns false.
         */
        public boolean equals(final String action) {
            return this.toString().equals(action);
        }
    }

    /**
     * Events supported by Pinochle
     */
    enum Event {
        ON_FOREGROUND("com.amazon.pinochle.deviceagent.event.ON_FOREGROUND"),
        ON_BACKGROUND("com.amazon.pinochle.deviceagent.event.ON_BACKGROUND"),
        ON_MORE_CARDS("com.amazon.pinochle.deviceagent.event.ON_MORE_CARDS"),
        ON_VIEW_OPEN("com.amazon.pinochle.deviceagent.event.ON_VIEW_OPEN"),
        ON_VIEW_CLOSE("com.amazon.pinochle.deviceagent.event.ON_VIEW_CLOSE");

        /**
         * Full event string, returned by toString.
         */
        private final String mEventName;

        Event(final String eventName) {
            mEventName = eventName;
        }

        @Override
        public String toString() {
            return mEventName;
        }

        /**
         * Same String overload as Action.equals: true only for the exact event string, and false
         * for null.
         */
        public boolean equals(final String event) {
            return this.toString().equals(event);
        }
    }
}
