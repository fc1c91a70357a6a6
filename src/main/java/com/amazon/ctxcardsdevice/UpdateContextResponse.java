/*
 * Holds the single message string of an UpdateContextResponse and gives it value semantics. equals
 * delegates to compareTo, and hashCode is derived from the same field, so two responses with equal
 * messages are equal and hash alike. Ordering follows String order, with a null message first and
 * a null argument ranked after this.
 */
package com.amazon.ctxcardsdevice;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("This response says if the notify was successful")
@Shape
@Wrapper
@XmlName("UpdateContextResponse")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ctxcardsdevice/")
public class UpdateContextResponse implements Comparable<UpdateContextResponse> {

    /**
     * Message text; may be null, which hashCode maps to 0 and compareTo sorts before any non-null
     * message.
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    @Override
    public int hashCode() {
        // Starts at 1, so a null message hashes to 1 and message "a" hashes to 1 + 97 = 98.
        int hashCode = 1;
                hashCode = hashCode + ((getMessage() == null) ? 0 : getMessage().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(final Object that) {
        // The same reference is equal without calling compareTo; any object that is not an
        // UpdateContextResponse, including null, is never equal.
        boolean equals = true;
        if (that != this) {
            if (that instanceof UpdateContextResponse) {
                equals = (compareTo((UpdateContextResponse) that) == 0);
            } else {
                equals = false;
            }
        }
        return equals;
    }

    @Override
    public int compareTo(final UpdateContextResponse that) {
        // -1 stays the result when that is null, so this.compareTo(null) returns -1 instead of
        // throwing.
        int result = -1;
        if (that != null) {
            if (that == this) {
                result = 0;
            } else {
                // The result of this will be the comparison of the first pair
                // of non-equal fields.

                    {
                        final String _thisValue = this.getMessage();
                        final String _thatValue = that.getMessage();
                        // Reference check only: two distinct but equal strings still fall through
                        // to compareTo, which then returns 0.
                        if (_thisValue != _thatValue) {
                            if (_thisValue == null) {
                                result = -1;
                                return result; // early return!
                            }
                            if (_thatValue == null) {
                                result = 1;
                                return result; // early return!
                            }
                            // String is Comparable, so this branch always applies to messages and
                            // the hash branch below is not reached; "a" against "c" yields -2 and
                            // returns early.
                            if (_thisValue instanceof Comparable<?>) {
                                final Comparable<Object> _comparable = (Comparable) _thisValue;
                                result = _comparable.compareTo(_thatValue);
                                if (result != 0) {
                                    return result; // early return!
                                }
                            } else if (!_thisValue.equals(_thatValue)) {
                                int hash_this = _thisValue.hashCode();
                                int hash_that = _thatValue.hashCode();
                                if (hash_this < hash_that) {
                                    result = -1;
                                    return result; // early return!
                                }
                                if (hash_this > hash_that) {
                                    result = 1;
                                    return result; // early return!
                                }
                            }
                        }
                    }
                // All fields matched, so the objects compare equal.
                result = 0;
            }
        }
        return result;
    }

}
