/*
 * Links a host Context to a card service and an on-screen card list. The constructor registers
 * broadcast receivers. A refresh broadcast, or a call to attach, leads to fetch(), which queues a
 * throttled request on the background handler. The service callback posts updateData back onto
 * that handler, which parses the JSON strings into LibraryCards, stores them as the current
 * session cards and then posts them to the main thread for the adapter. An ON_MORE_CARDS broadcast
 * opens a 1.5 s window in which new lists are held back, and only the newest is applied when the
 * window ends. Results are shown only after attach has created the adapter, and destroy
 * unregisters the receivers and drops the context.
 */
package com.amazon.pinochle.clientlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.ViewGroup;

import com.amazon.device.context.ContextCardPrivateConstants;
import com.amazon.device.context.ExtTypesHelper;
import com.amazon.device.context.FeedbackFactory;
import com.amazon.device.context.PinochleBroadcastParser;
import com.amazon.device.context.PlatformContextCardManager;
import com.amazon.device.context.ProcessingException;
import com.amazon.device.context.card.Card;
import com.amazon.device.context.card.ui.Template;
import com.amazon.pinochle.clientlibrary.caching.SicsHelper;
import com.amazon.pinochle.clientlibrary.card.LibraryCard;
import com.amazon.pinochle.clientlibrary.card.StatefulAdapter;
import com.amazon.pinochle.clientlibrary.metrics.CardMetricsHelper;
import com.amazon.pinochle.clientlibrary.metrics.CardMetricsManager;
import com.amazon.pinochle.clientlibrary.notifications.AccountChangeReceiver;
import com.amazon.pinochle.clientlibrary.notifications.PDABroadcastReceiver;
import com.amazon.pinochle.clientlibrary.service.CardRetrievalCallback;
import com.amazon.pinochle.clientlibrary.service.ServiceConnectionManager;
import com.amazon.pinochle.clientlibrary.util.PCLConstants;
import com.amazon.pinochle.clientlibrary.util.ThrottledExecutor;
import com.amazon.pinochle.clientlibrary.util.TimeScalingThrottledExecutor;
import com.amazon.pinochle.clientlibrary.utils.CardParser;
import com.amazon.pinochle.clientlibrary.utils.LayoutUtils;
import com.amazon.pinochle.clientlibrary.utils.LogUtils;
import com.amazon.pinochle.clientlibrary.utils.LowPriorityBackgroundExecutorService;
import com.amazon.pinochle.clientlibrary.utils.Session;
import com.amazon.pinochle.clientlibrary.utils.SessionIdManager;
import com.amazon.pinochle.clientlibrary.view.CardListController;
import com.amazon.pinochle.clientlibrary.view.CheckBackLaterViewGenerator;
import com.amazon.pinochle.clientlibrary.view.DefaultCardViewFactory;
import com.amazon.software.pinochle.clientlibrary.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Controls fetching the relevant data for the current time
 * and displaying it on the right side panel.
 */
public class PinochleClientLibraryController {
    /**
     * Also used as the tag for the session-start metric counter.
     */
    private static final String TAG = PinochleClientLibraryController.class.getSimpleName();
    /**
     * Handed to TimeScalingThrottledExecutor as its scaling factor for queued fetch tasks.
     */
    private static final int CARD_FETCH_SCALING_FACTOR_MS = 150;
    /**
     * Length of the window opened by startCardUpdateDelay, during which adapter updates are held
     * back.
     */
    private static final int CARD_UPDATE_DELAY_MS = 1500;

    /**
     * The permission needed for sending to or receiving broadcasts
     * from Pinochle.
     */
    protected static final String PINOCHLE_ACCESS_PERMISSION =
            "com.amazon.pinochle.client.PINOCHLE_ACCESS";

    // Reusable ExtTypesHelper singleton
    private static ExtTypesHelper sExtTypesHelper = new ExtTypesHelper();

    /**
     * Shared by every instance; builds the session feedback sent in sendSessionMetrics.
     */
    private static FeedbackFactory sFeedbackFactory = new FeedbackFactory();

    // Metrics
    private final CardMetricsManager mCardMetricsManager;

