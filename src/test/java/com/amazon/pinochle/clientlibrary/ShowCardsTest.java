/*
 * Tests card display and the library lifecycle. The first test publishes one card per template
 * from CardSdkTest.allTemplates and checks which CardView subclass and which texts each card gets.
 * It then checks that clearing and republishing replaces them. The second test drives load,
 * unload, foreground and background and checks the platform events, the session feedback and the
 * metric names. It also checks that a destroyed instance ignores further calls while a fresh
 * getInstance still works.
 */
package com.amazon.pinochle.clientlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.BasicMetricEvent;
import com.amazon.device.context.ContextCardManager;
import com.amazon.device.context.card.CardSdkTest;
import com.amazon.device.context.card.ui.Template;
import com.amazon.device.context.card.ui.Template7;
import com.amazon.pinochle.clientlibrary.view.template.CardView;
import com.amazon.pinochle.model.common.SessionFeedback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowCardsTest {

    private final PanelHost host = new PanelHost();
    private final PinochleClientLibrary library = PinochleClientLibrary.getInstance(host.activity);

    @After
    public void tearDown() {
        library.destroy();
    }

    private List<CardView> shown() {
        return host.shown();
    }

    private void publish(String id, Template template) throws Exception {
        host.publish(id, template);
    }

    @Test
    public void attachShowsThePlatformsCardsAndTheirRefresh() throws Exception {
        Template[] templates = CardSdkTest.allTemplates();
        for (int i = 0; i < templates.length; i++) {
            publish("c" + i, templates[i]);
        }
        // Delivering once before attaching makes the published cards reach the platform before the
        // library is attached.
        host.platform.deliver();
        library.attach(host.container);
        assertTrue(host.settle(() -> shown().size() == templates.length));
        List<String> kinds = new ArrayList<>();
        for (CardView view : shown()) {
            kinds.add(view.getClass().getSimpleName());
        }
        // Template1 to Template11 each get their own view class, and the two remaining templates
        // both fall back to FallbackCardView.
        assertEquals(Arrays.asList("Template1CardView", "Template2CardView", "Template3CardView",
                "Template4CardView", "Template5CardView", "Template6CardView", "Template7CardView",
                "Template8CardView", "Template9CardView", "Template10CardView", "Template11CardView",
                "FallbackCardView", "FallbackCardView"), kinds);
        // There are twelve expected strings for thirteen cards, so the last fallback card's texts
        // are not compared.
        String[] expected = {"Weather|Sunny|Mon|20|", "Title2|P2|S2|T2|B1|B2|Open|", "Title3|P3|S3|",
            "Item4|Sub4|Item4b|Sub4b|Open|", "P5|S5|", "P6|S6|", "P7|S7|", "P8|S8|T8|", "Title9|Desc9|",
            "P10|S10|", "P11|S11|T11|1.00|b1|+2.00%|b2|Open|", "This card can't be shown here.|"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], PanelHost.texts(shown().get(i)));
        }

        // deleteCards clears all of this producer's cards, and the one new card must then be the
        // only view left.
        new ContextCardManager(host.activity, "producer").deleteCards();
        publish("new", new Template7.Builder("Fresh").build());
        assertTrue(host.settle(() -> shown().size() == 1));
        assertEquals("Fresh|", PanelHost.texts(shown().get(0)));
    }

    @Test
    public void lifecycleCountsTimesAndReportsTheSession() throws Exception {
        // The cast gives access to the recorded events. recordedBefore makes only events from this
        // test count.
        AndroidMetricsFactoryImpl metrics = (AndroidMetricsFactoryImpl) AndroidMetricsFactoryImpl.getInstance(host.activity);
        int recordedBefore = metrics.getRecordedEvents().size();
        publish("one", new Template7.Builder("One").build());
        library.attach(host.container);
        assertTrue(host.settle(() -> shown().size() == 1));
        library.onLoad();
        library.onUnload();
        library.onForeground();
        library.onBackground();
        host.settle(() -> true);

        List<String> events = new ArrayList<>();
        for (String event : host.platform.service.getEvents()) {
            // Each event keeps only the part after its last dot.
            events.add(event.substring(event.lastIndexOf('.') + 1));
        }
        assertEquals(Arrays.asList("ON_VIEW_OPEN", "ON_VIEW_CLOSE", "ON_FOREGROUND", "ON_BACKGROUND"), events);
        // The first feedback is the session report: one card at session start, exit reason
        // PANEL_CLOSED, request id "no-request-id" and position -1.
        SessionFeedback session = (SessionFeedback) host.platform.service.getFeedback().get(0).getFeedbackObject();
        assertEquals(Long.valueOf(1), session.getStartOfSessionCardCount());
        assertEquals("PANEL_CLOSED", session.getExitReason());
        assertEquals("no-request-id", session.getRequestId());
        assertEquals(Integer.valueOf(-1), session.getPosition());

        List<String> recorded = new ArrayList<>();
        // Counter and timer names from this test's events are gathered. containsAll allows other
        // names besides the four required.
        for (BasicMetricEvent event : metrics.getRecordedEvents().subList(recordedBefore, metrics.getRecordedEvents().size())) {
            recorded.addAll(event.getCounters().keySet());
            recorded.addAll(event.getTimers().keySet());
        }
        assertTrue(recorded.toString(), recorded.containsAll(Arrays.asList("rightPanelCountOpen",
                "RightPanelSessionStartCardCount", "rightPanelCountClose", "rightPanelSessionTime")));

        // Detaching empties the container.
        library.detach();
        assertEquals(0, host.container.getChildCount());
        // After destroy, attach, onForeground and onLoad add no views and send no events, so the
        // count stays at four.
        library.destroy();
        library.attach(host.container);
        library.onForeground();
        library.onLoad();
        host.settle(() -> true);
        assertEquals(0, host.container.getChildCount());
        assertEquals(4, host.platform.service.getEvents().size());

        // getInstance after destroy gives a working library. Destroying the old instance again
        // must leave it able to attach and show the card.
        PinochleClientLibrary live = PinochleClientLibrary.getInstance(host.activity);
        library.destroy();
        live.attach(host.container);
        assertTrue(host.settle(() -> shown().size() == 1));
        live.destroy();
    }
}
