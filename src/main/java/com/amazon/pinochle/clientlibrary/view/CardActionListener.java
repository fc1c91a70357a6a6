package com.amazon.pinochle.clientlibrary.view;

import com.amazon.pinochle.clientlibrary.card.LibraryCard;

/**
 * Interface to handle card actions originating from the card.
 */
public interface CardActionListener {

    /**
     * Call-back when the close icon is clicked.
     * @param card : the card that was dismissed.
     */
    public void onClose(LibraryCard card);

    /**
     * Call-back when the dismissal of a card is undone.
     * @param card : the card whose dismissal was undone.
     */
    public void onDismissUndone(LibraryCard card);
    
    /**
     * Call-back when the card's thumbs-up (useful) icon is clicked.
     * @param card : the card associated with this action.
     */
    public void onUsefulThumbsUp(LibraryCard card);
    
    /**
     * Call-back when the card's thumbs-down (not-useful) icon is clicked.
     * @param card : the card associated with this action.
     */
    public void onUsefulThumbsDown(LibraryCard card);


}