    // Handlers
    private final ExecutorService mBackgroundExecutor;
    /**
     * Main-thread handler; every adapter update and the delayed window end run through it.
     */
    private final Handler mUiHandler;
    /**
     * Runs throttled fetches and the parsing in updateData, keeping both off the main thread.
     */
    private final Handler mBackgroundHandler;

    // Views
    private ViewGroup mContainer;
    /**
     * Inflated once and moved between containers when attach is given a different container.
     */
    private ViewGroup mCardsListView;

    /**
     * Created on the first attach together with mAdapter. It stays null before that, so the
     * receivers and lifecycle methods check for null.
     */
    private CardListController mCardListController;

    private final SicsHelper mSicsHelper;

    private final CheckBackLaterViewGenerator mCheckBackLaterViewGenerator;

    // Adapters
    private volatile StatefulAdapter<LibraryCard> mAdapter;

    /**
     * Wraps mBackgroundHandler, so fetch requests run on the caller's handler thread rather than
     * on mBackgroundExecutor.
     */
    private final ThrottledExecutor mThrottledBackgroundExecutor;

    // Broadcast receiver
    private PDABroadcastReceiver mNotificationsReceiver;
    /**
     * Starts the card-update delay window when an ON_MORE_CARDS broadcast arrives.
     */
    private BroadcastReceiver mMoreBroadcastReceiver;

    /**
     * Opens the controller's update window when an ENABLE_LBS broadcast arrives.
     */
    private BroadcastReceiver mEnableLBSReceiver;

    private AccountChangeReceiver mAccountChangeReceiver;

    // Context
    private Context mHostContext;

    /**
     * Bridges service results back onto mBackgroundHandler; set to null by destroy.
     */
    private CardRetrievalCallback mCardRetrievalCallback;

    /**
     * Latest parsed list, replaced whole by updateData and read by sendSessionMetrics, both under
     * mCurrentSessionCardsLock.
     */
    private volatile List<LibraryCard> mCurrentSessionCards;
    private final Object mCurrentSessionCardsLock = new Object();

    private final ServiceConnectionManager mServiceConnectionManager;

    // Members for card update timing
    private boolean mCardUpdateDelayEnabled;
    /**
     * Newest list held back during the delay window. It is non-null only between a held-back
     * update and the window's end.
     */
    private List<LibraryCard> mCardsToUpdate;
    /**
     * Guards mCardUpdateDelayEnabled and mCardsToUpdate, which are touched both by the broadcast
     * thread and by main-thread runnables.
     */
    private final Object mCardUpdateLock = new Object();

    /**
     * The handler thread must already be started, because its looper is taken here. Receivers are
     * registered at once, so a broadcast can trigger a fetch before attach; updateData then drops
     * the result because mAdapter is still null.
     */
    public PinochleClientLibraryController (
            Context context,
            CardMetricsManager cardMetricsManager,
            SicsHelper sicsHelper,
            HandlerThread backgroundHandlerThread) {

        mHostContext = context;

        mCardMetricsManager = cardMetricsManager;

        mBackgroundExecutor = new LowPriorityBackgroundExecutorService();

        mUiHandler = new Handler (Looper.getMainLooper());

        mSicsHelper = sicsHelper;

        mCheckBackLaterViewGenerator = new CheckBackLaterViewGenerator(
                mHostContext, mCardMetricsManager, mSicsHelper, mBackgroundExecutor);

        mBackgroundHandler = new Handler(backgroundHandlerThread.getLooper());
        mThrottledBackgroundExecutor =
                new TimeScalingThrottledExecutor(mBackgroundHandler, CARD_FETCH_SCALING_FACTOR_MS);

        mServiceConnectionManager = new ServiceConnectionManager(mHostContext);

        initRegisterReceivers();
    }

