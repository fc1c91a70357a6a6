/*
 * Converts Feedback objects to and from JSON strings with the type-preserving model mapper. When
 * writing, it adds a "__type" field naming the feedback's model shape, looked up from the exact
 * runtime class in CLASS_TO_TYPE. When reading, the mapper's class type information picks the
 * concrete subclass, and "__type" is skipped as an unknown property. Jackson errors are rethrown
 * as ProcessingException.
 */
package com.amazon.device.context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.amazon.pinochle.model.common.CardMetadataFeedback;
import com.amazon.pinochle.model.common.DismissalFeedback;
import com.amazon.pinochle.model.common.Feedback;
import com.amazon.pinochle.model.common.HideUnhideFeedback;
import com.amazon.pinochle.model.common.ImpressionFeedback;
import com.amazon.pinochle.model.common.SessionFeedback;
import com.amazon.pinochle.model.common.TapFeedback;
import com.amazon.pinochle.model.common.UsefulnessFeedback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ModelTypesHelper {

    /**
     * Filled once in the static block. Lookup uses the exact class, so a subclass of a listed type
     * finds no entry and the lookup returns null.
     */
    static final Map<Class<?>, String> CLASS_TO_TYPE = new HashMap<>();
    private static final String TYPE_FIELDNAME = "__type";

    private static final String SESSION_TYPE = "com.amazon.pinochle.model.common#SessionFeedback";
    private static final String USEFULNESS_TYPE = "com.amazon.pinochle.model.common#UsefulnessFeedback";
    private static final String CARD_METADATA_TYPE = "com.amazon.pinochle.model.common#CardMetadataFeedback";
    private static final String TAP_TYPE = "com.amazon.pinochle.model.common#TapFeedback";
    private static final String IMPRESSION_TYPE = "com.amazon.pinochle.model.common#ImpressionFeedback";
    private static final String DISMISS_TYPE = "com.amazon.pinochle.model.common#DismissalFeedback";
    private static final String HIDE_UNHIDE_TYPE = "com.amazon.pinochle.model.common#HideUnhideFeedback";

    static {
    	CLASS_TO_TYPE.put(SessionFeedback.class, SESSION_TYPE);
        CLASS_TO_TYPE.put(UsefulnessFeedback.class, USEFULNESS_TYPE);
        CLASS_TO_TYPE.put(CardMetadataFeedback.class, CARD_METADATA_TYPE);
        CLASS_TO_TYPE.put(TapFeedback.class, TAP_TYPE);
        CLASS_TO_TYPE.put(ImpressionFeedback.class, IMPRESSION_TYPE);
        CLASS_TO_TYPE.put(DismissalFeedback.class, DISMISS_TYPE);
        CLASS_TO_TYPE.put(HideUnhideFeedback.class, HIDE_UNHIDE_TYPE);
    }

    public final ObjectMapper mMapper;

    public ModelTypesHelper() {
        // Uses the shared model mapper, so all helpers built this way share one configuration.
        this(ObjectMapperFactory.getModelObjectMapper());
    }

    public ModelTypesHelper(final ObjectMapper mapper) {
        mMapper = mapper;
    }

    public Feedback readFeedback(final String json) throws ProcessingException {
        try {
            // readValue throws IOException on malformed JSON; it is wrapped so that callers handle
            // a single checked type.
            return mMapper.readValue(json, Feedback.class);
        } catch (final IOException exception) {
            throw new ProcessingException(exception);
        }
    }

    public String writeFeedbackAsString(final Feedback feedback) throws ProcessingException {
        try {
            final JsonNode node = mMapper.valueToTree(feedback);
            // Only object nodes can take an extra field; any other tree shape is written without
            // "__type".
            if (node.isObject()) {
                ((ObjectNode) node).put(TYPE_FIELDNAME, CLASS_TO_TYPE.get(feedback.getClass()));
            }
            return node.toString();
        } catch (final Exception exception) {
            throw new ProcessingException(exception);
        }
    }
}
