package com.amazon.pinochle.clientlibrary;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.ViewGroup;

import com.amazon.device.context.ContextCardPrivateConstants;
import com.amazon.device.context.PlatformContextCardManager;
import com.amazon.pinochle.clientlibrary.caching.SicsHelper;
import com.amazon.pinochle.clientlibrary.metrics.CardMetricsHelper;
import com.amazon.pinochle.clientlibrary.metrics.CardMetricsManager;
import com.amazon.pinochle.clientlibrary.notifications.AccountChangeReceiver;
import com.amazon.pinochle.clientlibrary.util.PCLConstants;
import com.amazon.pinochle.clientlibrary.utils.LogUtils;
import com.amazon.pinochle.clientlibrary.utils.Session;
import com.amazon.pinochle.clientlibrary.utils.SessionIdManager;

/**
 * Process-wide singleton. Once destroy has run, every method on the old instance does nothing, and
 * getInstance builds a new one.
 */
public class PinochleClientLibrary {
    private static final String TAG = PinochleClientLibrary.class.getSimpleName();

    private static final Object sDestroyedLock = new Object();
    private static PinochleClientLibrary sInstance = null;
    private static boolean sIsDestroyed;

    private final Context mHostContext;
    private final CardMetricsManager mMetricsManager;
    private final SessionIdManager mSessionIdManager;
    private final SicsHelper mSicsHelper;
    private final AccountChangeReceiver mAccountChangeReceiver;
    private final HandlerThread mBackgroundHandlerThread;

    private PinochleClientLibraryController mPinochleClientLibraryController;
    private boolean mIsDestroyed;

    /**
     * Replaces the instance when none exists or the current one has been destroyed. Only the
     * application context of hostContext is kept, so passing an Activity does not hold it.
     */
    public static synchronized PinochleClientLibrary getInstance(final Context hostContext) {
        if (sInstance == null || sIsDestroyed) {
            sInstance = new PinochleClientLibrary(hostContext);
            sIsDestroyed = false;
        }

        return sInstance;
    }

    private PinochleClientLibrary(final Context hostContext) {
        this(hostContext.getApplicationContext(),
             CardMetricsManager.getInstance(hostContext.getApplicationContext()),
             SessionIdManager.getInstance(),
             new SicsHelper(hostContext.getApplicationContext()),
             new HandlerThread(TAG, 9));
    }

