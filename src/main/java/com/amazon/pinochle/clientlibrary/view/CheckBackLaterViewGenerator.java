package com.amazon.pinochle.clientlibrary.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.View;

import com.amazon.android.library.LibraryUtil;
import com.amazon.device.context.ValidationException;
import com.amazon.device.context.card.Card;
import com.amazon.device.context.card.CardBuilder;
import com.amazon.device.context.card.ui.ActionLink;
import com.amazon.device.context.card.ui.Template9;
import com.amazon.pinochle.clientlibrary.caching.SicsHelper;
import com.amazon.pinochle.clientlibrary.card.LibraryCard;
import com.amazon.pinochle.clientlibrary.metrics.CardMetricsManager;
import com.amazon.pinochle.clientlibrary.utils.LayoutUtils;
import com.amazon.pinochle.clientlibrary.utils.LogUtils;
import com.amazon.software.pinochle.clientlibrary.R;

import java.util.UUID;
import java.util.concurrent.ExecutorService;

/**
 * Generates a new card view capable of prompting the user to tap a button to fetch new cards.
 */
public class CheckBackLaterViewGenerator {
	/** Constants representing the package, producer and card IDs to use for this card */
	private static final String PACKAGE_NAME = "com.amazon.software.pinochle.clientlibrary";
	/**
	 * Fixed values, so every card this generator builds has the same producer, card, instance IDs
	 * and type.
	 */
	private static final String PRODUCER_ID = "com.amazon.pinochle.clientlibrary";
	private static final String CARD_ID = "checkback-later";
	private static final String INSTANCE_ID = "1";
	private static final String CARD_TYPE = "checkback-later";

	/** Host application context used by the library to create views */
	private final Context mHostContext;

	/** Reference to the manager used to collect and record all metrics */
	private final CardMetricsManager mMetricsManager;

	/** Instance of the SICS Helper used to cache and store some card UI data */
	private final SicsHelper mSicsHelper;

	/** Executor used for background threads to manage loading shared resources and data */
	private final ExecutorService mBackgroundExecutor;

	/** Reference to the instance of the view created by the library */
	private CheckBackLaterCardView mCheckBackLaterView;

	/**
	 * Creates a new instance of this object.
	 *
	 * @param context host application context
	 * @param cardMetricsManager metrics manager
	 * @param sicsHelper cache helper
	 * @param backgroundExecutor background thread executor
	 */
	public CheckBackLaterViewGenerator(Context context, CardMetricsManager cardMetricsManager,
									   SicsHelper sicsHelper, ExecutorService backgroundExecutor) {

		mHostContext = context;
		mMetricsManager = cardMetricsManager;
		mSicsHelper = sicsHelper;
		mBackgroundExecutor = backgroundExecutor;
	}

	/**
	 * Gets the CheckBackLater view. Creates it if it hasn't already been created.
	 *
	 * @return view containing the CheckBackLater card, or null if the card could not be built
	 */
	public View getView() {
		// Built once and cached. If building fails the field stays null, and the next call tries
		// again.
		if (mCheckBackLaterView == null) {
			// Build card and create instance of view
			try {
				// Create card builder
				CardBuilder cardBuilder = buildCardBuilder();

				// Build wrapper template
				Template9 card9Template = buildTemplate();

				// Add template to card
				Card card = cardBuilder.withTemplates(card9Template).build();
				LogUtils.debug(this, "Card: " + card);

				// Create an instance of the card wrapper and view
				LibraryCard cardWrapper = new LibraryCard(mHostContext, 0.0, mMetricsManager, new
						CheckBackLaterCardViewFactory(), card, mBackgroundExecutor, mSicsHelper);
				// The cast holds because the wrapper was given CheckBackLaterCardViewFactory,
				// which only returns CheckBackLaterCardView.
				mCheckBackLaterView = (CheckBackLaterCardView) cardWrapper.getView(mHostContext);
				cardWrapper.refreshView(mHostContext);
			} catch (ValidationException e) {
				// Only ValidationException is caught here; any other exception propagates to the
				// caller.
				LogUtils.error(this, "Error building card - returning null view");
			}
		}

		return mCheckBackLaterView;
	}

	/**
	 * Resets the internal state of the generator so that its the initial state for the next user to see
	 * the card a second time.
	 */
	public void resetCardState() {
		// Check if the view has already been created
		if (mCheckBackLaterView != null) {
			// Does nothing until getView has built the view at least once.
			mCheckBackLaterView.setCheckBackState(CheckBackLaterCardView.CheckBackLaterState.CHECK);
		}
	}

	/**
	 * Sets up the non-UI related card fields.
	 *
	 * @return a new card builder
	 */
	private CardBuilder buildCardBuilder() {
		// Each build gets a fresh create time and a new random device ID. The expiry of
		// Long.MAX_VALUE puts the card's expiry at the largest possible time.
		long currentTimeMS = System.currentTimeMillis();

		return (new CardBuilder())
				.withCardId(CARD_ID)
				.withProducer(PRODUCER_ID)
				.withInstanceId(INSTANCE_ID)
				.withDeviceId(UUID.randomUUID().toString())
				.withCreateTime(currentTimeMS)
				.withExpiry(Long.MAX_VALUE)
				.withTags("@rp")
				.withType(CARD_TYPE);
	}

	/**
	 * Creates a template for the card.
	 *
	 * @return card template for this view
	 */
	private Template9 buildTemplate() {
		// Stays null when the library context, its resources or the template cannot be created.
		// Both failures are only logged.
		Template9 templateSpec = null;

		try {
			// Create a context for the library so that we can load resources including the template content
			Context packageContext = LibraryUtil.createLibraryContext(mHostContext,	PACKAGE_NAME, 0);
			PackageManager pm = packageContext.getPackageManager();
			Resources resources = pm.getResourcesForApplication(PACKAGE_NAME);

			// Create the card template with UI elements
			templateSpec = new Template9.Builder(resources.getString(R.string.check_back_later_title),
					resources.getString(R.string.check_back_later_desc))
					.withIsDismissable(false)
					.withMoreInfoAvailable(false)
					.withActionLink(buildActionLink())
					.build();
		} catch (PackageManager.NameNotFoundException e) {

			// This is an internal error - wait for an application restart or card refresh to fix
			LogUtils.error(this, "Exception while creating library context", e);
		} catch (ValidationException e) {

			// This is an internal error - wait for an application restart or card refresh to fix
			LogUtils.error(this, "Exception while creating library context", e);
		}

		return templateSpec;
	}

	/**
	 * Creates the action link used to generate more cards.
	 *
	 * @return action link UI sections with no data from the PDA
	 */
	private ActionLink buildActionLink() {
		// The label comes from the host context, while the title and description come from the
		// library package resources.
		String actionLabel = LayoutUtils.getString(mHostContext, R.string.check_back_later_action);
		return new ActionLink(actionLabel, null);
	}

}
