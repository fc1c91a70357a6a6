/*
 * Holds one symbolic time-of-day string as an annotated model shape that extends Context. equals
 * delegates to compareTo, so two instances are equal only when their time strings match and the
 * inherited Context comparison also returns zero. hashCode likewise mixes the string's hash with
 * the parent's hash.
 */
package com.amazon.pinochle.model.common;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.EnumValues;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/**
 * Represents the time of day of the user in terms of well known
 *         markers.
 */
@Documentation("Represents the time of day of the user in terms of well known\n        markers.")
@Shape
@Wrapper
@XmlName("TimeOfDayContext")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.pinochle.model.common/")
public class TimeOfDayContext extends Context {

    /**
     * Expected to be one of the names listed on the getter's annotation, yet setTimeOfDay stores
     * any string, including null, without checking it.
     */
    private String timeOfDay;

    /**
     * Symbolic name of the time.
     * 
     * @return the timeOfDay
     */
    @Documentation("Symbolic name of the time.")
    @EnumValues({ "START_OF_DAY",
                  "NOON",
                  "END_OF_DAY" })
    @Required
    public String getTimeOfDay() {
        return timeOfDay;
    }

    /**
     * @param newTimeOfDay the timeOfDay to set
     */
    public void setTimeOfDay(final String newTimeOfDay) {
        this.timeOfDay = newTimeOfDay;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode += getTimeOfDay() == null ? 0 : getTimeOfDay().hashCode();
        // Starts at 1 so a null field still contributes a fixed term; for a null time the result
        // is 1 * 31 + super.hashCode(), that is 31 plus the parent's hash.
        return hashCode * 31 + super.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        boolean equal = true;
        if (obj != this) {
            if (obj instanceof TimeOfDayContext) {
                // Equality rests entirely on compareTo, so a change to either method must keep the
                // two consistent.
                equal = this.compareTo((TimeOfDayContext) obj) == 0;
            } else {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public int compareTo(final Context o) {
        int compare;
        // A null argument yields -1, placing this instance before null; an argument of another
        // Context subtype yields 1.
        if (o == null) {
            compare = -1;
        } else if (o == this) {
            compare = 0;
        } else if (!(o instanceof TimeOfDayContext)) {
            compare = 1;
        } else {
            final TimeOfDayContext other = (TimeOfDayContext) o;
            {
                final String lValue = this.getTimeOfDay();
                final String rValue = other.getTimeOfDay();
                // The reference check only short-circuits identical or both-null values; equal but
                // distinct strings go on to compareTo, which returns 0.
                if (lValue != rValue) {
                    if (lValue == null) {
                        // A null time sorts before any non-null one, and the method returns at
                        // once without consulting the parent.
                        return -1;
                    } else if (rValue == null) {
                        return 1;
                    } else if (lValue instanceof Comparable<?>) {
                        final Comparable<String> c = (Comparable<String>) lValue;
                        compare = c.compareTo(rValue);
                        if (compare != 0) {
                            return compare;
                        }
                    } else if (!lValue.equals(rValue)) {
                        final int lHash = lValue.hashCode();
                        final int rHash = rValue.hashCode();
                        if (lHash < rHash) {
                            return -1;
                        } else if (lHash > rHash) {
                            return 1;
                        }
                    }
                }
            }
            // Reached only when the time strings tie, so the parent's comparison acts as the
            // tiebreaker.
            compare = super.compareTo(o);
        }
        return compare;
    }

}
