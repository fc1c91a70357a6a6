package com.amazon.pinochle.clientlibrary.card;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maintains a dataset of {@link StatefulItem}s (in the form of a list) and fires events to its
 * {@link SingleItemObserver}s when items are modified.
 */
public class StatefulAdapter<T extends StatefulItem> {
    protected final Context mContext;
    private List<T> mData;
    protected SingleItemObservable mCardDataSetObservable;

    public StatefulAdapter(Context context) {
        mContext = context;
        mData = null;
        mCardDataSetObservable = new SingleItemObservable();
    }

    List<T> getData() {
        return mData;
    }

    void setData(List<T> data) {
        mData = data;
    }

    /**
     * Update the {@link StatefulAdapter}'s dataset.
     *
     * @param data The dataset we use to update the one we own.
     */
    public void updateDataSet(List<T> data) {
        boolean changed = false;
        List<T> result = new ArrayList<>();
        // Keyed by the items themselves, so matching uses StatefulItem equality (unique identifier
        // and class). Insertion order is kept, so items that are gone get reinserted in their old
        // order. The value is the instance this adapter already holds.
        Map<T, T> origDataMap = new LinkedHashMap<>();
        if (mData != null) {
            for (T cardViewState : mData) {
                origDataMap.put(cardViewState, cardViewState);
            }
        } else {
            changed = true;
        }

        // Update existing items and add new cards.
        // If old card exists in our current set (in this.mData),
        // call its updateItem() and keep it instead of the dataset's card.
        for (int newIdx = 0; newIdx < data.size(); newIdx++) {
            T newItem = data.get(newIdx);
            // A fresh instance with the same identifier finds the held one, because equals and
            // hashCode go only by getUniqueIdentifier.
            T originalItem = origDataMap.get(newItem);

            T itemToAdd;
            if (originalItem != null) {
                // An item flagged removed by an earlier update is present again.
                originalItem.setRemoved(false);
                if (originalItem.updateItem(newItem)) {
                    originalItem.setChanged(true);
                    changed = true;
                } else {
                    originalItem.setChanged(false);
                }
                itemToAdd = originalItem;
                // Afterwards the map holds only items missing from the new data. If an identifier
                // repeats in data, its later copies find no original and are added as new items.
                origDataMap.remove(originalItem);
            } else {
                // new card
                itemToAdd = newItem;
                changed = true;
            }
            result.add(itemToAdd);
            itemToAdd.setIndex(newIdx);
        }

        // Mark cards that are no longer in the dataset as removed, keeping them at their old position
        for (Map.Entry<T, T> entry : origDataMap.entrySet()) {
            T originalItem = entry.getValue();
            originalItem.setRemoved(true);
            int indexToInsert = originalItem.getIndex();
            // The old index can be past the end. For example, old index 7 with 3 results gives an
            // insert at 3, the end.
            if (indexToInsert > result.size()) { // bound the index of insert
                indexToInsert = result.size();
            }
            result.add(indexToInsert, originalItem);
            originalItem.setIndex(indexToInsert);
            changed = true;
        }

        // With nothing changed, mData and its list are left alone and observers are not notified.
        // Per-item changed flags and indices are still updated.
        if (changed) {
            if (mData != null) {
                // The old list is emptied, not replaced in place, so anyone still holding it sees
                // it empty.
                mData.clear();
            }
            mData = result;
            notifyCardsChanged();
        }
    }

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    /**
     * With persist true, the item leaves the list and later items are renumbered. With persist
     * false, it stays at its position and is only flagged removed. A bad position throws once data
     * is set.
     */
    public T removeItem(int position, boolean persist, boolean notify) {
        T data = null;
        if (mData != null) {
            if (persist) {
                data = mData.remove(position);
                refreshIndices(position);
            } else {
                data = mData.get(position);
                data.setRemoved(true);
            }
            if (notify && data != null) {
                notifySingleCardChanged(data);
            }
        }
        return data;
    }

    private void refreshIndices(int start) {
        for (int i = start; i < mData.size(); i++) {
            mData.get(i).setIndex(i);
        }
    }

    public void notifyCardsChanged() {
        mCardDataSetObservable.notifyChanged();
    }

    public void notifySingleCardChanged(T data) {
        mCardDataSetObservable.notifySingleItemChanged(data);
    }

    public void registerObserver(SingleItemObserver observer) {
        mCardDataSetObservable.registerObserver(observer);
    }

    public void unregisterObserver(SingleItemObserver observer) {
        mCardDataSetObservable.unregisterObserver(observer);
    }
}
