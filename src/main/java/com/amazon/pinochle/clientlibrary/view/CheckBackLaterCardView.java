package com.amazon.pinochle.clientlibrary.view;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.device.context.PlatformContextCardManager;
import com.amazon.device.context.card.ui.Template;
import com.amazon.pinochle.clientlibrary.utils.LayoutUtils;
import com.amazon.pinochle.clientlibrary.utils.LogUtils;
import com.amazon.pinochle.clientlibrary.view.template.Template9CardView;
import com.amazon.pinochle.clientlibrary.view.text.ActionLinkMovementMethod;
import com.amazon.pinochle.clientlibrary.view.text.ActionLinkSpan;
import com.amazon.software.pinochle.clientlibrary.R;

/**
 * A view extension to the template9 card that displays an additional message and button
 * that enables a user to tap and fetch a new set of cards on demand.
 */
public class CheckBackLaterCardView extends Template9CardView {

	/** Number of MS to delay before resetting the view back to a ready state when user taps the button */
	private static final int RESET_STATE_DELAY_MS = 4000;

	/** SDK Handle to the clickable button view */
	private TextView mGenerateMoreTextView;

	/** Current state of the view */
	private CheckBackLaterState mState;
	
	/** All possible states of the Check Back Later card view */
	public enum CheckBackLaterState {
		CHECK, CHECKING
	}

	public CheckBackLaterCardView(Context context) {
		super(context);
	}

	@Override
	protected void setupContentView(Context context, ViewGroup contentWrapper, Template filteredTemplateFormat) {
		// The base setup runs before the lookup below, which reads the first child of the action
		// links layout.
		super.setupContentView(context, contentWrapper, filteredTemplateFormat);

		// Reference the View holding the clickable button
		if (mGenerateMoreTextView == null) {
			// Looked up only once and then kept. If the layout is missing or empty, the reference
			// stays null and every setCheckBackState call only logs a warning.
			LinearLayout actionLinksContainer = getActionLinksLayout();

			// There should be only one child position corresponding to the button before adding any dynamic button views
			if (actionLinksContainer != null) {
				if (actionLinksContainer.getChildCount() > 0) {
					// The cast assumes the first child is a TextView. Any other view type throws
					// ClassCastException here.
					mGenerateMoreTextView = (TextView) actionLinksContainer.getChildAt(0);
				}
			}
		}

		// Initialize view to the initial check state
		setCheckBackState(CheckBackLaterState.CHECK);
	}

	/**
	 * Every instance returns the same identifier, the class simple name.
	 */
	@Override
	public String getUniqueIdentifier() {

		// There is only one view type and instance of this class in the cards
		return CheckBackLaterCardView.class.getSimpleName();
	}

	/**
	 * Updates the view to either the CHECK or CHECKING state based upon whether the user is tapping
	 * the generate more button.
	 *
	 * @param state the new state of the view
	 */
	public void setCheckBackState(CheckBackLaterState state) {
		// A repeat of the current state changes nothing. A second setupContentView while already
		// in CHECK therefore leaves the existing span in place.
		if (mGenerateMoreTextView == null) {
			LogUtils.warn(this, "Can not set CheckBackLaterState without first setting data");
		} else if (state == null) {
			LogUtils.warn(this, "Can not set null CheckBackLaterState");
		} else if (state.equals(mState)) {
			// View already in that state
		} else {
			// Update state
			mState = state;

			// The span and its click runnable are rebuilt each time the view enters CHECK from
			// another state.
			if (CheckBackLaterState.CHECK.equals(mState)) {
				// Display the standard button and allow it to be tapped again
				String buttonText = LayoutUtils.getString(mContext, R.string.check_back_later_action);

				// The span covers the whole label, from 0 to its length.
				SpannableString spannableText = new SpannableString(buttonText);

				// Add the SDK required span to intercept clicks on this text
				spannableText.setSpan(new ActionLinkSpan(getContext(), new Runnable() {
					@Override
					public void run() {
						// A failed onMoreCards call is only logged. The view still switches to
						// CHECKING and schedules the reset either way.
						try {
							(new PlatformContextCardManager(mContext, CheckBackLaterCardView.class.getName())).onMoreCards();
						} catch (Exception e) {
							LogUtils.error(this, "Error sending onMoreCards event to PDA");
						}

						// Button tapped, switch view state
						setCheckBackState(CheckBackLaterState.CHECKING);

						// Setup a delay to reset back to the original state
						resetStateAfterDelay();
					}
				}), 0, buttonText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				// Update view
				mGenerateMoreTextView.setText(spannableText);
				mGenerateMoreTextView.setMovementMethod(new ActionLinkMovementMethod());
			} else if (CheckBackLaterState.CHECKING.equals(mState)) {
				// In checking state, replace the button with plain progress text
				String waitingText = LayoutUtils.getString(mContext, R.string.check_back_later_progress);
				// Plain text replaces the spanned label, so the button cannot be tapped again
				// until the state returns to CHECK.
				mGenerateMoreTextView.setText(waitingText);

				// Inform the accessibility manager of the state change
				String accessibilityText = LayoutUtils.getString(mContext, R.string.talkback_check_back_later_progress);
				// Announced only when entering CHECKING, since repeat states return early.
				announceForAccessibility(accessibilityText);
			}
		}
	}

	/**
	 * Delays for a certain period of time before resetting the view back to a ready state if it
	 * doesn't update in due time.
	 */
	private void resetStateAfterDelay() {
		// getHandler is null while the view is not attached to a window. Then no reset is
		// scheduled, and the view stays in CHECKING until CHECK is set from elsewhere, such as
		// resetCardState.
		Handler handler = getHandler();

		if (handler != null) {
			// Clean up this view's earlier request, if any. The handler is the window's, shared
			// with other views, so only requests posted with this view as token are removed.
			handler.removeCallbacksAndMessages(this);

			// Post new request, switching back to the CHECK state
			handler.postAtTime(new Runnable() {
				@Override
				public void run() {
					// Goes through setCheckBackState, so a view already back in CHECK is left
					// unchanged.
					setCheckBackState(CheckBackLaterState.CHECK);
				}
			}, this, SystemClock.uptimeMillis() + RESET_STATE_DELAY_MS);
		}
	}

}
