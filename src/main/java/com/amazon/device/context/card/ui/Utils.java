/*
 * Provides reflective validation for the card builders: validate reads every field marked
 * @PRequired on an object's class and its immediate superclass, and throws one ValidationException
 * naming every such field that is null or an empty collection.
 */
package com.amazon.device.context.card.ui;

import com.amazon.device.context.ValidationException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

class Utils {
    /**
     * Private so this static helper class is never instantiated.
     */
    private Utils() {

    }

    /**
     * Checks that all fields annotated with {@link PRequired} in the object and its direct
     * superclass are set. A field counts as unset if it is null or an empty collection.
     *
     * @param object
     *      The object to validate.
     * @throws ValidationException
     *      If any required field is unset
     * @throws NullPointerException
     *      If the object is null
     */
    public static void validate(Object object) throws ValidationException {
        // Explicit check so a null object fails with a clear message rather than later inside
        // reflection.
        if (object == null) {
            throw new NullPointerException("Cannot validate a null object.");
        }

        List<String> incorrectFields = new ArrayList<String>();
        Field[] fields = object.getClass().getDeclaredFields();
        // Only one level up is searched; fields declared on classes above the direct superclass
        // are not checked.
        Class<?> superclass = object.getClass().getSuperclass();
        if (superclass != null) {
            Field[] supersFields = superclass.getDeclaredFields();
            if (supersFields != null && supersFields.length > 0) {
                // Widens the array, padding it with null, then copies the superclass fields into
                // the tail. For example, 3 own fields and 2 inherited ones give a 5-slot array
                // with the inherited fields at indexes 3 and 4.
                fields = Arrays.copyOf(fields, fields.length + supersFields.length);
                System.arraycopy(supersFields, 0, fields, fields.length - supersFields.length,
                        supersFields.length);
            }
        }

        for (Field f : fields) {
            try {
                if (f.getAnnotation(PRequired.class) != null) {
                    // Needed to read private and package-private fields of other classes.
                    f.setAccessible(true);
                    Object value = f.get(object);
                    // Only null and empty collections count as unset; an empty string or a zero
                    // int passes.
                    if (value == null ||
                            (value instanceof Collection<?> && ((Collection<?>) value).isEmpty())) {
                        incorrectFields.add(f.getName());
                    }
                }
            } catch (IllegalAccessException e) {
                // Rethrown as an unchecked exception that keeps only the original message.
                throw new RuntimeException("Illegal Access: " + e.getMessage());
            }
        }

        if (!incorrectFields.isEmpty()) {
            // Reports every missing field at once. For a Template7.Builder with a null primaryText
            // the message reads "Need to set values for fields [primaryText] of Builder prior to
            // building.", because getSimpleName of a nested class omits the outer class name.
            throw new ValidationException("Need to set values for fields " + incorrectFields.toString()
                    + " of "
                    + object.getClass().getSimpleName() + " prior to building.");
        }
    }
}
