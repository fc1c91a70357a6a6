/*
 * Static checks that throw ValidationException with a field name and reason, used to validate card
 * fields.
 */
package com.amazon.device.context.card;

import com.amazon.device.context.ValidationException;

import java.util.Collection;

class ValidationUtils {
    ValidationUtils() {
    }

    public static void checkNotNull(Object field, String fieldName) throws ValidationException {
        if (field == null) {
            throw new ValidationException(fieldName, "must not be null");
        }
    }

    public static void checkNotEmpty(Collection<?> field, String fieldName) throws ValidationException {
        // The null check runs first, so a null collection reports "must not be null" instead of
        // failing on isEmpty.
        checkNotNull(field, fieldName);
        if (field.isEmpty()) {
            throw new ValidationException(fieldName, "must not be empty");
        }
    }

    /**
     * Always tests value against zero; compareValue only fills the message, so value 0 with
     * compareValue "0" gives "Invalid field 'x'. Reason: must be greater than 0" whatever text is
     * passed.
     */
    public static void checkGreaterComparedTo(int value, String fieldName, String compareValue) throws ValidationException {
        if (value <= 0) {
            throw new ValidationException(fieldName, "must be greater than " + compareValue);
        }
    }
}
