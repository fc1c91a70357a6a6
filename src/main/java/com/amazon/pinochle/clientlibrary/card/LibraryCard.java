/*
 * Wraps one Card with its lazily created CardView, a sort position, a listener set, recorded image
 * URIs and a metrics helper. The inner LibraryCardMetrics submits each report to the shared
 * background executor. When the task runs, it reads the card's current data and index, bumps
 * counters on the CardMetricsManager and, if a session id exists, sends feedback through a
 * PlatformContextCardManager built for the card's producer. Equality and hashing use a
 * producer/type/cardId string, while compareTo orders by sort position. updateItem adopts newer
 * card data and reports whether the template list changed, and releaseImages hands the recorded
 * URIs back to the SicsHelper.
 */
package com.amazon.pinochle.clientlibrary.card;

import android.content.Context;
import android.os.SystemClock;

import com.amazon.device.context.FeedbackFactory;
import com.amazon.device.context.PlatformContextCardManager;
import com.amazon.device.context.card.Card;
import com.amazon.device.context.card.ui.Template;
import com.amazon.pinochle.clientlibrary.caching.SicsHelper;
import com.amazon.pinochle.clientlibrary.metrics.CardMetricsHelper;
import com.amazon.pinochle.clientlibrary.metrics.CardMetricsManager;
import com.amazon.pinochle.clientlibrary.utils.LogUtils;
import com.amazon.pinochle.clientlibrary.utils.SessionIdManager;
import com.amazon.pinochle.clientlibrary.view.CardViewFactory;
import com.amazon.pinochle.clientlibrary.view.template.CardView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * Lowest level view representation for generic Card data. It wraps the Card data together with
 * extra fields used to manage displaying the Card and metrics surrounding the Card.
 */
public class LibraryCard extends StatefulItem implements Comparable<LibraryCard>  {
    /**
     * Passed as the tag on every counter call made by the metrics methods.
     */
    private static final String TAG = LibraryCard.class.getSimpleName();

	/** milliseconds in 24 hours **/
	private static final long MILLISECONDS_IN_DAY = 86400000L;

	/**
	 * Read only by compareTo, through getSortPosition; lower values sort first.
	 */
	private final double mSortPosition;
    /**
     * Receives the recorded image URIs in releaseImages.
     */
    private final SicsHelper mSicsHelper;
	protected final CardViewFactory mCardViewFactory;

    /**
     * Each submitted report and state data point runs here, so counters and feedback are written
     * off the calling thread, in whatever order the executor runs them.
     */
    private final ExecutorService mBackgroundExecutor;

    private final Context mContext;

    /**
     * Created empty in the constructor and exposed only through the package-private getListeners;
     * this class itself never adds to it or notifies it.
     */
    private final Set<CardChangeListener> mListeners;

    /**
     * An inner, non-static class, so each task reads the enclosing card's data, index, executor,
     * metrics manager and context when it runs, not when it is queued.
     */
    public class LibraryCardMetrics {

        /**
         * One factory per helper; it builds the impression, tap and dismiss feedback objects
         * below.
         */
        private final FeedbackFactory mFeedbackFactory = new FeedbackFactory();

