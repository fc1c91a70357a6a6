package com.amazon.pinochle.clientlibrary.card;

import android.content.Context;
import android.view.View;

/**
 * An item with state, index and change tracking, kept in a {@link StatefulAdapter} dataset.
 * Items are identified by {@link #getUniqueIdentifier()}.
 */
public abstract class StatefulItem {
    /**
     * Signifies the kind of view/state an item currently should be in.
     */
    public enum State {
        NORMAL, NEW, DISMISSED, HIDDEN, SHOW_MORE, SHOW_LESS
    }

    // Current state of this item
    protected State mState;
    // Index of this item in the dataset
    protected int mIndex;
    /**
     * Did item get changed in this dataset update.
     * False after a {@link StatefulAdapter#updateDataSet(List)} if {@link #updateItem(StatefulItem)}
     * reported no change.
     */
    protected boolean mIsChanged;
    /*
     * Is item removed, e.g. because it was missing from the data passed to
     * {@link StatefulAdapter#updateDataSet(List)}
     */
    protected boolean mIsRemoved;

    {
        // This runs for every subclass constructor. A new item starts as NEW and changed, with
        // index -1 until an adapter places it.
        mState = State.NEW;
        mIndex = -1;
        mIsChanged = true;
        mIsRemoved = false;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public void setState(State state) {
        setState(state, false);
    }

    public void setState(State state, boolean setChanged) {
        // A null state is ignored. Setting the current state again never marks the item changed,
        // and this method only ever raises the flag, never clears it.
        if (state != null && !state.equals(mState)) {
            mState = state;
            if (setChanged) {
                mIsChanged = true;
            }
        }
    }

    public State getState() {
        return mState;
    }

    public boolean isChanged() {
        return mIsChanged;
    }

    public void setChanged(boolean isChanged) {
        this.mIsChanged = isChanged;
    }

    /**
     * If a StatefulItem was removed from the dataset
     * @return true means not visible to user in dataset
     */
    public boolean isRemoved() {
        return mIsRemoved;
    }

    public void setRemoved(boolean isRemoved) {
        this.mIsRemoved = isRemoved;
    }

    /**
     * As an alternative to getView(Context), intitial StatefulItem data (state, index)
     * can be set on an existing view.
     * @param context Context to retrieve view configuration information
     */
    public abstract void refreshView(Context context);

    /**
     * @param context Context to retrieve view configuration information
     * @return A android {@link View} instance.
     */
    public abstract View getView (Context context);

    /**
     * @return identifier of StatefulItem(s)
     */
    public abstract String getUniqueIdentifier();

    /**
     * A {@link StatefulItem} should know how to update itself
     * based on a new dataset (e.g. when calling {@link StatefulAdapter#updateDataSet(List)} )
     * @param newItem {@link StatefulItem} instance coming from
     *                           a {@link StatefulAdapter#updateDataSet(List)} call
     * @return true if "this" was changed based on the content of newItem
     * false otherwise (e.g. if newItem represents the same thing as current {@link StatefulItem}
     * instance).
     */
    public abstract boolean updateItem(StatefulItem newItem);

    @Override
    public String toString() {
        // Calls the abstract getUniqueIdentifier, so subclasses must be able to answer it.
        return "StatefulItem{" +
                "mState=" + mState +
                ", mIndex=" + mIndex +
                ", mIsChanged=" + mIsChanged +
                ", mIsRemoved=" + mIsRemoved +
                ", uuid=" + getUniqueIdentifier() +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Items are equal only if they have the same runtime class and the same identifier. Two
        // subclasses sharing an identifier are not equal. StatefulAdapter relies on this to match
        // old and new items.
        if (o == null || getClass() != o.getClass()) return false;

        StatefulItem that = (StatefulItem) o;

        String thisUid = this.getUniqueIdentifier();
        String thatUid = that.getUniqueIdentifier();
        // A null identifier equals only another null identifier.
        return !(thisUid != null ? !thisUid.equals(thatUid) : thatUid != null);
    }

    @Override
    public int hashCode() {
        String uid = getUniqueIdentifier();
        // Matches equals: a null identifier hashes to 0.
        return uid != null ? uid.hashCode() : 0;
    }
}
