package com.amazon.pinochle.clientlibrary.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amazon.device.context.ContextCardManager;
import com.amazon.device.context.PlatformContextCardManager;
import com.amazon.device.context.card.Card;
import com.amazon.pinochle.clientlibrary.card.LibraryCard;
import com.amazon.pinochle.clientlibrary.card.SingleItemObserver;
import com.amazon.pinochle.clientlibrary.card.StatefulAdapter;
import com.amazon.pinochle.clientlibrary.card.StatefulItem;
import com.amazon.pinochle.clientlibrary.utils.AnimationFactory;
import com.amazon.pinochle.clientlibrary.utils.LayoutUtils;
import com.amazon.pinochle.clientlibrary.utils.LogUtils;
import com.amazon.pinochle.clientlibrary.utils.SharedPreferenceManager;
import com.amazon.pinochle.clientlibrary.view.template.CardView;
import com.amazon.software.pinochle.clientlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Card list controller of the {@link CardListView}.
 */
public class CardListController {

    /**
     * Interface used for communication from a Card to its owner.
     */
    public interface CardCallback {
        /**
         * Called by a card's view, which gets this callback from onSingleItemChangedInternal.
         */
        public void onDismissUndone(LibraryCard item);

        public void onShowMoreClicked(LibraryCard item);

        public void onDontShowAnymoreClicked(LibraryCard item);
    }

    // Time the card updates should be buffered so that the cards don't shift/jump around while the user
    // may be interacting with them in the card list view.
    private static final int CARD_UPDATE_WINDOW_TIMEOUT_MS = 4000;

    // Delay before flipping a card after its more-info state has been changed.
    private static final int CARD_FLIP_NOTIFY_DELAY = 150;

    // Controls for the card list UI
    private final Context mContext;
    private final StatefulAdapter<LibraryCard> mAdapter;
    private final AnimationFactory mAnimationFactory;
    private final SmartScrollView mScrollView;
    private final CardListView mListView;
    private final SharedPreferenceManager mSharedPreferenceManager;
    private View mEmptyView;
    private Handler mHandler;

    /* Card tracking state. */
    private boolean mIsShowingEmptyView;
    /**
     * While this is true, onChanged rebuilds the whole list instead of updating cards in place.
     */
    private boolean mIsCardUpdateWindowOpen = false;
    private boolean mIsVisible;
    /**
     * Set when removed cards were left in the list view. onHidden then asks the adapter for a full
     * refresh.
     */
    private boolean mNeedsHiddenRefresh;

    /* Dismiss Information state. */
    private boolean mHasShownDismissInfo;  // true to never show, false if prefs needs to be checked
    private int mDismissInfoIndex;  // -1 if not displayed, otherwise 0+ depending on location
    private View mDismissInfoView;

    /**
     * Implementation handling the show-more and don't-show-again actions of a card.
     */
    private final CardCallback mCardCallback =
            new CardCallback() {
                /**
                 * Card dismiss undone callback.
                 * @param item : The item that's dismissal was undone.
                 */
                @Override
                public void onDismissUndone(LibraryCard item) {
                }

                /**
                 * Show more card info callback.
                 * @param card : The card used to retrieve the more card metadata to populate the more-info view.
                 */
                @Override
                public void onShowMoreClicked(final LibraryCard card) {
                    // Both branches post the flip 150 ms later, so it runs after
                    // notifySingleCardChanged below has returned.
                    final StatefulItem.State initialState = card.getState();
                    // SHOW_MORE means the back is showing, so this click toggles to SHOW_LESS.
                    // Every other state goes to SHOW_MORE.
                    if (initialState == StatefulItem.State.SHOW_MORE) {
                        // show content (i.e., go from back to front)
                        card.getLibraryCardMetrics().reportLessInfoClickMetric();
                        card.setState(StatefulItem.State.SHOW_LESS, true);
                        mHandler.postDelayed(
                                new Runnable() {
                                    public void run() {
                                        card.getCardView().flipToContentView();
                                    }
                                },
                                CARD_FLIP_NOTIFY_DELAY);
                    } else {
                        // default: show more info
                        card.getLibraryCardMetrics().reportMoreInfoClickMetric();
                        card.setState(StatefulItem.State.SHOW_MORE, true);
                        mHandler.postDelayed(
                                new Runnable() {
                                    public void run() {
                                          card.getCardView().flipToMoreView();
                                    }
                                },
                                CARD_FLIP_NOTIFY_DELAY);
                    }
                    mAdapter.notifySingleCardChanged(card);
                }

                /**
                 * Do not show this card again menu item selected callback.
                 * @param card : Specified card that has specifically been requested to no longer be shown.
                 */
                @Override
                public void onDontShowAnymoreClicked(LibraryCard card) {
                    // This hide call runs on the calling thread, unlike a swipe dismiss, which
                    // reaches the platform from an AsyncTask. The card then goes to HIDDEN, so no
                    // dismiss info takes its place.
                    PlatformContextCardManager contextCardManager =
                            new PlatformContextCardManager(mContext, card.getData().getProducer());
                    contextCardManager.hideCard(card.getData());
                    card.getLibraryCardMetrics().reportHideMetric();

                    // must update local library card state=HIDDEN
                    dismissCardView(card, true);
                }
            };

