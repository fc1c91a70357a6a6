/*
 * Observer with a whole-set change callback and a single-item change callback.
 */
package com.amazon.pinochle.clientlibrary.card;

public interface SingleItemObserver<T> {
	public void onChanged();
	public void onSingleItemChanged(T item);
}
