package com.amazon.pinochle.clientlibrary.card;

/**
 * Interface for whoever is keeping track of Card data.
 */
public interface CardChangeListener {
	
	/**
	 * A Card just became displayable.
	 */
	public void onDisplayable(final LibraryCard card);
	
	/**
	 * A Card just became not displayable.
	 */
	public void onNotDisplayable(final LibraryCard card);
}
