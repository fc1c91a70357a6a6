/*
 * Runs the client managers against an in-process PlatformHost under Robolectric. Producers publish
 * cards through ContextCardManager, and the panel reports events and feedback through
 * PlatformContextCardManager. Each test calls platform().deliver() before reading what the host's
 * service holds, either through the bound service interface (ids) or through the service's
 * recorded events and feedback. A receiver registered in setUp collects refresh broadcasts.
 * Separate tests cover the version check, the broadcast parser and parcelling of CardFeedback.
 */
package com.amazon.device.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcel;

import com.amazon.device.context.card.Card;
import com.amazon.device.context.card.CardBuilder;
import com.amazon.device.context.card.ui.Template7;
import com.amazon.pinochle.api.CardFeedback;
import com.amazon.pinochle.model.common.ImpressionFeedback;
import com.amazon.pinochle.model.common.TapFeedback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.platform.PlatformHost;
import standin.platform.PlatformService;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PlatformHost platform;

    /**
     * The host is built only on first use, so in cardsAreEnabledFromThePlatformVersion the first
     * two checks run before any host exists.
     */
    private PlatformHost platform() {
        if (platform == null) {
            platform = new PlatformHost();
        }
        return platform;
    }

    /**
     * Actions of the refresh broadcasts received, in arrival order.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void setUp() {
        // Registered with the PINOCHLE_ACCESS permission, so only senders holding it are received;
        // the null scheduler delivers on the main thread.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter(ContextCardPrivateConstants.ACTION_CARDS_REFRESHED), PlatformService.PINOCHLE_ACCESS, null);
    }

    static Card card(String producer, String type, String id) throws Exception {
        return new CardBuilder().withProducer(producer).withType(type).withCardId(id)
                .withTemplates(new Template7.Builder(id).build()).build();
    }

    private List<String> ids() throws Exception {
        List<String> ids = new ArrayList<>();
        // Binds the host's service, wraps the binder as the service interface and parses each
        // card's JSON.
        for (String json : PinochleServiceCalls.Stub.asInterface(platform().service.onBind(null)).getAllCards()) {
            Card card = new ExtTypesHelper().readCard(json);
            assertTrue(card.getRequestId() != null);
            // Entries read as type/cardId, for example t1/2, in the order the platform returns
            // them.
            ids.add(card.getType() + "/" + card.getCardId());
        }
        return ids;
    }

    @Test
    public void publishedCardsChangeWhatThePlatformHolds() throws Exception {
        ContextCardManager a = new ContextCardManager(app, "a");
        ContextCardManager b = new ContextCardManager(app, "b");
        a.addCards(card("a", "t1", "1"), card("a", "t1", "2"), card("a", "t2", "3"));
        b.addCards(card("b", "t1", "9"));
        // After deliver the platform holds both producers' cards in publication order.
        platform().deliver();
        assertEquals(Arrays.asList("t1/1", "t1/2", "t2/3", "t1/9"), ids());
        assertEquals(ContextCardPrivateConstants.ACTION_CARDS_REFRESHED, broadcasts.get(0));

        // Replaces only producer a's t1 card with id 2, so b's t1/9 stays and the replacement
        // t1/2b lands at the end.
        a.replaceAllCards("t1", "2", card("a", "t1", "2b"));
        a.deleteCards("t2", "3");
        platform().deliver();
        assertEquals(Arrays.asList("t1/1", "t1/9", "t1/2b"), ids());
        // With no id, every t1 card of producer a (1 and 2b) gives way to t1/4, and b's dismissal
        // removes t1/9.
        a.replaceAllCards("t1", card("a", "t1", "4"));
        b.dismissCards(card("b", "t1", "9"));
        platform().deliver();
        assertEquals(Arrays.asList("t1/4"), ids());
        a.deleteCards("t1");
        // With no type, all of b's cards are replaced, leaving t3/5 alone once a's t1 cards are
        // deleted.
        b.replaceAllCards(card("b", "t3", "5"));
        platform().deliver();
        assertEquals(Arrays.asList("t3/5"), ids());
        // Deleting with no arguments clears b, and adding no cards changes nothing, so the list
        // ends empty.
        b.deleteCards();
        a.addCards();
        platform().deliver();
        assertEquals(0, ids().size());

        // Null, empty and whitespace-only producer names are all refused.
        for (String blank : new String[] {null, "", "  "}) {
            try {
                new ContextCardManager(app, blank);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void panelEventsReachThePlatform() throws Exception {
        PlatformContextCardManager pccm = new PlatformContextCardManager(app, "panel");
        pccm.onForeground();
        pccm.onBackground();
        pccm.onViewOpen();
        pccm.onViewClose();
        pccm.onMoreCards();
        platform().deliver();
        // Only the part after each event's last dot is compared; with no dot, lastIndexOf gives -1
        // and the whole string is kept.
        assertEquals(Arrays.asList("ON_FOREGROUND", "ON_BACKGROUND", "ON_VIEW_OPEN", "ON_VIEW_CLOSE", "ON_MORE_CARDS"),
                platform().service.getEvents().stream().map(e -> e.substring(e.lastIndexOf('.') + 1)).toList());
        // The five events leave exactly one refresh broadcast.
        assertEquals(Arrays.asList(ContextCardPrivateConstants.ACTION_CARDS_REFRESHED), broadcasts);
    }

    @Test
    public void feedbackAndHideReachThePlatform() throws Exception {
        new ContextCardManager(app, "a").addCards(card("a", "t1", "1"), card("a", "t2", "2"));
        platform().deliver();
        PlatformContextCardManager pccm = new PlatformContextCardManager(app, "panel");
        FeedbackFactory factory = new FeedbackFactory();
        Card shown = card("a", "t1", "1");
        // Tap feedback is sent with its card and impression feedback without one; the two null
        // calls record nothing, leaving two entries.
        pccm.addFeedback(factory.newTapFeedback("req", "session", 5L, 1, "CARD"), shown);
        pccm.addFeedback(factory.newImpressionFeedback("req", "session", 5L, 0));
        pccm.addFeedback(null);
        pccm.addFeedback(null, shown);
        pccm.hideCard(shown);
        platform().deliver();

        List<FeedbackWrapper> feedback = platform().service.getFeedback();
        assertEquals(2, feedback.size());
        TapFeedback tap = (TapFeedback) feedback.get(0).getFeedbackObject();
        assertEquals("CARD", tap.getTapTarget());
        assertEquals("req", tap.getRequestId());
        // The test passes neither value: the origin DEVICE and a 36-character id, the length of a
        // UUID in standard text form.
        assertEquals("DEVICE", tap.getCardOrigin());
        assertEquals(36, tap.getId().length());
        assertEquals(shown, new ExtTypesHelper().readCard(feedback.get(0).getCard()));
        assertTrue(feedback.get(1).getFeedbackObject() instanceof ImpressionFeedback);
        // Feedback sent without a card carries an empty card string.
        assertEquals("", feedback.get(1).getCard());

        // Hiding removes t1/1, and the later t1/3 from the same producer stays out as well.
        assertEquals(Arrays.asList("t2/2"), ids());
        new ContextCardManager(app, "a").addCards(card("a", "t1", "3"));
        platform().deliver();
        assertEquals(Arrays.asList("t2/2"), ids());
    }

    @Test
    public void cardsAreEnabledFromThePlatformVersion() {
        assertFalse(PlatformContextCardManager.isCardsEnabled(app, 0));
        assertFalse(PlatformContextCardManager.isCardsEnabled(app, 2));
        platform().setPlatformVersion(2);
        // With the platform at version 2, a check for 2 passes and a check for 3 fails.
        assertTrue(PlatformContextCardManager.isCardsEnabled(app, 2));
        assertFalse(PlatformContextCardManager.isCardsEnabled(app, 3));
    }

    @Test
    public void refreshBroadcastCallsTheCallbackOnly() {
        // A one-element array serves as a counter the lambda can change.
        int[] calls = {0};
        PinochleBroadcastParser parser = new PinochleBroadcastParser(() -> calls[0]++);
        parser.parseBroadcast(new Intent("other"));
        // An unrelated action and a null intent are both ignored without throwing.
        parser.parseBroadcast(null);
        assertEquals(0, calls[0]);
        parser.parseBroadcast(new Intent(ContextCardPrivateConstants.ACTION_CARDS_REFRESHED));
        assertEquals(1, calls[0]);
    }

    @Test
    public void v1FeedbackKeepsItsFieldsThroughAParcel() throws Exception {
        Card card = card("a", "t", "1");
        card.setRequestId("req");
        CardFeedback[] all = {
            CardFeedback.newImpressionsFeedback(card, 10L, 1, "s"),
            CardFeedback.newClickthroughsFeedback(card, 10L, 1, "s", "CARD"),
            CardFeedback.newDismissFeedback(card, 10L, 1, "s"),
            CardFeedback.newUsefulnessFeedback(card, 10L, 1, "s", 4),
            CardFeedback.newSessionFeedback(3, 2, 10L, "s", 99L, "BACK"),
        };
        for (CardFeedback feedback : all) {
            Parcel parcel = Parcel.obtain();
            feedback.writeToParcel(parcel, 0);
            // Rewinds to the start, because after writing the read position sits at the end.
            parcel.setDataPosition(0);
            CardFeedback read = CardFeedback.CREATOR.createFromParcel(parcel);
            assertEquals(feedback.getFeedbackType(), read.getFeedbackType());
            assertEquals(feedback.getRequestId(), read.getRequestId());
            assertEquals(feedback.getCard(), read.getCard());
            assertEquals(feedback.getTapTarget(), read.getTapTarget());
            assertEquals(feedback.getScore(), read.getScore());
            assertEquals(feedback.getDuration(), read.getDuration());
            assertEquals(feedback.getExitReason(), read.getExitReason());
            assertEquals(feedback.getStartOfSessionCardCount(), read.getStartOfSessionCardCount());
        }
        // Derived from the clickthrough feedback, carrying its request id and the card as JSON;
        // session feedback has no card and gives null.
        CardFeedback metadata = all[1].getCardMetadataFeedback();
        assertEquals(CardFeedback.FeedbackType.CARD_METADATA, metadata.getFeedbackType());
        assertEquals("req", metadata.getRequestId());
        assertEquals(card, new ExtTypesHelper().readCard(metadata.getCard()));
        assertNull(all[4].getCardMetadataFeedback());
    }
}
