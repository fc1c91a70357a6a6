/*
 * Converts a Card to and from a JSON string through one mapper, and turns every failure into a
 * checked ProcessingException.
 */
package com.amazon.device.context;

import com.amazon.device.context.card.Card;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Writes and reads cards as JSON, one object per card.
 */
public class ExtTypesHelper {

    public final ObjectMapper mMapper;

    public ExtTypesHelper() {
        mMapper = ObjectMapperFactory.getObjectMapper();
    }

    public Card readCard(final String json) throws ProcessingException {
        // Any exception, checked or runtime, is wrapped, so callers deal with bad or unreadable
        // JSON through ProcessingException alone.
        try {
            return mMapper.readValue(json, Card.class);
        } catch (final Exception exception) {
            throw new ProcessingException(exception);
        }
    }

    public String writeCardAsString(final Card card) throws ProcessingException {
        try {
            return mMapper.writeValueAsString(card);
        } catch (final Exception exception) {
            throw new ProcessingException(exception);
        }
    }
}
