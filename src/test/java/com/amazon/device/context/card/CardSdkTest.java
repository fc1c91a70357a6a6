/*
 * Covers the card SDK's builders and JSON. CardBuilder and each of the thirteen template builders
 * produce the expected fields and defaults, and a missing required field raises
 * ValidationException naming that field. A card holding every template survives ExtTypesHelper's
 * write and read, while malformed JSON becomes ProcessingException. The public static web,
 * allTemplates and card helpers build the shared fixtures.
 */
package com.amazon.device.context.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.device.context.ExtTypesHelper;
import com.amazon.device.context.ProcessingException;
import com.amazon.device.context.ValidationException;
import com.amazon.device.context.card.ui.ActionLink;
import com.amazon.device.context.card.ui.AndroidIntentAction;
import com.amazon.device.context.card.ui.AndroidPackageAction;
import com.amazon.device.context.card.ui.BroadcastIntentAction;
import com.amazon.device.context.card.ui.Template;
import com.amazon.device.context.card.ui.Template1;
import com.amazon.device.context.card.ui.Template10;
import com.amazon.device.context.card.ui.Template11;
import com.amazon.device.context.card.ui.Template12;
import com.amazon.device.context.card.ui.Template13;
import com.amazon.device.context.card.ui.Template2;
import com.amazon.device.context.card.ui.Template3;
import com.amazon.device.context.card.ui.Template4;
import com.amazon.device.context.card.ui.Template5;
import com.amazon.device.context.card.ui.Template6;
import com.amazon.device.context.card.ui.Template7;
import com.amazon.device.context.card.ui.Template8;
import com.amazon.device.context.card.ui.Template9;
import com.amazon.device.context.card.ui.WebUriAction;

import org.junit.Test;

import java.util.Arrays;
import java.util.Date;

public class CardSdkTest {

    /**
     * Builds a WebUriAction for the given URI as a public helper.
     */
    public static WebUriAction web(String uri) {
        WebUriAction action = new WebUriAction();
        action.setUri(uri);
        return action;
    }

    /** One template of each kind, with items, every Action kind and action links. */
    public static Template[] allTemplates() throws ValidationException {
        // The actions and the link are built once and reused by several templates below.
        AndroidIntentAction intent = new AndroidIntentAction();
        intent.setAction("android.intent.action.VIEW");
        intent.addExtra("k", "v");
        BroadcastIntentAction broadcast = new BroadcastIntentAction();
        broadcast.addExtra("b", "c");
        AndroidPackageAction launch = new AndroidPackageAction();
        launch.setPackageName("com.example.app");
        ActionLink link = new ActionLink("Open", web("http://example.com/link"));
        // Order matters because tests index this array: 3 is Template4, 4 is Template5, 8 is
        // Template9 and 12 is Template13.
        return new Template[] {
            new Template1.Builder("Weather", "icon_sunny", "Sunny").withItem("Mon", "20", "icon_rain").build(),
            new Template2.Builder("P2", "S2", "T2", "Title2", "B1", "B2", null, link, null, intent).build(),
            new Template3.Builder("Title3", "P3", "S3", null, web("http://example.com/3")).build(),
            new Template4.Builder("img", "Item4", "Sub4").withItem("img2", "Item4b", "Sub4b")
                    .withActionLink(link).withIsDismissable(false).build(),
            new Template5.Builder("img", "P5", "S5", null, "12:00", broadcast, "2", 0xff0000).build(),
            new Template6.Builder("img", "P6", "S6").build(),
            new Template7.Builder("P7", "S7", launch).build(),
            new Template8.Builder("P8", "S8", "T8", intent).build(),
            new Template9.Builder("Title9", "Desc9").withMoreInfoAvailable(false).build(),
            new Template10.Builder("img", "P10", "S10", 4.5f, "stars").build(),
            new Template11.Builder("P11", "S11", "T11", 1f, 2f, "b1", "b2", launch, link, null).build(),
            new Template12.Builder("P12", "S12", intent, "img", web("http://example.com/12")).build(),
            new Template13.Builder("P13").withLine1("i1", "t1", "l1").build(),
        };
    }

    /**
     * Fixed producer, type, times and tags, so these cards differ only in id and templates.
     */
    public static Card card(String id, Template... templates) throws ValidationException {
        return new CardBuilder().withCardId(id).withProducer("producer").withType("type")
                .withCreateTime(1000L).withExpiry(2000L).withTags("a", "b").withTemplates(templates).build();
    }

