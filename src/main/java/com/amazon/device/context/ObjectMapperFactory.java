/*
 * Lazily builds and caches two Jackson mappers: a general one that ignores unknown properties, and
 * a model one that also records class names for Feedback and Context. Both getters are static
 * synchronized, so concurrent first calls still create only one instance of each.
 */
package com.amazon.device.context;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.amazon.pinochle.model.common.Context;
import com.amazon.pinochle.model.common.Feedback;

/**
 * Responsible for creating instances of jackson's object mapper and configuring it.
 */
public class ObjectMapperFactory {
    /**
     * Created on the first getObjectMapper call and reused afterward.
     */
    private static ObjectMapper sStandardInstance;
    private static ObjectMapper sModelInstance;

    /**
     * Creates and configures a standard object mapper used for general purpose parsing.
     * @return A standard object mapper.
     */
    public static synchronized ObjectMapper getObjectMapper() {
        if (sStandardInstance == null) {
            sStandardInstance = new ObjectMapper();

            // Unknown fields are ignored when deserializing.
            sStandardInstance.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }
        return sStandardInstance;
    }

    /**
     * Creates and configures an object mapper for the model which preserves type information.
     * @return An object mapper for the model.
     */
    public static synchronized ObjectMapper getModelObjectMapper() {
        if (sModelInstance == null) {
            sModelInstance = new ObjectMapper();

            // Unknown fields are ignored when deserializing.
            sModelInstance.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            // Add in mix in annotations to keep class type information when objects are serialized.
            sModelInstance.addMixInAnnotations(Feedback.class, Annotations.class);
            // Annotations is an empty class whose only role is to carry @JsonTypeInfo(use =
            // CLASS). Mixing it into Feedback and Context makes the serialized JSON include the
            // concrete class name, so deserializing into the base type rebuilds the right
            // subclass.
            sModelInstance.addMixInAnnotations(Context.class, Annotations.class);
        }

        return sModelInstance;
    }

    /**
     * Contains the annotations for the amazon model.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
    public static class Annotations {

    }
}
