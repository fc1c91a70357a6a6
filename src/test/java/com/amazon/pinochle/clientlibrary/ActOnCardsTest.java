package com.amazon.pinochle.clientlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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

    private final Application app = RuntimeEnvironment.getApplication();
    private final PanelHost host = new PanelHost();
    private final PinochleClientLibrary library = PinochleClientLibrary.getInstance(host.activity);
    private final ContextCardManager producer = new ContextCardManager(host.activity, "producer");

    @After
    public void tearDown() {
        library.destroy();
    }

    private List<CardView> shown() {
        return PanelHost.find(host.container, CardView.class);
    }

    private void publish(String id, Template template) throws Exception {
        producer.addCards(new CardBuilder().withCardId(id).withProducer("producer").withType("type-" + id)
                .withCreateTime(1000L).withTemplates(template).build());
    }

    private void show(int count) {
        library.attach(host.container);
        library.onLoad();
        assertTrue(host.settle(() -> shown().size() == count));
    }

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
        Action[] actions = {activity, service, broadcast, CardSdkTest.web("http://example.com/a"), launch};
        for (int i = 0; i < actions.length; i++) {
            publish("c" + i, new Template7.Builder("P" + i, "S", actions[i]).build());
        }
        publish("link", new Template4.Builder("img", "Item", "Sub")
                .withActionLink(new ActionLink("Open site", CardSdkTest.web("http://example.com/link"))).build());
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new android.content.ComponentName(app.getPackageName(), "Main"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new android.content.ComponentName(app.getPackageName(), "Main"),
                new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        show(6);

        for (int i = 0; i < actions.length; i++) {
            shown().get(i).findViewById(R.id.template_specific_view).performClick();
        }
        // Robolectric hands started activities back newest first.
        assertEquals("Main", shadowOf(app).getNextStartedActivity().getComponent().getShortClassName());
        assertEquals("http://example.com/a", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals("geo:0,0", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(b -> "com.example.REFRESH".equals(b.getAction())));
        host.settle(() -> feedback(TapFeedback.class).size() == actions.length);
        assertEquals("com.example.app.SyncService", host.platform.otherServices.get(0).getComponent().getClassName());
        assertEquals("CARD", feedback(TapFeedback.class).get(0).getTapTarget());

        TextView link = (TextView) PanelHost.find(shown().get(5), TextView.class).stream()
                .filter(t -> t.getText().toString().equals("Open site")).findFirst().get();
        touch(link, MotionEvent.ACTION_DOWN, link.getTotalPaddingLeft() + 3, link.getTotalPaddingTop() + 3);
        touch(link, MotionEvent.ACTION_UP, link.getTotalPaddingLeft() + 3, link.getTotalPaddingTop() + 3);
        assertEquals("http://example.com/link", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
