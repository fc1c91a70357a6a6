/*
 * Tests single panel rules without the full panel host. They cover the throttled executor,
 * ServiceConnectionManager on the main thread and on a refused bind, StatefulAdapter's removal
 * marking, and ActionUtils when an intent's package is not installed. Each test builds its own
 * objects against the Robolectric application.
 */
package com.amazon.pinochle.clientlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amazon.device.context.card.ui.AndroidIntentAction;
import com.amazon.pinochle.clientlibrary.card.StatefulAdapter;
import com.amazon.pinochle.clientlibrary.card.StatefulItem;
import com.amazon.pinochle.clientlibrary.service.ServiceConnectionManager;
import com.amazon.pinochle.clientlibrary.util.TimeScalingThrottledExecutor;
import com.amazon.pinochle.clientlibrary.utils.ActionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PanelRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void throttledFetchesRunOnlyTheNewestWaitingTask() {
        List<String> ran = new ArrayList<>();
        // The executor runs on the main looper with a 1000 ms interval. The looper is first
        // advanced 5 s, and the assertions then expect the first queued task to run at once.
        TimeScalingThrottledExecutor executor = new TimeScalingThrottledExecutor(new Handler(Looper.getMainLooper()), 1000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        executor.queueTask(() -> ran.add("first"));
        executor.queueTask(() -> ran.add("second"));
        executor.queueTask(() -> ran.add("third"));
        // idle runs only what is due now, so only first runs. second and third are still waiting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first"), ran);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After another 5 s only third has run: each newer waiting task replaced the one before,
        // so second never runs.
        assertEquals(List.of("first", "third"), ran);
    }

    @Test(expected = IllegalStateException.class)
    public void fetchingCardsOnTheMainThreadIsRefused() {
        // The test body runs on the main looper's thread, where the fetch is expected to throw
        // IllegalStateException.
        new ServiceConnectionManager(app).getAllCards(cards -> { });
    }

    @Test
    public void aRefusedBindDeliversNoCards() throws Exception {
        // Makes binding to the client bind action fail in the shadow application.
        shadowOf(app).declareActionUnbindable("com.amazon.pinochle.api.CLIENT_BIND");
        // The array starts non-null, so a null afterwards shows the callback ran and delivered
        // null.
        String[][] delivered = {{"not delivered"}};
        // The fetch runs on its own thread because a main-thread fetch is refused. join returns
        // once that thread finishes.
        Thread fetch = new Thread(() -> new ServiceConnectionManager(app).getAllCards(cards -> delivered[0] = cards));
        fetch.start();
        fetch.join();
        assertNull(delivered[0]);
    }

    /** An adapter item known by its identifier alone. */
    private static class Item extends StatefulItem {
        private final String mId;

        Item(String id) {
            mId = id;
        }

        @Override
        public void refreshView(Context context) {
        }

        @Override
        public View getView(Context context) {
            return null;
        }

        @Override
        public String getUniqueIdentifier() {
            return mId;
        }

        @Override
        public boolean updateItem(StatefulItem newItem) {
            return false;
        }
    }

    @Test
    public void anItemThatComesBackIsNoLongerRemoved() {
        StatefulAdapter<Item> adapter = new StatefulAdapter<>(app);
        adapter.updateDataSet(List.of(new Item("a"), new Item("b")));
        // Item b is left out, yet index 1 still holds it, now marked removed.
        adapter.updateDataSet(List.of(new Item("a")));
        assertTrue(adapter.getItem(1).isRemoved());
        // When b comes back, the removed mark is cleared.
        adapter.updateDataSet(List.of(new Item("a"), new Item("b")));
        assertFalse(adapter.getItem(1).isRemoved());
    }

    @Test
    public void anIntentActionForAMissingPackageOpensTheStoreOrStartsNothing() {
        // A service intent whose package is not installed but names a store package starts a VIEW
        // intent whose data ends in that package name, and starts no service.
        AndroidIntentAction action = new AndroidIntentAction();
        action.setAction("com.example.SYNC");
        action.setComponent("com.example.app", "com.example.app.SyncService");
        action.setService(true);
        action.setAppStorePackageName("com.example.app");
        ActionUtils.performAction(app, action);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.getDataString(), started.getDataString().endsWith("com.example.app"));
        assertNull(shadowOf(app).getNextStartedService());

        // Without a store package, a missing package starts neither an activity nor a service.
        AndroidIntentAction launch = new AndroidIntentAction();
        launch.setAction("com.example.OPEN");
        launch.setComponent("com.example.missing", null);
        ActionUtils.performAction(app, launch);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
