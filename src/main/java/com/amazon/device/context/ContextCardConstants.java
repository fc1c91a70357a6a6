package com.amazon.device.context;

/**
 * Constants used for communication with ContextCardService.
 */
public final class ContextCardConstants {

    /**
     * ACTION String for intent that notifies the service that dismiss was clicked
     */
    public static final String ACTION_ON_DISMISS_CARD = "com.amazon.pinochle.api.ON_DISMISS_CARD";

    /**
     * ACTION String for intent that notifies the service that hide card was clicked
     */
    public static final String ACTION_ON_HIDE_CARD = "com.amazon.pinochle.api.ON_HIDE_CARD";

    /**
     * ACTION String for intent that notifies the service that unhide card was clicked
     */
    public static final String ACTION_ON_UNHIDE_CARD = "com.amazon.pinochle.api.ON_UNHIDE_CARD";

    /**
     * EXTRA key for extra that includes the card data
     */
    public static final String EXTRA_KEY_CARD_DATA = "cards";

    /**
     * EXTRA key for extra that includes the card type
     */
    public static final String EXTRA_KEY_CARD_TYPE = "card_type";
}
