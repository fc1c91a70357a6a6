/*
 * Adds one duration value to the shared feedback record. compareTo orders by duration first, with
 * null before any number, and then falls back to the base comparison of the shared fields.
 * hashCode scales its own part by 31 and adds the base hash. equals accepts only another
 * ImpressionFeedback.
 */
package com.amazon.pinochle.model.common;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/**
 * Shape definition for impressions.
 */
@Documentation("Feedback representing how long the card was shown to the user.")
@Shape
@Wrapper
@XmlName("ImpressionFeedback")
@XmlNamespace(value = "http://internal.amazon.com/coral/com.amazon.pinochle.model.common/")
public class ImpressionFeedback extends Feedback {

    /**
     * Boxed so it can be unset; no unit is fixed and no range is checked.
     */
    private Integer duration;

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    @Override
    public int hashCode() {
        // With duration 4 and every shared field null: (1 + 4) * 31 + 1 = 156.
        int hashCode = 1;
        hashCode += (getDuration() == null) ? 0 : getDuration().hashCode();
        return hashCode * 31 + super.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Null and other Feedback subclasses are never equal to an impression.
        if (!(other instanceof ImpressionFeedback)) {
            return false;
        }

        return compareTo((ImpressionFeedback) other) == 0;
    }

    @Override
    public int compareTo(Feedback other) {
        // A null argument returns -1 instead of throwing.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // Against another Feedback subclass this returns 1 without reading any fields.
        if (!(other instanceof ImpressionFeedback)) {
            return 1;
        }
        ImpressionFeedback that = (ImpressionFeedback) other;
        {
            // Numeric order with null first: duration 4 against 12 returns -1.
            Integer thisDuration = getDuration();
            Integer thatDuration = that.getDuration();
            if (thisDuration != thatDuration) {
                if (thisDuration == null) {
                    return -1;
                }
                if (thatDuration == null) {
                    return 1;
                }
                if (thisDuration instanceof Comparable<?>) {
                    @SuppressWarnings(value = "unchecked")
                    int result = ((Comparable<Integer>) thisDuration).compareTo(thatDuration);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisDuration.equals(thatDuration)) {
                    int thisHash = thisDuration.hashCode();
                    int thatHash = thatDuration.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    }
                    if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
        }
        // Equal durations leave the shared fields to decide the order.
        return super.compareTo(other);
    }


}
