/*
 * A checked exception that only carries a cause; ExtTypesHelper throws it.
 */
package com.amazon.device.context;

/**
 * Thrown when a card or a model object cannot be written or read as JSON.
 */
public class ProcessingException extends Exception {

    public ProcessingException(Throwable cause) {
        super(cause);
    }
}