    private void initRegisterReceivers() {
        // A cards-refreshed broadcast parsed by PinochleBroadcastParser turns into a fetch.
        mNotificationsReceiver = new PDABroadcastReceiver(
                new PinochleBroadcastParser(new PinochleBroadcastParser.PinochleBroadcastCallback() {
                    @Override
                    public void onCardsRefreshed() {
                        fetch();
                    }
                }));

        // Each registration has its own try, so one failure is logged without stopping the others
        // or the constructor.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ContextCardPrivateConstants.ACTION_CARDS_REFRESHED);
            // Only senders holding PINOCHLE_ACCESS_PERMISSION can deliver to this receiver.
            mHostContext.registerReceiver(mNotificationsReceiver, intentFilter,
                    PINOCHLE_ACCESS_PERMISSION, null);
        } catch (Exception e) {
            LogUtils.warn(this, "Error registering PDABroadcast receiver", e);
        }

        mMoreBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                startCardUpdateDelay();
            }
        };

        try {
            IntentFilter intentFilter = new IntentFilter(
                    ContextCardPrivateConstants.Event.ON_MORE_CARDS.toString());
            mHostContext.registerReceiver(mMoreBroadcastReceiver, intentFilter,
                    PINOCHLE_ACCESS_PERMISSION, null);
        } catch (Exception e) {
            LogUtils.warn(this, "Error registering on more cards receiver", e);
        }

        mEnableLBSReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast may arrive before attach has created the controller.
                if (mCardListController != null) {
                    mCardListController.openCardUpdateWindowTemporarily();
                }
            }
        };

        try {
            IntentFilter intentFilter = new IntentFilter(ContextCardPrivateConstants.Action.ENABLE_LBS.toString());
            mHostContext.registerReceiver(mEnableLBSReceiver, intentFilter,
                    PINOCHLE_ACCESS_PERMISSION, null);
        } catch (Exception e) {
            LogUtils.warn(this, "Error registering enable lbs receiver", e);
        }

        // The service may call back on any thread. Posting to mBackgroundHandler makes parsing and
        // list replacement happen on that one thread, in arrival order.
        mCardRetrievalCallback = new CardRetrievalCallback() {
            @Override
            public void onAllCardsReceived(final String[] cardData) {
                mBackgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateData(cardData);
                    }
                });
            }
        };
    }

    /**
     * Three cases. A null container is ignored. The same container only refetches. A new container
     * takes the single shared list view, and the view tree is built on the first such call.
     */
    public synchronized void attach(ViewGroup container) {
        if (container == null) {
            LogUtils.warn(this, "Can not attach to null container.");
        } else if (container.equals(mContainer)) {
            LogUtils.debug(this,
                    "Re-attaching PCL to same container - only triggering a fetch");
            fetch();
        } else {
            if (mContainer != null) {
                // Detaches mCardsListView from its old parent first, because Android's addView
                // throws if the child still has a parent.
                mContainer.removeAllViews();
            }

            mContainer = container;
            // Clears the new container so the card list is its only child.
            mContainer.removeAllViews();

            // Inflate the views
            if (mCardsListView == null) {
                // Inflated without a root, so it has no parent until it is added below.
                mCardsListView = (ViewGroup) LayoutUtils.inflateLayout(mHostContext, R.layout.cards_list, null);
            }

            if (mCardListController == null) {
                // The adapter exists before any update can reach the screen; updateData returns
                // early while it is null.
                mAdapter = new StatefulAdapter<>(mHostContext);

                mCardListController = new CardListController(
                        mHostContext,
                        mAdapter,
                        mCardsListView,
                        mCheckBackLaterViewGenerator.getView());
            }

            mContainer.addView(mCardsListView);

            // Trigger a fetch
            fetch();
        }
    }

    /**
     * Forwarded only once attach has created the controller; before that, the call does nothing.
     */
    public void onVisible() {
        if (mCardListController != null) {
            mCardListController.onVisible();
        }
    }

    public void onHidden() {
        if (mCardListController != null) {
            mCardListController.onHidden();
        }
    }

    /**
     * Each unregister has its own try, since unregistering a receiver that failed to register
     * throws and would otherwise skip the rest. The adapter and list controller are kept, but the
     * context is dropped.
     */
    public void destroy() {
        try {
            mHostContext.unregisterReceiver(mNotificationsReceiver);
        } catch (Exception e) {
            LogUtils.warn(this, "Error unregistering PDABroadcast receiver", e);
        }

        try {
            mHostContext.unregisterReceiver(mMoreBroadcastReceiver);
        } catch (Exception e) {
            LogUtils.warn(this, "Error unregistering on more cards receiver", e);
        }

        try {
            mHostContext.unregisterReceiver(mEnableLBSReceiver);
        } catch (Exception e) {
            LogUtils.warn(this, "Error unregistering enable lbs receiver", e);
        }

        mNotificationsReceiver = null;
        mMoreBroadcastReceiver = null;
        mEnableLBSReceiver = null;
        mCardRetrievalCallback = null;

        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer = null;
        }

        mHostContext = null;
    }

    /**
     * Does nothing before attach. Otherwise it records the adapter's card count as a counter and
     * as the session's starting count, which sendSessionMetrics later reports.
     */
    protected void sendStartSessionMetrics(SessionIdManager sessionIdManager) {
        if (mAdapter != null) {
            int cardCount = mAdapter.getCount();

            mCardMetricsManager.incrementAndRecordCounter(
                    TAG, CardMetricsHelper.RIGHT_PANEL_SESSION_START_CARD_COUNT,
                    cardCount);

            sessionIdManager.setStartOfSessionCardCount(cardCount);
        }
    }

    /**
     * Feedback holds the session id, the starting card count, the current card count, the current
     * time, the duration and the exit reason. Any exception while building or sending it is
     * logged, not rethrown.
     */
    protected void sendSessionMetrics(Session sessionData, CardMetricsHelper.PanelExitReason exitReason) {
        // Unique-event tracking is cleared first, so it resets even when sending fails.
        mCardMetricsManager.clearUniqueSessionEvents();

        try {
            PlatformContextCardManager api = new PlatformContextCardManager(mHostContext,
                    PCLConstants.PRODUCER_ID);

            // Holding the lock keeps updateData from swapping the list between the null check and
            // size().
            synchronized (mCurrentSessionCardsLock) {
                if (mCurrentSessionCards == null) {
                    LogUtils.warn(this, "Cannot report session metrics for null set of active cards.");
                } else {
                    api.addFeedback(sFeedbackFactory.newSessionFeedback(
                            sessionData.getSessionId(),
                            sessionData.getStartOfSessionCardCount(),
                            mCurrentSessionCards.size(),
                            System.currentTimeMillis(),
                            sessionData.getDuration(),
                            exitReason.toString()));
                }
            }
        } catch (Exception e) {
            LogUtils.error(this, "Error sending session metrics in Client Library", e);
        }
    }

    // Queues a throttled request to the service for all cards
    private void fetch() {
        mThrottledBackgroundExecutor.queueTask(new Runnable() {
            @Override
            public void run() {
                mServiceConnectionManager.getAllCards(mCardRetrievalCallback);
            }
        });
    }

    /**
     * Runs on mBackgroundHandler. A null response leaves both the session list and the screen
     * unchanged. An empty array clears them, so the next session metrics report zero current
     * cards.
     */
    private void updateData(final String[] cardData) {
        if (mAdapter == null) {
            LogUtils.debug(this, "No valid adapter set. Not updating cards.");
            return;
        }

        if (cardData == null) {
            LogUtils.debug(this, "Null response from service. Doing nothing");
            return;
        }

        final List<LibraryCard> list;
        if (cardData.length == 0) {
            list = new ArrayList<>();
        } else {
            list = getLibraryCards(cardData);
        }

        LogUtils.debug(this, "Fetched and parsed cards. Size= " + list.size());

        // The list is published for metrics right away, even if the window below delays showing
        // it.
        synchronized(mCurrentSessionCardsLock) {
            mCurrentSessionCards = list;
        }

        // Adapter work must happen on the main thread.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mCardUpdateLock) {
                    // Inside the window, each new list overwrites the pending one. If updates
                    // arrive at 300 ms and 900 ms into the window, only the 900 ms list is shown
                    // at 1500 ms.
                    if (mCardUpdateDelayEnabled) {
                        // Set list as cards to update and exit method
                        mCardsToUpdate = list;
                        return;
                    }
                }

                mAdapter.updateDataSet(list);

                if (list != null && !list.isEmpty()) {
                    // The check-back-later state is reset only when cards are shown; an empty list
                    // leaves it as is.
                    mCheckBackLaterViewGenerator.resetCardState();
                }
            }
        });
    }

    /**
     * Runs on the broadcast thread. A second ON_MORE_CARDS during an open window is ignored with a
     * warning rather than extending it.
     */
    private void startCardUpdateDelay() {
        synchronized (mCardUpdateLock) {
            if (mCardUpdateDelayEnabled) {
                LogUtils.warn(this,
                        "Card Update delay has already started - can not start another until it has passed.");
                return;
            }

            mCardUpdateDelayEnabled = true;

            // When the window ends, any pending list is applied and the flag is cleared. If no
            // update arrived, only the flag is cleared.
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (mCardUpdateLock) {
                        if (mCardsToUpdate != null) {
                            // mCardsToUpdate is set only after updateData found mAdapter non-null,
                            // and attach creates the adapter and controller together, so both
                            // exist here.
                            mCardListController.openCardUpdateWindowTemporarily();
                            mAdapter.updateDataSet(mCardsToUpdate);

                            // Drop the reference only: the list is also the current session's
                            // cards.
                            mCardsToUpdate = null;

                            // A held-back list is applied only when its reference is non-null, and
                            // updateData only stores lists of parsed cards.
                            mCheckBackLaterViewGenerator.resetCardState();
                        }

                        mCardUpdateDelayEnabled = false;
                    }
                }
            }, CARD_UPDATE_DELAY_MS);
        }
    }

    /**
     * This method should be invoked only on a worker thread
     */
    private List<LibraryCard> getLibraryCards(String[] cardsData) {
        // Example: for three strings where the second throws ProcessingException and the third
        // parses to a card with no templates, one card is returned. Only ProcessingException is
        // caught; any other exception from readCard leaves this method.
        List<LibraryCard> libraryCards = new ArrayList<>();
        // One view factory is shared by all cards built in this call.
        DefaultCardViewFactory defaultCardViewFactory = new DefaultCardViewFactory();
        for (int i = 0; i < cardsData.length; i++) {
            String cardJson = cardsData[i];
            Card card;

            try {
                card = sExtTypesHelper.readCard(cardJson);

                // Check to see if the card parsing was successful
                if (card == null) {
                    // A null result counts as a parse failure and is skipped silently, unlike the
                    // logged exception case.
                    continue;
                }
            } catch (ProcessingException pe) {
                LogUtils.error(CardParser.class, pe.getMessage());
                continue;
            }

            // if the card presentation is empty, then the card is invalid - skip it
            List<Template> presentation = card.getPresentation();
            // A card without templates has nothing to render, so it is dropped.
            if (presentation.isEmpty()) {
                continue;
            }

            // Every card is built with the same fixed 1.0 argument and the shared executor and
            // helpers.
            LibraryCard libraryCard = new LibraryCard(
                    mHostContext,
                    1.0,
                    mCardMetricsManager,
                    defaultCardViewFactory,
                    card,
                    mBackgroundExecutor,
                    mSicsHelper
            );

            libraryCards.add(libraryCard);
        }

        return libraryCards;
    }

    /**
     * Same filtering and wrapping as the String[] overload, but for cards that are already parsed,
     * so no parse failures are possible here.
     */
    private List<LibraryCard> getLibraryCards(Card[] cards) {
        List<LibraryCard> libraryCards = new ArrayList<>();
        DefaultCardViewFactory defaultCardViewFactory = new DefaultCardViewFactory();
        for (int i = 0; i < cards.length; i++) {
            // if the card presentation is empty, then the card is invalid - skip it
            List<Template> presentation = cards[i].getPresentation();
            // A card is skipped when its presentation is empty; an empty input array gives an
            // empty list.
            if (presentation.isEmpty()) {
                continue;
            }

            LibraryCard libraryCard = new LibraryCard(
                    mHostContext,
                    1.0,
                    mCardMetricsManager,
                    defaultCardViewFactory,
                    cards[i],
                    mBackgroundExecutor,
                    mSicsHelper
            );

            // Input order is kept for the cards that pass the filter.
            libraryCards.add(libraryCard);
        }

        return libraryCards;
    }
}