    @Test
    public void buildsACardAndRefusesAnInvalidOne() throws Exception {
        // Tags from two withTags calls accumulate, and withCobrandedText's null action replaces
        // the action given with the image, as the asserts below show.
        Card card = new CardBuilder().withCardId("c1").withProducer("p").withType("t").withInstanceId("i")
                .withCreateTime(5L).withTags("x").withTags("y").withOptionBump(true).withOptionPriority(3)
                .withDataLocale("en_US").withDataTime(new Date(7L))
                .withCobrandedImage("logo", "Logo", web("http://example.com"))
                .withCobrandedText("Brand", null)
                .withTemplates(new Template7.Builder("hello").build()).build();
        assertEquals(Arrays.asList("x", "y"), card.getTags());
        // The long create time becomes a Date with the same milliseconds.
        assertEquals(new Date(5L), card.getCreateTime());
        assertTrue(card.getOptions().getBump());
        assertEquals(3, card.getOptions().getPriority());
        assertEquals("en_US", card.getData().getLocale());
        assertEquals("logo", card.getBranding().getCobrandedImage());
        assertEquals("Brand", card.getBranding().getCobrandedText());
        assertNull(card.getBranding().getCobrandedAction());

        // Each of the first three rows leaves one id field null; the last row has all three but no
        // templates, so presentation is the missing field.
        String[][] missing = {{null, "p", "t"}, {"c", null, "t"}, {"c", "p", null}, {"c", "p", "t"}};
        String[] named = {"cardId", "producer", "type", "presentation"};
        for (int i = 0; i < missing.length; i++) {
            try {
                new CardBuilder().withCardId(missing[i][0]).withProducer(missing[i][1]).withType(missing[i][2]).build();
                fail(named[i]);
            } catch (ValidationException e) {
                // The message names the field in single quotes, for example 'producer'.
                assertTrue(e.getMessage(), e.getMessage().contains("'" + named[i] + "'"));
            }
        }
    }

    @Test
    public void buildsEachTemplateAndRefusesAMissingRequiredField() throws Exception {
        Template[] templates = allTemplates();
        // One template per kind, Template1 to Template13.
        assertEquals(13, templates.length);
        Template4 t4 = (Template4) templates[3];
        // The builder's own item plus one from withItem.
        assertEquals(2, t4.getItems().size());
        assertFalse(t4.getDismissable());
        assertEquals("Open", t4.getActionLinks().get(0).getText());
        // A link built without span positions reports -1.
        assertEquals(-1, t4.getActionLinks().get(0).getStartSpan());
        assertEquals(1, templates[1].getActionLinks().size());
        // Template1 was built without these flags, so both defaults are true.
        assertTrue(templates[0].getDismissable() && templates[0].getMoreInfoAvailable());
        assertFalse(templates[8].getMoreInfoAvailable());
        Template9 noSpan = (Template9) templates[8];
        // With no span given, both ends are -1.
        assertEquals(-1, noSpan.getStartSpan());
        assertEquals(-1, noSpan.getEndSpan());
        // The builder's last argument becomes the item's color, while the three-argument builder
        // leaves it null.
        assertEquals(Integer.valueOf(0xff0000), ((Template5) templates[4]).getItems().get(0).getColor());
        assertNull(new Template5.Builder("img", "P", "S").build().getItems().get(0).getColor());
        try {
            new Template1.Builder("Weather", null, "Sunny").build();
            fail();
        } catch (ValidationException e) {
            // Missing fields are named in square brackets, here [image].
            assertTrue(e.getMessage(), e.getMessage().contains("[image]"));
        }
        try {
            // A title does not replace the required primary text.
            new Template13.Builder(null).withTitle("T13").build();
            fail();
        } catch (ValidationException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("[primaryText]"));
        }
    }

    @Test
    public void cardJsonRoundTripsAndMalformedJsonIsRefused() throws Exception {
        ExtTypesHelper helper = new ExtTypesHelper();
        Card card = card("c1", allTemplates());
        card.setRequestId("req");
        String json = helper.writeCardAsString(card);
        // Templates are written with an @class property holding their full class name, which is
        // how reading restores each concrete type.
        assertTrue(json, json.contains("\"@class\":\"com.amazon.device.context.card.ui.Template4\""));
        Card read = helper.readCard(json);
        assertEquals(card, read);
        // The last template reads back as exactly Template13, not a parent type.
        assertSame(Template13.class, read.getPresentation().get(12).getClass());
        // A null presentation reads back as an empty list, not null.
        assertTrue(helper.readCard("{\"cardId\":\"x\",\"presentation\":null}").getPresentation().isEmpty());
        // Truncated JSON, a null string and a presentation item without a class marker all surface
        // as ProcessingException.
        for (String bad : new String[] {"{\"cardId\":", null, "{\"presentation\":[{\"text\":1}]}"}) {
            try {
                helper.readCard(bad);
                fail(bad);
            } catch (ProcessingException expected) {
            }
        }
    }
}