    /**
     * Implementation that controls whether we want to dismiss (slide) off the current card if a slide was performed.
     */
    private final CardListView.DismissCallback mDismissCallback =
            new CardListView.DismissCallback() {
                /**
                 * Indicate whether we can dismiss the current view.
                 */
                @Override
                public boolean canDismiss(View view) {
                    // Only CardView children can be swiped away. The dismiss info and empty views
                    // never can.
                    boolean canDismiss = false;
                    if (view instanceof CardView) {
                        CardView cardView = (CardView)view;
                        canDismiss = cardView.isDismissable();
                    }
                    return canDismiss;
                }

                /**
                 * Perform action to dismiss the view.
                 */
                @Override
                public void onDismiss(View view) {
                    if (view instanceof CardView) {
                        CardView cardView = (CardView)view;
                        LibraryCard item = cardView.getCard();
                        performDismiss(item);
                    }
                }

                /**
                 * Determine content view of the dismissable card. This allows us to use a different view as our
                 * "dismissable element" then the entire item, as other parts of the item may be things like
                 * "Undo" which have their own onclick listeners, etc.
                 */
                @Override
                public View getContentView(View view) {
                    // The whole card moves with the swipe.
                    return view;
                }

            };

    /**
     * Implementation to report the number of times a card is displayed.
     */
    private final SmartScrollView.ChildVisibilityChangedListener mChildVisibilityChangedListener =
            new SmartScrollView.ChildVisibilityChangedListener() {
                @Override
                public void onChildVisibilityChanged(int firstVisible, int visibleCount) {
                    // mAdapter is final and set in the constructor, so it is null only if null was
                    // passed in.
                    if (mAdapter == null) {
                        // This should not happen.
                        LogUtils.warn(CardListController.this, "Null adapter on child visibility changes");
                    } else {
                        LogUtils.debug(this, "OnChildVisibilityChanged=" + firstVisible + " cnt: " + visibleCount);
                        // lastVisible is exclusive. For example, firstVisible 2 and visibleCount 3
                        // cover items 2, 3 and 4, capped at the adapter count. Each call reports
                        // an impression for every visible card again.
                        int lastVisible = firstVisible + visibleCount;
                        if (lastVisible > mAdapter.getCount()) {
                            lastVisible = mAdapter.getCount();
                        }
                        if (firstVisible < 0) {
                            firstVisible = 0;
                        }

                        for (int i = firstVisible; i < lastVisible; i++) {
                            mAdapter.getItem(i).getLibraryCardMetrics().reportCardImpressionMetric();
                        }
                    }
                }
            };

