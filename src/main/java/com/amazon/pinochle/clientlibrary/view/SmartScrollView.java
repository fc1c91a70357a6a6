package com.amazon.pinochle.clientlibrary.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Scroll view extended to support listening to child views as they are scrolled into and out of view on screen.
 */
public class SmartScrollView extends ScrollView {

	/**
	 * While null, visibility changes are still tracked but nobody is notified.
	 */
	private ChildVisibilityChangedListener mListener;

	/** Time interval in MS during which scroll events are batched up prior running the visibility check once */
	private static final int SCAN_DELAY_MS = 10;

	/** Runnable reference used to support post and cancel of the visible scan task */
	private Runnable mVisibleScanRunnable = new Runnable() {
		// A single instance is kept so removeCallbacks can find and cancel the pending post.
		@Override
		public void run() {
			resolveAllVisibleViews();
		}
	};

	/** Current first view in the container positioned on-screen  */
	private int mFirstVisiblePosition;

	/** Current count of visible child views */
	private int mVisibleItemCount;

	public SmartScrollView(Context context) {
		super(context);
	}

	public SmartScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @return the zero-based position of the topmost view in the container
	 */
	public int getFirstVisiblePosition() {
		// Values from the most recent scan. Both are 0 before any scan.
		return mFirstVisiblePosition;
	}

	/**
	 * @return the number of views currently being displayed
	 */
	public int getVisibleItemCount() {
		return mVisibleItemCount;
	}

	/**
	 *	@param listener the new listener or null
	 */
	public void setChildVisibilityChangedListener(ChildVisibilityChangedListener listener) {
		mListener = listener;
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// Schedule a visibility scan if the view hasn't been scrolled out of view
		if (getVisibility() == VISIBLE) {
			// Each scroll event cancels and reposts the scan. A burst of scroll events leads to
			// one scan 10 ms after the last event.
			scheduleVisibilityScan();
		}
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		// The visibility refers to changedView, which can be this view or one of its ancestors.
		if (visibility == VISIBLE) {
			// Scan now
			resolveAllVisibleViews();
		} else {
			// Cancel any pending tasks and update positions
			cancelVisibilityScan();

			// Update positions and size to zero as the view moved off screen
			if (hasChildren()) {
				// Reset to (0, 0) only when the container has children; otherwise the previous
				// values are kept. The listener fires only if the values actually change.
				updateVisiblePositions(0, 0);
			}
		}
	}

	/**
	 * Sets up a task to get run in x ms to determine the new positions and count of the views on
	 * screen.
	 */
	private void scheduleVisibilityScan() {
		// Cancel any other pending scans
		cancelVisibilityScan();

		// Post new request slightly delayed
		postDelayed(mVisibleScanRunnable, SCAN_DELAY_MS);
	}

	/**
	 * Cancels any pending scans to determine if new views are on screen.
	 */
	private void cancelVisibilityScan() {
		removeCallbacks(mVisibleScanRunnable);
	}

	/**
	 * Scan through the container with child views to determine which immediate children are visible
	 * on screen. Update the positions if necessary for listeners.
	 */
	void resolveAllVisibleViews() {
		// Scan through the container looking for visible children
		int firstVisibleChild = 0;
		int visibleChildCount = 0;
		boolean foundFirst = false;

		// Scan through the single direct child (the container) looking for newly added or removed visible children
		ViewGroup container = getDirectChild();

		// Check if the container exists in the view hierarchy
		if (container != null) {

			// Check the drawing rect of the scroll view (visible portion), no offset as its calculate from the scroll view itself
			Rect scrollViewDrawingRect = getDrawingRect();

			// Reuse object for calculating the intersection portion
			Rect targetHitRect = new Rect();

			// Default to the first child in the container
			for (int index = 0; index < container.getChildCount(); index++) {
				// Get child
				View childView = container.getChildAt(index);

				// Scan through every direct child looking for views that intersect with whats displayed on the screen
				childView.getHitRect(targetHitRect);
				// Assumes children are stacked in order, so the visible ones are contiguous. With
				// children 0 to 5 and 2 to 4 on screen, the result is first 2 and count 3, and the
				// loop stops at child 5.
				if (Rect.intersects(scrollViewDrawingRect, targetHitRect)) {
					if (!foundFirst) {
						// Record the first view's position
						firstVisibleChild = index;
						foundFirst = true;
					}

					// Add to number of visible children for this current view
					visibleChildCount++;
				} else if (foundFirst) {
					// Stop scanning - nothing more to see
					break;
				}
			}
		}

		// With no container, or no child on screen, this reports (0, 0).
		updateVisiblePositions(firstVisibleChild, visibleChildCount);
	}

	/**
	 * Updates the internal visibility values and fires an event if necessary.
	 *
	 * @param firstVisibleChild first on screen position
	 * @param visibleChildCount number of on screen views
	 */
	void updateVisiblePositions(int firstVisibleChild, int visibleChildCount) {
		// Only if these values have changed do we update and fire the change event
		if ((mFirstVisiblePosition != firstVisibleChild) || (mVisibleItemCount != visibleChildCount)) {
			// Both fields change together, and the listener is told only when at least one
			// differs.
			mFirstVisiblePosition = firstVisibleChild;
			mVisibleItemCount = visibleChildCount;

			// Fire change event
			if (mListener != null) {
				mListener.onChildVisibilityChanged(firstVisibleChild, visibleChildCount);
			}
		}
	}

	/**
	 * Fills the given rect with the hit rect of the child view.
	 *
	 * @param child target view
	 * @param outRect rect that receives the result
	 */
	void getHitRect(View child, Rect outRect) {
		child.getHitRect(outRect);
	}

	/**
	 * Returns the visible portion of the scroll view.
	 *
	 * @return current drawing rect
	 */
	Rect getDrawingRect() {
		// The drawing rect includes the current scroll offset. It lines up with the children's hit
		// rects when the container sits at the top left of the scroll content.
		Rect drawingRect = new Rect();

		// Check the drawing rect of the scroll view (visible portion), no offset as its calculate from the scroll view itself
		getDrawingRect(drawingRect);
		return drawingRect;
	}

	/**
	 * Gets the single direct child container.
	 *
	 * @return single direct child container if it exists
	 */
	ViewGroup getDirectChild() {
		// The first child is cast to ViewGroup, and a child of another view type throws
		// ClassCastException.
		return (getChildCount() > 0) ? (ViewGroup) getChildAt(0) : null;
	}

	/**
	 * @return true if a single direct child container with children exists
	 */
	private boolean hasChildren() {
		ViewGroup directChild = getDirectChild();
		return (directChild != null) && (directChild.getChildCount() > 0);
	}

	/**
	 * Interface definition for listener notified when a new child view is scrolled on-screen or is scrolled off-screen.
	 */
	public interface ChildVisibilityChangedListener {
		/**
		 * Called when the number of visible items changes.
		 *
		 * @param firstVisibleItem The position of the topmost view in the container
		 * @param visibleItemCount The count of the number of visible views in the container
		 */
		void onChildVisibilityChanged(int firstVisibleItem, int visibleItemCount);
	}
}
