/*
 * Checked exception for invalid card fields; the two-argument constructor builds one message from
 * the field name and reason.
 */
package com.amazon.device.context;

public class ValidationException extends Exception {
    private static final long serialVersionUID = 4068749690877400349L;

    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(String fieldName, String containedProblem) {
        super("Invalid field '" + fieldName + "'. Reason: " + containedProblem);
    }
}
