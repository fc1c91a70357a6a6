/*
 * Sends either a whole-set change or a one-item change to each registered SingleItemObserver,
 * holding the observer list's lock while calling them.
 */
package com.amazon.pinochle.clientlibrary.card;

import android.database.Observable;

/**
 * Tells its {@link SingleItemObserver}s of a change to the whole data set or to one item.
 */
public class SingleItemObservable extends Observable<SingleItemObserver> {

    public void notifyChanged() {
        synchronized (mObservers) {
            // Walks backwards, so an observer that removes itself mid-call doesn't shift those
            // still to come.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void notifySingleItemChanged(Object item) {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onSingleItemChanged(item);
            }
        }
    }
}
