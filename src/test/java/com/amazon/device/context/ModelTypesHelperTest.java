/*
 * Checks ModelTypesHelper's feedback JSON and the model ObjectMapper. Every Feedback subclass is
 * written with a "__type" marker and read back as the same class and value, and malformed input
 * surfaces as ProcessingException. A Context subclass survives being read as its base type.
 * Feedback and GetCardsRequest equality and ordering follow their fields.
 */
package com.amazon.device.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.ctxcardsdevice.GetCardsRequest;
import com.amazon.pinochle.model.common.CardMetadataFeedback;
import com.amazon.pinochle.model.common.Context;
import com.amazon.pinochle.model.common.DismissalFeedback;
import com.amazon.pinochle.model.common.Feedback;
import com.amazon.pinochle.model.common.HideUnhideFeedback;
import com.amazon.pinochle.model.common.ImpressionFeedback;
import com.amazon.pinochle.model.common.SessionFeedback;
import com.amazon.pinochle.model.common.TapFeedback;
import com.amazon.pinochle.model.common.UsefulnessFeedback;
import com.amazon.pinochle.model.common.WeatherContext;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

import java.util.Arrays;

public class ModelTypesHelperTest {

    private final ModelTypesHelper helper = new ModelTypesHelper();

    @Test
    public void eachFeedbackKindCarriesItsTypeAndReadsBack() throws Exception {
        Feedback[] all = {new SessionFeedback(), new UsefulnessFeedback(), new CardMetadataFeedback(),
                new TapFeedback(), new ImpressionFeedback(), new DismissalFeedback(), new HideUnhideFeedback()};
        for (Feedback feedback : all) {
            // Every kind gets the same non-default fields, so the equality check after reading
            // compares real values, not just defaults.
            feedback.setRequestId("req-1");
            feedback.setPosition(2);
            feedback.setGmtTime(1000L);
            String json = helper.writeFeedbackAsString(feedback);
            // The marker is the model package name, then '#', then the simple class name, for
            // example ending in #TapFeedback; the JSON itself serves as the failure message.
            assertEquals(json, "com.amazon.pinochle.model.common#" + feedback.getClass().getSimpleName(),
                    new ObjectMapper().readTree(json).get("__type").asText());
            Feedback read = helper.readFeedback(json);
            assertEquals(feedback.getClass(), read.getClass());
            assertEquals(feedback, read);
        }
    }

    @Test(expected = ProcessingException.class)
    public void malformedFeedbackIsAProcessingException() throws Exception {
        // The input stops right after the first key, so parsing fails before any mapping.
        helper.readFeedback("{\"@class\":");
    }

    @Test
    public void contextKeepsItsClassThroughTheModelMapper() throws Exception {
        WeatherContext weather = new WeatherContext();
        weather.setTemperature(21.5f);
        weather.setDeviceId("device");
        ObjectMapper mapper = ObjectMapperFactory.getModelObjectMapper();
        // The value is read against the base Context type yet yields WeatherContext, so the mapper
        // must write and honour a type marker.
        Context read = mapper.readValue(mapper.writeValueAsString(weather), Context.class);
        assertEquals(WeatherContext.class, read.getClass());
        assertEquals(weather, read);
    }

    @Test
    public void equalityAndOrderFollowTheFields() {
        TapFeedback a = new TapFeedback();
        TapFeedback b = new TapFeedback();
        a.setTapTarget("CARD");
        b.setTapTarget("CARD");
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // Only b has a position, which alone makes the two unequal and puts a first in order.
        b.setPosition(1);
        assertNotEquals(a, b);
        assertTrue(a.compareTo(b) < 0 && b.compareTo(a) > 0);
        assertNotEquals(new DismissalFeedback(), new ImpressionFeedback());
        // This cross-kind comparison relies on DismissalFeedback's fixed answer for other
        // subclasses.
        assertEquals(1, new DismissalFeedback().compareTo(new ImpressionFeedback()));

        GetCardsRequest r1 = new GetCardsRequest();
        GetCardsRequest r2 = new GetCardsRequest();
        r1.setRequestIds(Arrays.asList("a", "b"));
        r2.setRequestIds(Arrays.asList("a", "b"));
        assertEquals(r1, r2);
        // Lists compare element by element, so [a, b] against [a] is unequal.
        r2.setRequestIds(Arrays.asList("a"));
        assertNotEquals(r1, r2);
    }
}
