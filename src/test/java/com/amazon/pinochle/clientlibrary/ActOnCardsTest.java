/*
 * Robolectric tests that drive the card panel through user actions and check the results in the
 * Android shadows and in the feedback the platform host records. Each test publishes cards through
 * PanelHost. It then attaches the library and loads it via show, and waits on host.settle until
 * the panel reaches the expected state. settle delivers platform traffic and runs the main looper,
 * so every assertion that depends on asynchronous delivery has to go through it. Feedback is read
 * back from the platform service and filtered by its class.
 */
package com.amazon.pinochle.clientlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.amazon.device.context.ContextCardManager;
import com.amazon.device.context.card.CardBuilder;
import com.amazon.device.context.card.CardSdkTest;
import com.amazon.device.context.card.ui.Action;
import com.amazon.device.context.card.ui.ActionLink;
import com.amazon.device.context.card.ui.AndroidIntentAction;
import com.amazon.device.context.card.ui.AndroidPackageAction;
import com.amazon.device.context.card.ui.BroadcastIntentAction;
import com.amazon.device.context.card.ui.Template;
import com.amazon.device.context.card.ui.Template4;
import com.amazon.device.context.card.ui.Template7;
import com.amazon.device.context.card.ui.WebUriAction;
import com.amazon.pinochle.clientlibrary.view.CheckBackLaterCardView;
import com.amazon.pinochle.clientlibrary.view.template.CardView;
import com.amazon.pinochle.model.common.DismissalFeedback;
import com.amazon.pinochle.model.common.Feedback;
import com.amazon.pinochle.model.common.ImpressionFeedback;
import com.amazon.pinochle.model.common.TapFeedback;
import com.amazon.device.context.FeedbackWrapper;
import com.amazon.software.pinochle.clientlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActOnCardsTest {

    /**
     * The application is what the shadows are queried on for started activities and sent
     * broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final PanelHost host = new PanelHost();
    /**
     * The library is built on the host's activity, so it shares that activity's context with
     * PanelHost and the card producers.
     */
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

    /**
     * Attaches, loads, then waits until exactly count CardViews are in the container. A surplus
     * card fails as well as a missing one, and a timeout in settle fails the test through
     * assertTrue.
     */
    private void show(int count) {
        library.attach(host.container);
        library.onLoad();
        assertTrue(host.settle(() -> shown().size() == count));
    }

    /**
     * Returns, in recording order, every recorded feedback object that is an instance of type.
     * Subclasses of type match too, and the list is empty when nothing matches.
     */
    private <T extends Feedback> List<T> feedback(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (FeedbackWrapper wrapper : host.platform.service.getFeedback()) {
            Feedback feedback = wrapper.getFeedbackObject();
            if (type.isInstance(feedback)) {
                found.add(type.cast(feedback));
            }
        }
        return found;
    }

    /**
     * Builds one MotionEvent whose down time and event time are both now, with coordinates local
     * to the view, and sends it straight to that view rather than through its parent.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void tappingACardOrALinkPerformsItsActionAndSendsTapFeedback() throws Exception {
        AndroidIntentAction activity = new AndroidIntentAction();
        activity.setAction(Intent.ACTION_VIEW);
        activity.setUri("geo:0,0");
        AndroidIntentAction service = new AndroidIntentAction();
        service.setComponent("com.example.app", "com.example.app.SyncService");
        service.setService(true);
        BroadcastIntentAction broadcast = new BroadcastIntentAction();
        broadcast.setAction("com.example.REFRESH");
        AndroidPackageAction launch = new AndroidPackageAction();
        launch.setPackageName(app.getPackageName());
        // Card i is published with actions[i], and the clicks below use shown().get(i), so the
        // checks rely on cards being shown in publish order. The last entry is a WebUriAction with
        // nothing set.
        Action[] actions = {activity, service, broadcast, CardSdkTest.web("http://example.com/a"), launch,
                new WebUriAction()};
        for (int i = 0; i < actions.length; i++) {
            publish("c" + i, new Template7.Builder("P" + i, "S", actions[i]).build());
        }
        // The seventh card, at index 6, carries its action on a link rather than on the whole
        // card.
        publish("link", new Template4.Builder("img", "Item", "Sub")
                .withActionLink(new ActionLink("Open site", CardSdkTest.web("http://example.com/link"))).build());
        // Registers a launcher activity named Main for the app's own package, so the
        // AndroidPackageAction has something to launch.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new android.content.ComponentName(app.getPackageName(), "Main"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new android.content.ComponentName(app.getPackageName(), "Main"),
                new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        // Six action cards plus the link card make seven.
        show(7);

        for (int i = 0; i < actions.length; i++) {
            shown().get(i).findViewById(R.id.template_specific_view).performClick();
        }
        // Robolectric hands started activities back newest first.
        assertEquals("Main", shadowOf(app).getNextStartedActivity().getComponent().getShortClassName());
        // Only three activities start: Main, the web URI and the geo URI. The service, the
        // broadcast and the empty WebUriAction start none, so the next call returns null.
        assertEquals("http://example.com/a", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals("geo:0,0", shadowOf(app).getNextStartedActivity().getDataString());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The broadcast action is found among the sent broadcasts rather than the started
        // activities.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(b -> "com.example.REFRESH".equals(b.getAction())));
        // One tap feedback is expected per card click, six in all, including the click on the
        // empty action.
        assertTrue(host.settle(() -> feedback(TapFeedback.class).size() == actions.length));
        // The service start is seen in the platform host's otherServices list, not in the shadow's
        // started activities.
        assertEquals("com.example.app.SyncService", host.platform.otherServices.get(0).getComponent().getClassName());
        // A click on the card body reports CARD as its tap target.
        assertEquals("CARD", feedback(TapFeedback.class).get(0).getTapTarget());

        TextView link = (TextView) PanelHost.find(shown().get(6), TextView.class).stream()
                .filter(t -> t.getText().toString().equals("Open site")).findFirst().get();
        // The point three pixels inside the total padding lands on the link's text, and a DOWN
        // then UP there forms a tap on the link.
        touch(link, MotionEvent.ACTION_DOWN, link.getTotalPaddingLeft() + 3, link.getTotalPaddingTop() + 3);
        touch(link, MotionEvent.ACTION_UP, link.getTotalPaddingLeft() + 3, link.getTotalPaddingTop() + 3);
        // The link opens its own URI, not one of the card actions above.
        assertEquals("http://example.com/link", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void aCardsNewDataReachesItsViewAndItsBrandingActsOnATap() throws Exception {
        publish("a", new Template7.Builder("Plain").build());
        show(1);
        CardView view = shown().get(0);
        // A plain Template7 starts out dismissable with its show-more icon visible.
        assertTrue(view.isDismissable() && view.findViewById(R.id.show_more_icon).isShown());
        // Publishing again with the same card id and producer replaces card a's data. The new data
        // adds branding text and turns off both the dismissable and the more-info flags.
        new ContextCardManager(host.activity, "producer").addCards(new CardBuilder().withCardId("a").withProducer("producer")
                .withType("type-a").withCreateTime(1000L).withCobrandedText("Brand", CardSdkTest.web("http://example.com/brand"))
                .withTemplates(new Template7.Builder("Branded").withIsDismissable(false).withMoreInfoAvailable(false).build())
                .build());
        // The visible texts are the new primary text followed by the branding text.
        assertTrue(host.settle(() -> PanelHost.texts(view).equals("Branded|Brand|")));
        // The same CardView instance is rebound with the new data rather than replaced.
        assertSame(view, shown().get(0));
        assertFalse(view.isDismissable() || view.findViewById(R.id.show_more_icon).isShown());

        View brand = view.findViewById(R.id.brandingText);
        // A DOWN followed by CANCEL must not count as a tap, so nothing is started. Only a real
        // click opens the branding URI.
        touch(brand, MotionEvent.ACTION_DOWN, 3, 3);
        touch(brand, MotionEvent.ACTION_CANCEL, 3, 3);
        assertNull(shadowOf(app).getNextStartedActivity());
        brand.performClick();
        assertEquals("http://example.com/brand", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void showMoreFlipsTheCardAndImpressionsAreSent() throws Exception {
        Template7 first = new Template7.Builder("First").build();
        publish("a", first);
        publish("b", new Template7.Builder("Second").build());
        show(2);
        // The container is hidden and shown again, and the wait then expects one impression per
        // card, two in all.
        host.container.setVisibility(View.GONE);
        host.container.setVisibility(View.VISIBLE);
        assertTrue(host.settle(() -> feedback(ImpressionFeedback.class).size() == 2));

        CardView card = shown().get(0);
        // The first click on the icon reveals show_more and hides content_view. The second click
        // reverses both.
        card.findViewById(R.id.show_more_icon).performClick();
        assertTrue(host.settle(() -> card.findViewById(R.id.show_more).isShown()));
        assertFalse(card.findViewById(R.id.content_view).isShown());
        card.findViewById(R.id.show_more_icon).performClick();
        assertTrue(host.settle(() -> card.findViewById(R.id.content_view).isShown()));
        assertFalse(card.findViewById(R.id.show_more).isShown());
        // Each flip sends tap feedback, in order: MORE_INFO, then LESS_INFO.
        assertTrue(host.settle(() -> feedback(TapFeedback.class).size() == 2));
        assertEquals("MORE_INFO", feedback(TapFeedback.class).get(0).getTapTarget());
        assertEquals("LESS_INFO", feedback(TapFeedback.class).get(1).getTapTarget());
    }

    @Test
    public void hidingACardDropsItsType() throws Exception {
        publish("a", new Template7.Builder("Hide me").build());
        publish("b", new Template7.Builder("Keep me").build());
        show(2);
        // The hide action on the first card removes it from the panel and sends one tap feedback.
        shown().get(0).findViewById(R.id.show_more_action).performClick();
        assertTrue(host.settle(() -> shown().size() == 1 && feedback(TapFeedback.class).size() == 1));
        assertEquals("Keep me|", PanelHost.texts(shown().get(0)));
        assertEquals("HIDE_CARD", feedback(TapFeedback.class).get(0).getTapTarget());
        // The platform keeps one of the two published cards, so hiding removes card a there as
        // well as from the view.
        assertEquals(1, host.platform.cards().length);
    }

    /**
     * Returns the shown card whose only visible text is exactly text, or null. It matches only
     * cards that show a single text, such as a Template7 with just a primary line.
     */
    private CardView card(String text) {
        return shown().stream().filter(c -> PanelHost.texts(c).equals(text + "|")).findFirst().orElse(null);
    }

    /**
     * Searches every visible text in the list, so the hint counts wherever it appears.
     */
    private boolean dismissInfoShown() {
        return PanelHost.texts(host.list()).contains("Swipe a card sideways to dismiss it.");
    }

    /**
     * Sends a horizontal swipe to the list, not the card, at the card's vertical middle. It is
     * DOWN at x 20, MOVE at 60, 120 and 200, and UP at 260, each 20 ms after the previous one,
     * spanning 80 ms.
     */
    private void swipe(String text) {
        CardView card = card(text);
        // getTop is relative to the card's parent.
        float y = card.getTop() + card.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        float[] xs = {20, 60, 120, 200, 260};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            host.list().dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * i, action, xs[i], y, 0));
        }
        // A condition that is always true makes settle run exactly one round: one delivery and 100
        // ms of looper time.
        host.settle(() -> true);
    }

    @Test
    public void swipingRemovesADismissableCardAndShowsTheHintOnce() throws Exception {
        publish("a", new Template7.Builder("A").build());
        publish("b", new Template7.Builder("B").withIsDismissable(false).build());
        publish("c", new Template7.Builder("C").build());
        publish("d", new Template7.Builder("D").build());
        show(4);
        // Card B was published with dismissable off, so swiping it leaves it in place.
        swipe("B");
        assertNotNull(card("B"));
        swipe("A");
        // Dismissing A removes its view and sends one DismissalFeedback.
        assertTrue(host.settle(() -> card("A") == null && feedback(DismissalFeedback.class).size() == 1));
        // The hint appears after the first dismissal, and the platform is left with three cards.
        assertTrue(dismissInfoShown());
        assertEquals(3, host.platform.cards().length);
        swipe("C");
        assertTrue(host.settle(() -> card("C") == null));
        // A second dismissal does not bring the hint back.
        assertFalse(dismissInfoShown());
        // After this account broadcast, the next dismissal shows the hint again, so the broadcast
        // resets the show-once state.
        app.sendBroadcast(new Intent("com.amazon.dcp.sso.action.account.added"));
        host.settle(() -> true);
        swipe("D");
        assertTrue(host.settle(() -> card("D") == null));
        assertTrue(dismissInfoShown());
    }

    @Test
    public void checkBackLaterAsksForMoreCardsAndShowsThemAfterTheWindow() throws Exception {
        // With nothing published, show still expects one CardView in the container.
        show(1);
        CheckBackLaterCardView empty = PanelHost.find(host.container, CheckBackLaterCardView.class).get(0);
        TextView button = PanelHost.find(empty, TextView.class).stream()
                .filter(t -> t.getText().toString().equals("Check for cards now")).findFirst().get();
        // A task posted 100 ms ahead on the button's handler must still run while the panel waits,
        // which the test asserts at the end.
        boolean[] otherWorkRan = {false};
        button.postDelayed(() -> otherWorkRan[0] = true, 100);
        touch(button, MotionEvent.ACTION_DOWN, button.getTotalPaddingLeft() + 3, button.getTotalPaddingTop() + 3);
        touch(button, MotionEvent.ACTION_UP, button.getTotalPaddingLeft() + 3, button.getTotalPaddingTop() + 3);
        // The label changes as soon as the tap is handled, before any card arrives.
        assertEquals("Checking for cards…", button.getText().toString());
        // Accessibility is enabled so the accessibility click event is actually sent. The count
        // check below expects it not to trigger a second request.
        shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabled(true);
        button.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
        long tapped = SystemClock.uptimeMillis();
        publish("new", new Template7.Builder("New").build());
        assertTrue(host.settle(() -> card("New") != null));
        // The new card must not appear sooner than 1500 ms after the tap, even though it was
        // published right away.
        assertTrue(SystemClock.uptimeMillis() - tapped >= 1500);
        // The request is the second platform event, after the one sent at load, and exactly one is
        // sent.
        assertTrue(host.platform.service.getEvents().get(1).endsWith("ON_MORE_CARDS"));
        assertEquals(1, host.platform.service.getEvents().stream().filter(e -> e.endsWith("ON_MORE_CARDS")).count());
        assertTrue(otherWorkRan[0]);
        // Once a real card is shown, the empty-state card is gone.
        assertTrue(PanelHost.find(host.container, CheckBackLaterCardView.class).isEmpty());
    }
}