    /**
     * Package-private so dependencies can be injected. The background thread starts here, so every
     * instance owns a running thread until destroy quits its looper.
     */
    PinochleClientLibrary(final Context hostContext,
                          final CardMetricsManager metricsManager,
                          final SessionIdManager sessionIdManager,
                          final SicsHelper sicsHelper,
                          final HandlerThread backgroundHandlerThread) {
        mHostContext = hostContext.getApplicationContext();
        mMetricsManager = metricsManager;
        mSessionIdManager = sessionIdManager;
        mSicsHelper = sicsHelper;
        mAccountChangeReceiver = new AccountChangeReceiver();
        mBackgroundHandlerThread = backgroundHandlerThread;

        mBackgroundHandlerThread.start();

        // If registration fails, the error is logged and construction continues. The unregister in
        // destroy then fails as well, and that is logged too.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(PCLConstants.ACCOUNT_REMOVED_ACTION);
            intentFilter.addAction(PCLConstants.ACCOUNT_ADDED_ACTION);
            // Only senders holding the Pinochle access permission can deliver these actions. With no
            // handler, onReceive runs on the main thread.
            mHostContext.getApplicationContext().registerReceiver(mAccountChangeReceiver, intentFilter,
                    PinochleClientLibraryController.PINOCHLE_ACCESS_PERMISSION, null);
        } catch (final Exception e) {
            LogUtils.warn(this, "Error registering account removed receiver", e);
        }
    }

    /**
     * Checks whether cards are enabled or not.
     **/
    public boolean isCardsEnabled() {
        final int MIN_PLATFORM_VERSION_FOR_CARDS_POC = ContextCardPrivateConstants.PLATFORM_VERSION_TWO;
        final int MIN_PCL_VERSION_FOR_CARDS_POC = PCL_VERSION_TWO;
        
        final String productType = getProductType();
        
        // The "duke" product needs lower minimum versions
        int minPlatformVersion = MIN_PLATFORM_VERSION_FOR_CARDS_POC;
        int minPCLVersion = MIN_PCL_VERSION_FOR_CARDS_POC;

        if (ContextCardPrivateConstants.DUKE_PRODUCT_TYPE.equalsIgnoreCase(productType)) {
            minPlatformVersion = ContextCardPrivateConstants.PLATFORM_VERSION_ONE;
            minPCLVersion = PCL_VERSION_ONE;
        }

        final boolean debugBuild = isDebugBuild();
        // CURRENT_PCL_VERSION is 1. Against the default minimum of 2 this is false, so cards turn
        // on only for debug builds or for the "duke" product (minimum 1) when the platform check
        // also passes.
        final boolean pclEnabled = CURRENT_PCL_VERSION >= minPCLVersion;
        final boolean platformEnabled = isPlatformEnabled(minPlatformVersion);

        LogUtils.info(this, "Checking whether cards are enabled. isDebugBuild=" + debugBuild
                + "; isPclEnabled=" + pclEnabled + "; isPlatformEnabled=" + platformEnabled);

        boolean cardsEnabled = debugBuild || (pclEnabled && platformEnabled);
        // Sent on every call, and only to receivers holding the Pinochle access permission.
        Intent statusIntent = new Intent(ContextCardPrivateConstants.ACTION_CARDS_ENABLED_STATUS);
        statusIntent.putExtra(ContextCardPrivateConstants.EXTRA_KEY_CARDS_ENABLED_STATUS, cardsEnabled);
        mHostContext.sendBroadcast(statusIntent, PinochleClientLibraryController.PINOCHLE_ACCESS_PERMISSION);
        return cardsEnabled;
    }

    /**
     * Attaches the right panel feature experience to the provided viewgroup.
     * @param viewgroup the viewGroup to which the right panel should be attached.
     * @param hostTag the String view identifier attached to the viewgroup which the right panel should be attached.
     */
    public void attach(final ViewGroup viewgroup, final String hostTag) {
        if (checkLogIsDestroyed("attach")) {
            return;
        }
        if (viewgroup == null) {
            LogUtils.warn(this, "Can not attach PCL to a null container.");
            return;
        }

        // The destroyed and null checks come before this, so those cases return quietly on any
        // thread. Otherwise a call off the main thread throws.
        assertUiThread("attach");
        // The controller is only ever created on the UI thread.
        if (null == mPinochleClientLibraryController) {
            // Built once, from the first container's context. Later attach calls reuse it until
            // detach clears it.
            mPinochleClientLibraryController = new PinochleClientLibraryController(
                    viewgroup.getContext(), mMetricsManager, mSicsHelper, mBackgroundHandlerThread);
        }
        mPinochleClientLibraryController.attach(viewgroup);
    }

    /**
     * Attaches the right panel feature experience to the provided viewgroup.
     * @param viewgroup the viewGroup to which the right panel should be attached.
     */
    public void attach(final ViewGroup viewgroup) {
        attach(viewgroup, null);
    }

    /**
     * Detaches the right panel feature experience from the current viewgroup.
     */
    public void detach() {
        if (checkLogIsDestroyed("detach")) {
            return;
        }

        assertUiThread("detach");

        // Destroying and clearing the controller means the next attach builds a new one. With no
        // controller, onLoad and onUnload do nothing.
        if (mPinochleClientLibraryController != null) {
            mPinochleClientLibraryController.destroy();
            mPinochleClientLibraryController = null;
        }
    }

    /**
     * Destroys this instance of PCL. After this method is called all subsequent methods on this
     * object are no-ops.
     */
    public void destroy() {
        if (checkLogIsDestroyed("destroy")) {
            return;
        }

        assertUiThread("destroy");

        // Must run before sIsDestroyed is set, because detach itself returns early once the
        // library is marked destroyed.
        detach();

        // Unregister receiver
        try {
            mHostContext.unregisterReceiver(mAccountChangeReceiver);
        } catch(final Exception e) {
            LogUtils.warn(this, "Error unregistering accounts changed receiver", e);
        }

        // Stop the handler thread
        if(mBackgroundHandlerThread.getLooper() != null) {
            mBackgroundHandlerThread.getLooper().quit();
        }

        // Unload the SicsHelper images
        mSicsHelper.unloadImages();

        // Every reference to this instance becomes a no-op. The static flag tells getInstance to
        // create a new one, and only the current instance sets it.
        synchronized (sDestroyedLock) {
            mIsDestroyed = true;
            if (this == sInstance) {
                sIsDestroyed = true;
            }
        }
    }

    /**
     * This method should be called by the view when the right panel feature experience view
     * is visible on screen.
     */
    public void onLoad() {
        if (checkLogIsDestroyed("onLoad")) {
            return;
        }

        if (mPinochleClientLibraryController == null) {
            LogUtils.debug(this, "Null controller - No viewgroup attached");
            return;
        }

        // Track the number of times the right panel feature experience is displayed.
        mMetricsManager.incrementAndRecordCounter(TAG, CardMetricsHelper.RIGHT_PANEL_OPEN_COUNTER, 1);
        // A still running timer means the previous session was not unloaded.
        if (mMetricsManager.isTimerRunning(CardMetricsHelper.RIGHT_PANEL_SESSION)) {
            LogUtils.warn(this, "Unload() not called for pinochle client library");
            mMetricsManager.cancelTimer(CardMetricsHelper.RIGHT_PANEL_SESSION);
        }
        // Start tracking the user's session time in the right panel feature experience.
        mMetricsManager.startTimer(TAG, CardMetricsHelper.RIGHT_PANEL_SESSION);
        // The session must start before sendStartSessionMetrics, which reads it from the session
        // manager.
        mSessionIdManager.startSession();

        mPinochleClientLibraryController.sendStartSessionMetrics(mSessionIdManager);
        // Notify visibility to the controller and the platform.
        notifyRightPanelVisible();
    }

    /**
     * This method should be called by the view when the right panel feature experience view is not
     * visible on screen.
     */
    public void onUnload() {
        if (checkLogIsDestroyed("onUnload")) {
            return;
        }

        if (mPinochleClientLibraryController == null) {
            LogUtils.debug(this, "Null controller - No viewgroup attached");
            return;
        }

        // Track the number of right close events.
        mMetricsManager.incrementAndRecordCounter(TAG, CardMetricsHelper.RIGHT_PANEL_CLOSE_COUNTER, 1);
        if (mMetricsManager.isTimerRunning(CardMetricsHelper.RIGHT_PANEL_SESSION)) {
            // Stop tracking and log the session time for this user session.
            mMetricsManager.stopTimer(CardMetricsHelper.RIGHT_PANEL_SESSION);
        } else {
            // There should always be a corresponding open to every close event. Hence
            // log an warning.
            LogUtils.warn(this, "load method not called in pinochle client library");
        }

        // Returns null when no session is active. In that case no session metrics are sent.
        final Session prevSession = mSessionIdManager.endSession();

        if(prevSession == null) {
            LogUtils.warn(this, "Cannot send session metrics because there was no previously active session.");
        } else {
            // Send out metrics for this session.
            mPinochleClientLibraryController.sendSessionMetrics(prevSession,
                    CardMetricsHelper.PanelExitReason.PANEL_CLOSED);
        }

        // A new session starts as soon as one closes, so the manager keeps an active session
        // between panel closes and the next onLoad.
        mSessionIdManager.startSession();

        // Notify the controller and the platform that pinochle is not visible.
        notifyRightPanelHidden();
    }

    /**
     * This method should be called by the view when the right panel feature experience is in the foreground.
     */
    public void onForeground() {
        if (checkLogIsDestroyed("onForeground")) {
            return;
        }

        try {
            // A new manager is created per call. Any exception is logged and not thrown, so
            // platform errors never reach the host's lifecycle callbacks.
            new PlatformContextCardManager(mHostContext, PCLConstants.PRODUCER_ID).onForeground();
        } catch (final Exception e) {
            LogUtils.error(this, "Error calling onForeground in Client Library", e);
        }
    }

    /**
     * This method should be called by the view when the right panel feature experience is in the background.
     */
    public void onBackground() {
        if (checkLogIsDestroyed("onBackground")) {
            return;
        }

        try {
            new PlatformContextCardManager(mHostContext, PCLConstants.PRODUCER_ID).onBackground();
        } catch (final Exception e) {
            LogUtils.error(this, "Error calling onBackground in Client Library", e);
        }
    }

    /**
     * Notifies the platform that the view is showing.
     */
    private void onViewShowing() {
        if (checkLogIsDestroyed("onViewShowing")) {
            return;
        }

        try {
            new PlatformContextCardManager(mHostContext, PCLConstants.PRODUCER_ID).onViewOpen();
        } catch (final Exception e) {
            LogUtils.error(this, "Error calling onViewOpen in Client Library", e);
        }
    }

    /**
     * Notifies the platform that the view is no longer showing.
     */
    private void onViewNotShowing() {
        if (checkLogIsDestroyed("onViewNotShowing")) {
            return;
        }

        try {
            new PlatformContextCardManager(mHostContext, PCLConstants.PRODUCER_ID).onViewClose();
        } catch (final Exception e) {
            LogUtils.error(this, "Error calling onViewClose in Client Library", e);
        }
    }

    /**
     * The controller is told first, then the platform. Both steps run even when no controller is
     * attached.
     */
    private void notifyRightPanelHidden() {
        if (mPinochleClientLibraryController != null) {
            mPinochleClientLibraryController.onHidden();
        }
        // Notify the platform that the view is not currently showing.
        onViewNotShowing();
    }

    private void notifyRightPanelVisible() {
        if (mPinochleClientLibraryController != null) {
            mPinochleClientLibraryController.onVisible();
        }
        // Notify the platform that the view is currently showing.
        onViewShowing();
    }

    // Package-private so they can be overridden in tests
    String getProductType() {
        return Build.PRODUCT;
    }

    /**
     * Engineering and release-debug builds turn cards on whatever the version checks say.
     */
    boolean isDebugBuild() {
        return LogUtils.isReleaseDebugBuild() || LogUtils.isEngBuild();
    }

    boolean isPlatformEnabled(final int minPlatformVersion) {
        boolean platformEnabled = false;
        try {
            final Context applicationContext = mHostContext.getApplicationContext();
            // Any exception, including one from a platform without the card service, counts as
            // disabled.
            platformEnabled = PlatformContextCardManager.isCardsEnabled(applicationContext, minPlatformVersion);
        } catch (final Exception e) {
            LogUtils.error(this, "Failed to determine cards enabled status.", e);
        }
        return platformEnabled;
    }

    /**
     * Throws IllegalArgumentException when called off the main thread. Callers relying on the
     * exception type must catch this one.
     */
    private void assertUiThread(final String methodName) throws IllegalArgumentException {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalArgumentException(
                    "Can not execute " + methodName + ". It must be accessed on the main UI thread");
        }
    }

    /**
     * Returns true and logs the caller's method name when this instance has been destroyed. Reads
     * the flag under the same lock destroy writes it with.
     */
    private boolean checkLogIsDestroyed(final String methodName) {
        synchronized (sDestroyedLock) {
            if (mIsDestroyed) {
                LogUtils.warn(this, methodName + ". "
                        + "Doing nothing, PCL has been destroyed. Please reinitialize using getInstance()");
                return true;
            }
            return false;
        }
    }

    private static final int PCL_VERSION_ONE = 1;
    private static final int PCL_VERSION_TWO = 2;
    /**
     * Compared in isCardsEnabled against the minimum PCL version. At 1 only the "duke" minimum
     * passes.
     */
    private static final int CURRENT_PCL_VERSION = PCL_VERSION_ONE;
}