        /**
         * The per-type counter goes through incrementAndRecordUniqueSessionCounter. The position
         * counter, the all-cards counter and the impression feedback follow only when that call
         * returns true.
         */
        public void reportCardImpressionMetric() {
            mBackgroundExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // Read inside run, so if updateItem swapped the data before the task ran, the
                    // newer card is the one reported.
                    final LibraryCard cardViewHolder = LibraryCard.this;
                    final Card card = cardViewHolder.getData();
                    // A card holding null data produces no metrics, only a warning that names its
                    // index.
                    if (card == null) {
                        LogUtils.warn(this, "Cannot generate metrics for null card data at index [" +
                                cardViewHolder.getIndex() + "].");
                        return;
                    }

                    /*
                     * Metric: "CardDisplayCount"
                     */
                    String metric = CardMetricsHelper.buildMetric(CardMetricsHelper.RIGHT_PANEL_CARD_IMPRESSION, card.getType());
                    // This result gates the three blocks below; when it is false, nothing else is
                    // recorded for this impression.
                    final boolean recorded = mMetricsManager.incrementAndRecordUniqueSessionCounter(TAG, metric, 1);
                    if (recorded) {
                        /*
                         * Metric: "CardDisplayCount_POS=i"
                         */
                        String posMetric = CardMetricsHelper.buildMetric(CardMetricsHelper.RIGHT_PANEL_CARD_IMPRESSION, CardMetricsHelper.getPositionString(cardViewHolder.getIndex()));
                        // The position is the card's index at the time the task runs.
                        mMetricsManager.incrementAndRecordCounter(TAG, posMetric, 1);
                    }

                    if (recorded) {
                        /*
                         * Metric: "CardDisplayCount_ALL"
                         */
                        mMetricsManager.incrementAndRecordCounter(TAG, CardMetricsHelper.RIGHT_PANEL_CARD_IMPRESSION_ALL, 1);
                    }

                    if (recorded) {
                        final PlatformContextCardManager pccm =
                                new PlatformContextCardManager(mContext, card.getProducer());

                        // The counters are already recorded by this point, so a missing session id
                        // drops only the feedback.
                        final String sessionId = SessionIdManager.getInstance().getCurrentSessionId();
                        if (sessionId == null) {
                            LogUtils.warn(this,
                                    "Cannot report dismiss metrics for null session or null card.");
                            return;
                        }
                        // The feedback carries the card's request id, the session id, the
                        // wall-clock time and the card's current index.
                        pccm.addFeedback(mFeedbackFactory.newImpressionFeedback(
                                card.getRequestId(),
                                sessionId,
                                System.currentTimeMillis(),
                                cardViewHolder.getIndex()), card);
                    }
                }
            });
        }

        /**
         * Unlike impressions, all three tap counters are recorded on every call, followed by tap
         * feedback whose target is CARD.
         */
        public void reportCardTapMetric() {
            mBackgroundExecutor.submit(new Runnable() {
                @Override
                public void run() {

                    final LibraryCard cardViewHolder = LibraryCard.this;
                    final Card card = cardViewHolder.getData();
                    if (card == null) {
                        LogUtils.warn(this, "Cannot generate metrics for null card data at index [" +
                                cardViewHolder.getIndex() + "].");
                        return;
                    }

                    /*
                     * Metric: "CardTapCount"
                     */
                    String metric = CardMetricsHelper.buildMetric(CardMetricsHelper.RIGHT_PANEL_CARD_TAP, card.getType());
                    mMetricsManager.incrementAndRecordCounter(TAG, metric, 1);

                    /*
                     * Metric: "CardTapCount_POS=i"
                     */
                    String posMetric = CardMetricsHelper.buildMetric(CardMetricsHelper.RIGHT_PANEL_CARD_TAP, CardMetricsHelper.getPositionString(cardViewHolder.getIndex()));
                    mMetricsManager.incrementAndRecordCounter(TAG, posMetric, 1);

                    /*
                     * Metric: "CardTapCount_ALL"
                     */
                    mMetricsManager.incrementAndRecordCounter(TAG, CardMetricsHelper.RIGHT_PANEL_CARD_TAP_ALL, 1);

                    // A new manager is built for each report, using the card's producer.
                    final PlatformContextCardManager pccm =
                            new PlatformContextCardManager(mContext, card.getProducer());

                    // With no current session, the counters above still count but no tap feedback
                    // is sent.
                    final String sessionId = SessionIdManager.getInstance().getCurrentSessionId();
                    if (sessionId == null) {
                        LogUtils.warn(this,
                                "Cannot report dismiss metrics for null session or null card.");
                        return;
                    }
                    pccm.addFeedback(mFeedbackFactory.newTapFeedback(
                            card.getRequestId(),
                            sessionId,
                            System.currentTimeMillis(),
                            cardViewHolder.getIndex(),
                            CardMetricsHelper.CardTapTarget.CARD.toString()), card);
                }
            });
        }

        /**
         * Same steps as tap reporting, but with the dismiss counters and dismiss feedback, which
         * has no tap target.
         */
        public void reportCardDismissMetric() {
            mBackgroundExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    final LibraryCard cardViewHolder = LibraryCard.this;
                    final Card card = cardViewHolder.getData();
                    if (card == null) {
                        LogUtils.warn(this, "Cannot generate metrics for null card data at index [" +
                                cardViewHolder.getIndex() + "].");
                        return;
                    }

                    /*
                     * Metric: "CardDismissCount"
                     */
                    String metric = CardMetricsHelper.buildMetric(CardMetricsHelper.RIGHT_PANEL_CARD_DISMISS, card.getType());
                    mMetricsManager.incrementAndRecordCounter(TAG, metric, 1);

                    /*
                     * Metric: "CardDismissCount_POS=i"
                     */
                    String posMetric = CardMetricsHelper.buildMetric(CardMetricsHelper.RIGHT_PANEL_CARD_DISMISS, CardMetricsHelper.getPositionString(cardViewHolder.getIndex()));
                    mMetricsManager.incrementAndRecordCounter(TAG, posMetric, 1);

                    /*
                     * Metric: "CardDismissCount_ALL"
                     */
                    mMetricsManager.incrementAndRecordCounter(TAG, CardMetricsHelper.RIGHT_PANEL_CARD_DISMISS_ALL, 1);

                    final PlatformContextCardManager pccm =
                            new PlatformContextCardManager(mContext, card.getProducer());

                    final String sessionId = SessionIdManager.getInstance().getCurrentSessionId();
                    if (sessionId == null) {
                        LogUtils.warn(this,
                                "Cannot report dismiss metrics for null session or null card.");
                        return;
                    }
                    pccm.addFeedback(mFeedbackFactory.newDismissFeedback(
                            card.getRequestId(),
                            sessionId,
                            System.currentTimeMillis(),
                            cardViewHolder.getIndex()), card);
                }
            });
        }

        /**
         * Delegates with MORE_INFO, which selects the more-info counter names.
         */
        public void reportMoreInfoClickMetric() {
            reportMoreOrLessClickInfoMetric(CardMetricsHelper.CardTapTarget.MORE_INFO);
        }

        /**
         * Delegates with LESS_INFO, which selects the less-info counter names.
         */
        public void reportLessInfoClickMetric() {
            reportMoreOrLessClickInfoMetric(CardMetricsHelper.CardTapTarget.LESS_INFO);
        }

        /**
         * The counter names are chosen from the tap target on the calling thread, before anything
         * is queued. As with impressions, the position counter, the all counter and the tap
         * feedback follow only when the unique-session counter returns true.
         */
        protected void reportMoreOrLessClickInfoMetric(final CardMetricsHelper.CardTapTarget tapTarget) {
            final String metricPrefix;
            final String allMetricName;
            if (tapTarget == CardMetricsHelper.CardTapTarget.MORE_INFO) {
                allMetricName = CardMetricsHelper.RIGHT_PANEL_CARD_MORE_INFO_ALL;
                metricPrefix = CardMetricsHelper.RIGHT_PANEL_CARD_MORE_INFO;
            } else if (tapTarget == CardMetricsHelper.CardTapTarget.LESS_INFO) {
                allMetricName = CardMetricsHelper.RIGHT_PANEL_CARD_LESS_INFO_ALL;
                metricPrefix = CardMetricsHelper.RIGHT_PANEL_CARD_LESS_INFO;
            } else {
                // Any other target, for example HIDE_CARD, is logged and returns here without
                // queuing a task.
                LogUtils.warn(this, "Cannot generate metrics for tap target [" + tapTarget + "].");
                return;
            }

            // metricPrefix and allMetricName are final locals, so the queued task captures the
            // names chosen above.
            mBackgroundExecutor.submit(new Runnable() {
                @Override
                public void run() {

                    final LibraryCard cardViewHolder = LibraryCard.this;
                    final Card card = cardViewHolder.getData();
                    if (card == null) {
                        LogUtils.warn(this, "Cannot generate metrics for null card data at index [" +
                                cardViewHolder.getIndex() + "].");
                        return;
                    }

                    // The per-type counter name is the chosen prefix combined with the card's
                    // type.
                    String metric = CardMetricsHelper.buildMetric(metricPrefix, card.getType());
                    final boolean recorded = mMetricsManager.incrementAndRecordUniqueSessionCounter(TAG, metric, 1);
                    if (recorded) {
                        /*
                         * Metric: "CardMoreInfoCount_POS=i" or "CardLessInfoCount_POS=i"
                         */
                        String posMetric = CardMetricsHelper.buildMetric(metricPrefix, CardMetricsHelper.getPositionString(cardViewHolder.getIndex()));
                        mMetricsManager.incrementAndRecordCounter(TAG, posMetric, 1);
                    }

                    if (recorded) {
                        /*
                         * Metric: "CardMoreInfoCount_ALL" or "CardLessInfoCount_ALL"
                         */
                        mMetricsManager.incrementAndRecordCounter(TAG, allMetricName, 1);
                    }

                    if (recorded) {
                        final PlatformContextCardManager pccm =
                                new PlatformContextCardManager(mContext, card.getProducer());

                        final String sessionId = SessionIdManager.getInstance().getCurrentSessionId();
                        if (sessionId == null) {
                            LogUtils.warn(this,
                                    "Cannot report dismiss metrics for null session or null card.");
                            return;
                        }
                        // The feedback carries the tap target's name, so more-info and less-info
                        // clicks stay distinct.
                        pccm.addFeedback(mFeedbackFactory.newTapFeedback(
                                card.getRequestId(),
                                sessionId,
                                System.currentTimeMillis(),
                                cardViewHolder.getIndex(),
                                tapTarget.toString()), card);
                    }
                }
            });
        }

        /**
         * All three hide counters are recorded on every call, and the hide is then sent as tap
         * feedback with target HIDE_CARD.
         */
        public void reportHideMetric() {
            mBackgroundExecutor.submit(new Runnable() {
                @Override
                public void run() {

                    final LibraryCard cardViewHolder = LibraryCard.this;
                    final Card card = cardViewHolder.getData();
                    if (card == null) {
                        LogUtils.warn(this, "Cannot generate metrics for null card data at index [" +
                                cardViewHolder.getIndex() + "].");
                        return;
                    }

                    /*
                     * Metric: "CardHideCount"
                     */
                    String metric = CardMetricsHelper.buildMetric(CardMetricsHelper.RIGHT_PANEL_CARD_HIDE, card.getType());
                    mMetricsManager.incrementAndRecordCounter(TAG, metric, 1);

                    /*
                     * Metric: "CardHideCount_POS=i"
                     */
                    String posMetric = CardMetricsHelper.buildMetric(CardMetricsHelper.RIGHT_PANEL_CARD_HIDE, CardMetricsHelper.getPositionString(cardViewHolder.getIndex()));
                    mMetricsManager.incrementAndRecordCounter(TAG, posMetric, 1);

                    /*
                     * Metric: "CardHideCount_ALL"
                     */
                    mMetricsManager.incrementAndRecordCounter(TAG, CardMetricsHelper.RIGHT_PANEL_CARD_HIDE_ALL, 1);

                    final PlatformContextCardManager pccm =
                            new PlatformContextCardManager(mContext, card.getProducer());

                    final String sessionId = SessionIdManager.getInstance().getCurrentSessionId();
                    if (sessionId == null) {
                        LogUtils.warn(this,
                                "Cannot report dismiss metrics for null session or null card.");
                        return;
                    }
                    pccm.addFeedback(mFeedbackFactory.newTapFeedback(
                            card.getRequestId(),
                            sessionId,
                            System.currentTimeMillis(),
                            cardViewHolder.getIndex(),
                            CardMetricsHelper.CardTapTarget.HIDE_CARD.toString()), card);
                }
            });
        }

        /**
         * Records the given metric once per card type and once across all cards, with no position
         * counter and no feedback. refreshView uses it for its success and error events.
         */
        public void reportMetricEvent(final String metric) {
            mBackgroundExecutor.submit(new Runnable() {
                @Override
                public void run() {

                    final LibraryCard cardViewHolder = LibraryCard.this;
                    final Card card = cardViewHolder.getData();
                    if (card == null) {
                        LogUtils.warn(this, "Cannot generate metrics for null card data at index [" +
                                cardViewHolder.getIndex() + "].");
                        return;
                    }

                    /*
                     * Metric: the given metric per card type
                     */
                    String mainMetricKey = CardMetricsHelper.buildMetric(metric, card.getType());
                    mMetricsManager.incrementAndRecordCounter(TAG, mainMetricKey, 1);

                    /*
                     * Metric: the given metric for all cards
                     */
                    String allMetricKey = CardMetricsHelper.buildAllMetric(metric);
                    mMetricsManager.incrementAndRecordCounter(TAG, allMetricKey, 1);
                }
            });
        }
    }


	/**
	 * Shared by the inner metrics class and recordDataPoint; subclasses can use it directly.
	 */
	protected final CardMetricsManager mMetricsManager;
	/**
	 * The state counter name is the state prefix plus the runtime class's simple name, so each
	 * subclass gets its own counter.
	 */
	private final String mCardStateMetricName;
	/**
	 * A deadline in elapsed realtime. It starts at 0, so the first recordDataPoint call with
	 * non-null arguments records. It is volatile so that a write is visible to other threads.
	 */
	volatile long mCardStateNextRecordTime;
	/**
	 * The map from the last recorded data point, held by reference and not copied.
	 */
	private volatile Map<String, String> mLastCardState;
    private final LibraryCardMetrics mLibraryCardMetrics;

    /**
     * Replaced by updateItem when different data arrives. It may be null: getUniqueIdentifier then
     * returns an empty string and the metric tasks only log a warning.
     */
    private Card mData;
	/**
	 * Created by the first getView call and reused afterwards; refreshView does nothing until
	 * then.
	 */
	private CardView mView;

    /**
     * The image URIs recorded by addImage, in order, until releaseImages clears them.
     */
    private ArrayList<String> mImageList;

	/**
	 * Only stores dependencies; no view is built and no metric is sent until getView or a report
	 * method is called.
	 */
	public LibraryCard(
			Context context,
			double sortPosition,
			CardMetricsManager metricsManager,
			CardViewFactory factory,
            Card data,
            ExecutorService backgroundExecutor,
            SicsHelper sicsHelper) {
		mData = data;
		mCardViewFactory = factory;
		mContext = context;
		mSortPosition = sortPosition;
        mListeners = new HashSet<CardChangeListener>();
		mMetricsManager = metricsManager;
        mBackgroundExecutor = backgroundExecutor;
        mSicsHelper = sicsHelper;
        mCardStateMetricName = CardMetricsHelper.RIGHT_PANEL_CARD_STATE + this.getClass().getSimpleName();
        mLibraryCardMetrics = new LibraryCardMetrics();
		mImageList = new ArrayList<String>();
	}

	public Card getData() {
		return mData;
	}
	
	
	public CardView getCardView()
	{
		return mView;
	}

    public SicsHelper getSicsImageHelper() {
        return mSicsHelper;
    }

	/**
	 * Rebinds the current data into the existing view and records a refresh success or error
	 * event. An exception from setData is logged and counted, not rethrown.
	 */
	@Override
	public void refreshView(final Context context) {
		if (mView != null) {
			try {
				mView.setData(context, this);
                getLibraryCardMetrics().reportMetricEvent(CardMetricsHelper.RIGHT_PANEL_CARD_VIEW_REFRESH_SUCCESS);
            } catch (Exception e) {
				LogUtils.error(this, "error refreshing card", e);
                getLibraryCardMetrics().reportMetricEvent(CardMetricsHelper.RIGHT_PANEL_CARD_VIEW_REFRESH_ERROR);
            }
        }
	}

	@Override
	public CardView getView(Context context) {
		// Only the first call asks the factory, using the template list at that moment; later
		// calls return the same view even if the presentation has since changed.
		if (mView == null) {
			mView = mCardViewFactory.getCardViewForType(
					context, mData.getPresentation());
		}
		return mView;
	}
	
	/**
	 * Takes the card from another LibraryCard; the cast throws ClassCastException for any other
	 * StatefulItem. Returns true only when the data differs and the template lists differ.
	 * Examples: equal data gives false with nothing replaced; new data with identical templates
	 * gives false but replaces mData; a different template list gives true.
	 */
	@Override
	public boolean updateItem(StatefulItem data) {
        boolean requireLayout = false;
        Card newCard = ((LibraryCard)data).getData();
        // A null current card counts as changed, so the incoming data is adopted, even when it is
        // also null.
        if (mData == null || !mData.equals(newCard))
        {
            // Called while mData still holds the old card, so the old templates are compared with
            // the new ones.
            if(!isSamePresentation((LibraryCard)data))
            {
                requireLayout = true;
            }
            mData = newCard;
        }
        return requireLayout;
	}

    /**
     * Compares the template lists with List.equals; two null lists count as the same, and exactly
     * one null list counts as different.
     */
    private boolean isSamePresentation(LibraryCard that)
    {
        List<Template> thisPresentation = getPresentation(this);
        List<Template> thatPresentation = getPresentation(that);

        final boolean equals;
        if (thisPresentation != null && thatPresentation != null) {
            equals = thisPresentation.equals(thatPresentation);
        } else {
            // at least one is null, so they are equal only if both are null
            equals = (thisPresentation == thatPresentation);
        }
        return equals;
    }

    /**
     * Returns null when the card or its data is null.
     */
    private List<Template> getPresentation(LibraryCard card)
    {
        List<Template> presentation = null;
        if(card != null && card.getData() != null)
        {
            presentation = card.getData().getPresentation();
        }
        return presentation;
    }
	
	/**
	 * Example: producer p, type t and card id 7 give "p/t/7". Null data gives the empty string, so
	 * all data-less cards are equal to one another.
	 */
	@Override
	public String getUniqueIdentifier() {
		String id = "";
		if (mData != null) {
			id = mData.getProducer() + "/" + mData.getType() + "/" + mData.getCardId();
		}
		return id;
	}

	/**
	 * Records a state data point only when the one-day deadline has passed or the metadata differs
	 * from the last recorded map; otherwise the call is dropped.
	 */
	protected final void recordDataPoint(final String tag, final Map<String, String> metaData) {
		if ((tag != null) && (metaData != null)) {
			// Example: two calls a minute apart with equal maps record once. A later call after
			// the day has passed, or any call with a different map, records again and pushes the
			// deadline one day past that call.
			if ((mCardStateNextRecordTime < SystemClock.elapsedRealtime())
					|| (!metaData.equals(mLastCardState))) {
				// if it's been enough time OR if the state has changed
				// calculate nextTimeToRecord
				mCardStateNextRecordTime = SystemClock.elapsedRealtime() + MILLISECONDS_IN_DAY;

				// Stored before the task is queued, so an immediate repeat with an equal map is
				// dropped.
				mLastCardState = metaData;

				mBackgroundExecutor.submit(new Runnable() {
					@Override
					public void run() {
						// The metadata map is passed along with the state counter increment.
						mMetricsManager.incrementAndRecordCounter(tag,
								mCardStateMetricName, 1, metaData);
					}
				});
			}

		} else {
			// A null tag or null metadata is only logged at debug level; nothing is recorded and
			// the throttling state is left unchanged.
			LogUtils.debug(this,
					"Card.recordDataPoint() called with null parameters! Did you really mean to do that?");
		}
	}

	/**
	 * Matches hashCode by comparing unique identifiers; compareTo orders by sort position instead,
	 * so equal cards may still compare as nonzero.
	 */
	@Override
	public boolean equals(Object otherObject) {
		boolean areEqual = false;

		if (otherObject != null) {
			if (otherObject == this) {
				areEqual = true;
			} else if (otherObject instanceof LibraryCard) {
				final LibraryCard other = (LibraryCard) otherObject;
				areEqual = ( (this.getUniqueIdentifier()).equals( other.getUniqueIdentifier() ) );
			}
		}
		return areEqual;
	}

	@Override
	public int hashCode() {
		return this.getUniqueIdentifier().hashCode();
	}

	/**
	 * Ascending by sort position, and a null sibling gives -1. Example: 1.5 against 2.0 gives -1,
	 * and 2.0 against 2.0 gives 0.
	 */
	@Override
	public int compareTo(LibraryCard sibling)
	{
		int result = 0;
		if (sibling == null || mSortPosition < sibling.getSortPosition() )
		{
			result = -1;
		}
		else if ( mSortPosition > sibling.getSortPosition() )
		{
			result = 1;
		}

		return result;
	}

	protected double getSortPosition() {
		return mSortPosition;
	}

	/**
	 * Returns the mutable set itself, so callers change the card's own listeners.
	 */
	Set<CardChangeListener> getListeners() {
		return mListeners;
	}

	/**
	 * Returns the single helper created in the constructor.
	 */
	public LibraryCardMetrics getLibraryCardMetrics() {
		return mLibraryCardMetrics;
	}

	/**
	 * Returns the live list, so callers' changes alter what releaseImages hands back.
	 */
	public ArrayList<String> getImageList() { return mImageList; }

	/**
	 * Image URIs are kept so releaseImages can hand them back. Duplicates are kept too.
	 */
	public void addImage(String imageUri) {
		if(mImageList != null) {
			mImageList.add(imageUri);
		}
	}
	public void releaseImages()
	{
		if(mImageList != null) {
			// Every recorded image is released through the helper and the list is then cleared,
			// so a second call passes an empty list.
			mSicsHelper.releaseAndUnloadImages(mImageList);
			mImageList.clear();
		}
	}
}