    private final SharedPreferences.OnSharedPreferenceChangeListener mOnSharedPreferenceChangeListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    // The flag is re-read whenever any key changes, not only the dismiss-info key.
                    mHasShownDismissInfo = mSharedPreferenceManager.hasShownDismissInfo();
                }
            };

    /**
     * Constructor.
     */
    public CardListController(
            Context context,
            StatefulAdapter<LibraryCard> adapter,
            View rootView,
            View emptyView) {
        mContext = context;
        mAdapter = adapter;
        mAnimationFactory = new AnimationFactory(context);
        // rootView must contain a SmartScrollView with id scroll_view and a CardListView with id
        // card_list_view. Otherwise these casts or the calls that follow fail.
        mScrollView = (SmartScrollView) rootView.findViewById(R.id.scroll_view);
        mScrollView.setChildVisibilityChangedListener(mChildVisibilityChangedListener);
        mListView = (CardListView)rootView.findViewById(R.id.card_list_view);
        mListView.setDismissCallback(mDismissCallback);
        mListView.setLayoutTransition(mAnimationFactory.configureLayoutTransition(mListView.getLayoutTransition()));
        mEmptyView = emptyView;

        mAdapter.registerObserver(new CardDataSetObserver());

        // Tied to the main looper, so posted work runs on the UI thread whatever thread posted it.
        mHandler = new Handler(Looper.getMainLooper());

        mSharedPreferenceManager = new SharedPreferenceManager(context
                .getApplicationContext());
        mSharedPreferenceManager.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
        mHasShownDismissInfo = mSharedPreferenceManager.hasShownDismissInfo();
        mDismissInfoIndex = -1;
        // The info view is inflated only when it has not been shown yet. While it is null, adding
        // and removing it do nothing.
        if (!mHasShownDismissInfo) {
            mDismissInfoView = LayoutUtils.inflateLayout(context, R.layout.dismiss_info, null);
        }
    }

    /**
     * Set the visibility of the card list view to Visible.
     */
    public void onVisible() {
        mIsVisible = true;
    }

    /**
     * Set the visibility of the card list view to Hidden.
     */
    public void onHidden() {
        // With mIsVisible false, the next onChanged takes the rebuild path, which clears out
        // removed cards.
        mIsVisible = false;
        mIsCardUpdateWindowOpen = false;

        removeDismissInfo();

        // mIsVisible must already be false here, so that a resulting onChanged rebuilds rather
        // than updating in place.
        if (mNeedsHiddenRefresh) {
            // Make sure any cards that need to be removed (because they were changed while hidden from view)
            // table gets updated.
            mAdapter.notifyCardsChanged();
        }

        // The scroll reset is posted, so it runs on the UI thread after this call returns.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // reset current position...
                mScrollView.scrollTo(0, 0);
            }
        });
    }

    /**
     * Set the card update window open for {@code CARD_UPDATE_WINDOW_TIMEOUT_MS} ms
     */
    public void openCardUpdateWindowTemporarily() {
        mIsCardUpdateWindowOpen = true;
        // The pending close is cancelled before posting a new one. Repeated calls therefore keep
        // the window open until 4000 ms after the latest call.
        mHandler.removeCallbacks(mCloseUpdateWindowRunnable);
        mHandler.postDelayed(mCloseUpdateWindowRunnable, CARD_UPDATE_WINDOW_TIMEOUT_MS);
    }


    // Must be run on mHandler thread
    private final Runnable mCloseUpdateWindowRunnable = new Runnable() {
        @Override
        public void run() {
            mIsCardUpdateWindowOpen = false;
        }
    };

    /**
     * The local view goes first, then the platform is told in the background. The dismiss metric
     * is reported only if that platform call does not throw.
     */
    private void performDismiss(LibraryCard card) {
        dismissCardView(card, false);
        propagateDismissToPDA(card);
    }

    /* Internal view management method to dismiss a view. */
    private void dismissCardView(final LibraryCard card, boolean dontShowAgain) {
        // remove dismiss info, if it is displayed
        removeDismissInfo();

        // emulate dismiss animation
        card.setState(dontShowAgain ? StatefulItem.State.HIDDEN : StatefulItem.State.DISMISSED, true);
        // HIDDEN and DISMISSED both take the card out of the list in onSingleItemChangedInternal.
        // Only DISMISSED may put the dismiss info in its slot.
        mAdapter.notifySingleCardChanged(card);
        card.getCardView().dismiss(dontShowAgain);
    }

    /* Internal view management method to remove the dismiss info view, if it is displayed. */
    private void removeDismissInfo() {
        // Removing the info also saves it as shown, so it appears at most once unless the
        // preference is reset.
        if (mDismissInfoIndex > -1 && mDismissInfoView != null) {
            mListView.removeView(mDismissInfoView);
            mDismissInfoIndex = -1;
            mHasShownDismissInfo = true;
            mSharedPreferenceManager.markHasShownDismissInfo();
        }
    }

    /* Internal view management method to add dismiss info view, if it can be displayed. */
    private void addDismissInfoIfNecessary(int index) {
        // An index of -1 (view not found) leaves the info out.
        if (!mHasShownDismissInfo && mDismissInfoView != null && index > -1) {
            mListView.addView(mDismissInfoView, index);
            mDismissInfoIndex = index;
        }
    }

    /* Internal view management method to add an empty view prompt when there are no cards to display. */
    private void addEmptyViewIfNecessary() {
        // The list counts as empty when it has no children, or when its only child is the dismiss
        // info at index 0.
        mIsShowingEmptyView = mEmptyView != null && (mListView.getChildCount() == 0 || (
                mDismissInfoIndex == 0 && mListView.getChildCount() == 1));
        if (mIsShowingEmptyView) {
            mListView.addView(mEmptyView);
        }
    }

    /* Propagate back to PDA. */
    private void propagateDismissToPDA(final LibraryCard card) {
        // The card data is read here, before the background task starts.
        final Card cardToDismiss = card.getData();
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Any failure is only logged. The dismiss is not retried, and the card is already
                // gone from the list.
                try {
                    ContextCardManager contextCardManager =
                            new ContextCardManager(mContext, cardToDismiss.getProducer());
                    contextCardManager.dismissCards(cardToDismiss);
                    card.getLibraryCardMetrics().reportCardDismissMetric();
                } catch (Exception e) {
                    LogUtils.error(CardListController.this, "Error dismissing cards", e);
                }
                return null;
            }
        }.execute();
    }

    /**
     * Implementation of observer in order to manage card views independently from the group view.
     */
    private class CardDataSetObserver implements SingleItemObserver<LibraryCard> {

        /**
         * Dataset changed
         */
        @Override
        public void onChanged() {
            // True when the list has no cards on screen: it is empty, shows the empty view, or
            // holds only the dismiss info.
            boolean displayedDismissInfo = mListView.getChildCount() == 0 || mIsShowingEmptyView ||
                    (mDismissInfoIndex == 0 && mListView.getChildCount() == 1);

            // only update in place while visible, with cards shown and outside the card update window
            boolean updatesOnly =
                    mIsVisible && !displayedDismissInfo && !mIsCardUpdateWindowOpen;

            // Defer unremoved child views until the next show event.
            mNeedsHiddenRefresh = false;

            // A full rebuild drops the dismiss info (marking it shown) and the empty view. The
            // empty view is added back at the end if still needed.
            if (!updatesOnly) {
                /*
                 * First clear the list and rebuild the view list. This is the easiest and can be optimized to
                 * view recycling if the view is not clearing as efficiently as we anticipate
                 */
                removeDismissInfo();
                mListView.removeAllViews();
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    LibraryCard card = mAdapter.getItem(i);
                    mListView.addView(card.getView(mContext));
                }
            } else {
                // In-place updates may leave removed cards in the list, so a refresh is flagged
                // for the next hide.
                mNeedsHiddenRefresh = true;
            }

            // Indices are collected first and removed from last to first, so earlier removals
            // don't shift later ones. For example, items 1 and 3 are removed as 3, then 1.
            List<Integer> removeCardsList = new ArrayList<Integer>();
            for (int i = 0; i < mAdapter.getCount(); i++) {
                LibraryCard card = mAdapter.getItem(i);
                if (onSingleItemChangedInternal(card, updatesOnly)) {
                    removeCardsList.add(i);
                }
            }

            for (int pos = removeCardsList.size() - 1; pos >= 0; --pos) {
                // Images are released while the item can still be looked up by this index.
                mAdapter.getItem(removeCardsList.get(pos)).releaseImages();
                mAdapter.removeItem(removeCardsList.get(pos), true, false);
            }

            addEmptyViewIfNecessary();
        }

        /**
         * Only a single item changed.
         */
        @Override
        public void onSingleItemChanged(LibraryCard card) {
            // -1 means the card is not in the adapter. Only the empty-view check runs then.
            int position = card.getIndex();
            if (position > -1) {
                if (onSingleItemChangedInternal(card, true)) {
                    mAdapter.removeItem(position, true, false);
                    card.releaseImages();
                }
            }

            addEmptyViewIfNecessary();
        }

        /**
         * Handle a change of a single item. Removed, hidden or dismissed cards are taken out of the list view;
         * otherwise the card's view is refreshed and, while visible, animated into its new state. If
         * {@code updatesOnly} is true, removed cards are left in place until the next refresh.
         * @return true if a card is marked for deletion
         */
        private boolean onSingleItemChangedInternal(LibraryCard card, boolean updatesOnly) {
            final CardView view = card.getView(mContext);
            // The callback is set on every change because getView may have just created the view.
            view.setCardCallback(mCardCallback);

            boolean deleteItem = false;
            if (card.isRemoved()) {
                // In update-only mode, removed cards stay visible until the next full rebuild.
                if (updatesOnly) {
                    mNeedsHiddenRefresh = true;
                } else {
                    mListView.removeView(view);
                    deleteItem= true;
                }
            }

            // Cards already marked for deletion skip the state handling below.
            if (card.isChanged() && !deleteItem) {
                boolean updateViewConfig = false;
                boolean updateViewViaTemplate = true;
                View animateIn = null;
                View animateOut = null;
                AnimationFactory.Transition transition = null;
                AnimatorListenerAdapter animateInListener = null;
                AnimatorListenerAdapter animateOutListener = null;

                switch (card.getState()) {
                // A NEW card becomes NORMAL and is refreshed from its template, with no animation.
                case NEW:
                    updateViewConfig = true;
                    break;
                case NORMAL:
                    // card has "changed"
                    transition = AnimationFactory.Transition.CHANGING;
                    animateIn = view;
                    break;
                case HIDDEN:
                    mListView.removeView(view);
                    deleteItem = true;
                    break;
                case DISMISSED:
                    // The position is taken before removal so the dismiss info can take the card's
                    // place.
                    int index = mListView.indexOfChild(view);
                    mListView.removeViewAt(index);

                    // show the dismiss info in place of the card, if it has not been shown yet
                    addDismissInfoIfNecessary(index);

                    deleteItem = true;
                    break;
                case SHOW_MORE:
                    // Skipped when the back is already showing, so a repeated change does not
                    // animate again.
                    if (!view.isMoreViewVisible()) {
                        view.setMoreIconEnabled(false);
                        transition = AnimationFactory.Transition.CONTENT_SWITCH;
                        animateIn = view.getMoreView();
                        animateOut = view.getContentView();

                        // The back view is shown when the animation starts, and the content is
                        // hidden only when it ends, so both sides are present during the switch.
                        animateInListener = new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                view.showMoreView();
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                view.setMoreIconEnabled(true);
                                view.setMoreIconSelected(true);
                            }
                        };
                        animateOutListener = new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                view.hideContentView();
                            }
                        };
                    }
                    break;
                case SHOW_LESS:
                    if (!view.isContentViewVisible()) {
                        view.setMoreIconEnabled(false);
                        transition = AnimationFactory.Transition.CONTENT_SWITCH_REVERSE;
                        animateIn = view.getContentView();
                        animateOut = view.getMoreView();
                        animateInListener = new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                view.showContentView();
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                view.setMoreIconEnabled(true);
                                view.setMoreIconSelected(false);
                                view.hideMoreView();
                            }
                        };
                        // Returning to the front sets the card back to NORMAL but skips the
                        // template refresh. When the content was already visible, the state stays
                        // SHOW_LESS and the card is refreshed instead.
                        updateViewConfig = true;
                        updateViewViaTemplate = false;
                    }
                    break;

                }

                if (updateViewConfig) {
                    // Uses the one-argument setState, unlike the calls elsewhere in this class
                    // that pass true.
                    card.setState(StatefulItem.State.NORMAL);
                }

                if (updateViewViaTemplate && !deleteItem) {
                    card.refreshView(mContext);
                }
                // Clearing the flag makes later passes skip this card until it changes again.
                card.setChanged(false);

                // Animations run only while visible. The state and view are still updated while
                // hidden.
                if (transition != null && mIsVisible && animateIn != null) {
                    mAnimationFactory.animateForTransition(animateIn, animateOut, transition,
                            animateInListener, animateOutListener);
                }

            }
            return deleteItem;
        }
    }

}
