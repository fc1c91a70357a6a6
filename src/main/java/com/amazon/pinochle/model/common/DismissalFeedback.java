/*
 * Feedback for a dismissed card that adds no fields of its own. equals goes through compareTo, so
 * two instances are equal exactly when their inherited fields compare as equal.
 */
package com.amazon.pinochle.model.common;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/**
 * Shape definition for dismissals.
 */
@Documentation("Feedback representing that the user dismissed the card.")
@Shape
@Wrapper
@XmlName("DismissalFeedback")
@XmlNamespace(value = "http://internal.amazon.com/coral/com.amazon.pinochle.model.common/")
public class DismissalFeedback extends Feedback {

    @Override
    public int hashCode() {
        return 31 + super.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // This is instanceof, not an exact class check, so a subclass instance can still compare
        // equal.
        if (!(other instanceof DismissalFeedback)) {
            return false;
        }

        return compareTo((DismissalFeedback) other) == 0;
    }

    /**
     * Only the inherited Feedback fields decide the order. Any other Feedback subclass returns 1.
     */
    @Override
    public int compareTo(Feedback other) {
        // A null argument puts this instance first by returning -1 rather than throwing.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        if (!(other instanceof DismissalFeedback)) {
            return 1;
        }
        return super.compareTo(other);
    }
}
