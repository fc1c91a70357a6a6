package example;

import com.amazon.device.context.ContextCardManager;
import com.amazon.device.context.card.CardBuilder;
import com.amazon.device.context.card.ui.ActionLink;
import com.amazon.device.context.card.ui.Template4;
import com.amazon.device.context.card.ui.Template7;
import com.amazon.device.context.card.ui.Template9;
import com.amazon.device.context.card.ui.WebUriAction;
import com.amazon.pinochle.clientlibrary.PanelHost;
import com.amazon.pinochle.clientlibrary.PinochleClientLibrary;
import com.amazon.pinochle.clientlibrary.view.template.CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A host app showing the panel, under Robolectric (the Android host here) with the platform
 * stand-in. Run it with: mvn -q test -Dtest=ExampleHost
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        // The host's part: an Activity with a container, and the platform stand-in wired in.
        PanelHost host = new PanelHost();
        host.platform.setPlatformVersion(2);

        // A producer publishes its cards.
        WebUriAction site = new WebUriAction();
        site.setUri("http://example.com/forecast");
        ContextCardManager producer = new ContextCardManager(host.activity, "com.example.weather");
        producer.addCards(
                new CardBuilder().withCardId("today").withProducer("com.example.weather").withType("forecast")
                        .withCreateTime(System.currentTimeMillis())
                        .withTemplates(new Template7.Builder("Sunny, 21°", "Light wind from the west", site).build())
                        .build(),
                new CardBuilder().withCardId("week").withProducer("com.example.weather").withType("outlook")
                        .withCreateTime(System.currentTimeMillis())
                        .withTemplates(new Template4.Builder("", "Tuesday", "Rain").withItem("", "Wednesday", "Cloudy")
                                .withActionLink(new ActionLink("Full forecast", site)).build())
                        .build(),
                new CardBuilder().withCardId("tip").withProducer("com.example.weather").withType("tip")
                        .withCreateTime(System.currentTimeMillis())
                        .withTemplates(new Template9.Builder("Tip", "Take an umbrella on Tuesday.").build())
                        .build());

        PinochleClientLibrary library = PinochleClientLibrary.getInstance(host.activity);
        System.out.println("Cards enabled: " + library.isCardsEnabled());
        library.attach(host.container);
        library.onLoad();
        host.settle(() -> cards(host).size() == 3);
        for (CardView card : cards(host)) {
            System.out.println(card.getClass().getSimpleName() + ": " + PanelHost.texts(card));
        }
        library.onUnload();
        library.detach();
        library.destroy();
        host.settle(() -> true);
        System.out.println("Platform events: " + host.platform.service.getEvents());
    }

    private static List<CardView> cards(PanelHost host) {
        return PanelHost.find(host.container, CardView.class);
    }
}
