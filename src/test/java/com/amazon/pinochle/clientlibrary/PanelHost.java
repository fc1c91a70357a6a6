/*
 * Gives panel tests a Robolectric activity whose content view is a FrameLayout container, together
 * with a PlatformHost. Tests use it to publish cards, pump platform traffic and the main looper,
 * and search the view tree. settle is the one wait point the tests use. find and texts walk the
 * tree depth-first, parents before children, so their results follow layout order.
 */
package com.amazon.pinochle.clientlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amazon.device.context.ContextCardManager;
import com.amazon.device.context.card.CardBuilder;
import com.amazon.device.context.card.ui.Template;
import com.amazon.pinochle.clientlibrary.view.CardListView;
import com.amazon.pinochle.clientlibrary.view.template.CardView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.platform.PlatformHost;

/**
 * A host app for panel tests: an Activity with a container, the platform stand-in, and a way to
 * let the panel's threads and loopers run.
 */
public class PanelHost {

    public final PlatformHost platform = new PlatformHost();
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The container is the view tests attach the library to; shown and list search under it.
     */
    public final FrameLayout container = new FrameLayout(activity);

    public PanelHost() {
        activity.setContentView(container);
    }

    /** Delivers platform traffic and runs the loopers until the condition holds (or 5 s pass). */
    public boolean settle(BooleanSupplier condition) {
        // Each round delivers platform traffic, advances the main looper's clock 100 ms, checks
        // the condition, then sleeps 20 ms of real time so other threads can progress. One hundred
        // rounds span 10 s of looper time and about 2 s of sleeping. A condition that is already
        // true still costs one round.
        for (int i = 0; i < 100; i++) {
            platform.deliver();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interruption is rethrown unchecked, so callers passing a BooleanSupplier
                // need no throws clause.
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** Publishes a one-template card as the producer "producer" would. */
    public void publish(String id, Template template) throws Exception {
        // The card type is "type-" plus the id, so every published card gets its own type. Every
        // card gets the same create time, 1000.
        new ContextCardManager(activity, "producer").addCards(new CardBuilder().withCardId(id).withProducer("producer")
                .withType("type-" + id).withCreateTime(1000L).withTemplates(template).build());
    }

    public List<CardView> shown() {
        return find(container, CardView.class);
    }

    public CardListView list() {
        // Throws IndexOutOfBoundsException when no CardListView is under the container.
        return find(container, CardListView.class).get(0);
    }

    /** The views of the given class under the root, in layout order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root itself is included when it matches, ahead of its descendants.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Every shown text under the root, joined by '|'. */
    public static String texts(View root) {
        StringBuilder all = new StringBuilder();
        for (TextView text : find(root, TextView.class)) {
            // Hidden and empty texts are skipped and every kept text ends with '|'. A single text
            // A gives "A|", and no texts give an empty string.
            if (text.isShown() && text.getText().length() > 0) {
                all.append(text.getText()).append('|');
            }
        }
        return all.toString();
    }
}
