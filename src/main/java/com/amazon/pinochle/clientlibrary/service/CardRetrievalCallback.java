package com.amazon.pinochle.clientlibrary.service;

/**
 * Implementations must accept a null array, which means retrieval failed.
 */
public interface CardRetrievalCallback {
    /**
     * Executed when the Cards for the User have been retrieved.  The array
     * is <code>null</code> if an error occurred.
     * @param cardList Card data representing all of the user's Cards.
     */
    public void onAllCardsReceived(final String[] cardList);
}
