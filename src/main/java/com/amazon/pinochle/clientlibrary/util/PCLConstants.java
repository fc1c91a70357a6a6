package com.amazon.pinochle.clientlibrary.util;

/**
 * Constants used all over PCL should be placed here.
 */
public class PCLConstants {

    /**
     * Producer related constants should be placed here, these are
     * useful ids needed to create a new producer. If there are other
     * producer ids created add a new inner interface builtin with
     * the Producer's id and the name of its card type. Currently a Producer
     * means Card Type at the moment.
     *
     */
    public interface PCLProducersConstants {
        // :(Checkback-later Producer Start
        public static final String CHECK_BACK_LATERCARD_PRODUCER_ID = "com.amazon.pinochle.clientlibrary";
        public static final String CHECK_BACK_LATER_CARD_TYPE = "checkback-later";
        // Checkback-later Producer End :)
    }

    /**
     * Same string as CHECK_BACK_LATERCARD_PRODUCER_ID. The two are separate constants, so changing
     * one leaves the other.
     */
    public static final String PRODUCER_ID = "com.amazon.pinochle.clientlibrary";
    /**
     * AccountChangeReceiver does not check the action itself.
     */
    public static final String ACCOUNT_ADDED_ACTION = "com.amazon.dcp.sso.action.account.added";
    public static final String ACCOUNT_REMOVED_ACTION = "com.amazon.dcp.sso.action.account.removed";

    /**
     * Private so the class only holds constants and is never instantiated.
     */
    private PCLConstants() {

    }

}
