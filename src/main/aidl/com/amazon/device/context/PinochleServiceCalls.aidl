package com.amazon.device.context;

/**
 * Calls the platform service answers for a client bound with CLIENT_BIND.
 */
interface PinochleServiceCalls {
    /**
     * Returns one card JSON per card the platform holds.
     */
    String[] getAllCards();
}
