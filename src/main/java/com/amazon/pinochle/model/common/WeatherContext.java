/*
 * Describes weather near the user as an annotated Context shape with five boxed fields, each of
 * which may be null; only date's getter is marked required. compareTo walks temperature, date,
 * temp_max, temp_min and humidity in that fixed order, returning at the first difference and
 * otherwise deferring to the parent Context comparison. equals is true only when compareTo yields
 * zero, and hashCode sums the field hashes before mixing in the parent's. A field that is added or
 * removed must therefore be handled in all three methods together.
 */
package com.amazon.pinochle.model.common;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/**
 * Weather condition in the vicinity of the user.
 */
@Documentation("Weather condition in the vicinity of the user.")
@Shape
@Wrapper
@XmlName("WeatherContext")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.pinochle.model.common/")
public class WeatherContext extends Context {

    /**
     * Null is allowed here, and the comparison treats a null measurement as smaller than any
     * value.
     */
    private Float temperature;

    /**
     * Second key in the ordering, consulted only when the temperatures compare equal.
     */
    private Long date;

    private Float temp_max;

    private Float temp_min;

    private Float humidity;

    /**
     * @return the temperature
     */
    public Float getTemperature() {
        return temperature;
    }

    /**
     * @param newTemperature the temperature to set
     */
    public void setTemperature(final Float newTemperature) {
        this.temperature = newTemperature;
    }

    /**
     * @return the date
     */
    @Required
    public Long getDate() {
        return date;
    }

    /**
     * @param newDate the date to set
     */
    public void setDate(final Long newDate) {
        // Stores null as well; the required marker on getDate is not enforced by this class.
        this.date = newDate;
    }

    /**
     * @return the temp_max
     */
    public Float getTemp_max() {
        return temp_max;
    }

    /**
     * @param newTemp_max the temp_max to set
     */
    public void setTemp_max(final Float newTemp_max) {
        this.temp_max = newTemp_max;
    }

    /**
     * @return the temp_min
     */
    public Float getTemp_min() {
        return temp_min;
    }

    /**
     * @param newTemp_min the temp_min to set
     */
    public void setTemp_min(final Float newTemp_min) {
        this.temp_min = newTemp_min;
    }

    /**
     * @return the humidity
     */
    public Float getHumidity() {
        return humidity;
    }

    /**
     * @param newHumidity the humidity to set
     */
    public void setHumidity(final Float newHumidity) {
        this.humidity = newHumidity;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        // A null field adds 0, so a context with all fields null hashes to 1 * 31 +
        // super.hashCode().
        hashCode += getTemperature() == null ? 0 : getTemperature().hashCode();
        hashCode += getDate() == null ? 0 : getDate().hashCode();
        hashCode += getTemp_max() == null ? 0 : getTemp_max().hashCode();
        hashCode += getTemp_min() == null ? 0 : getTemp_min().hashCode();
        hashCode += getHumidity() == null ? 0 : getHumidity().hashCode();
        // The field hashes are added, so the sum does not depend on which field holds which value.
        // Swapping temp_max and temp_min leaves the hash unchanged, though compareTo still tells
        // the two apart. Int addition wraps on overflow.
        return hashCode * 31 + super.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        boolean equal = true;
        if (obj != this) {
            // Because equality comes from compareTo, Float comparison rules apply: two NaN
            // temperatures count as equal, while 0.0f and -0.0f do not.
            if (obj instanceof WeatherContext) {
                equal = this.compareTo((WeatherContext) obj) == 0;
            } else {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public int compareTo(final Context o) {
        int compare;
        // A null argument gives -1 and a Context of another subtype gives 1, before any field is
        // read.
        if (o == null) {
            compare = -1;
        } else if (o == this) {
            compare = 0;
        } else if (!(o instanceof WeatherContext)) {
            compare = 1;
        } else {
            final WeatherContext other = (WeatherContext) o;
            {
                final Float lValue = this.getTemperature();
                final Float rValue = other.getTemperature();
                // Reference inequality only skips work for identical or both-null values; equal
                // but separate Float objects still reach compareTo and yield 0.
                if (lValue != rValue) {
                    // A missing temperature on this side sorts first and ends the comparison at
                    // once.
                    if (lValue == null) {
                        return -1;
                    } else if (rValue == null) {
                        return 1;
                    } else if (lValue instanceof Comparable<?>) {
                        final Comparable<Float> c = (Comparable<Float>) lValue;
                        // Float.compareTo orders numerically with NaN above every number; for
                        // 12.5f against 20.0f it returns -1, which is returned without looking at
                        // later fields.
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
            {
                final Long lValue = this.getDate();
                final Long rValue = other.getDate();
                // Dates break ties between equal temperatures: with both at 20.0f, date 100
                // against date 200 returns -1 from Long.compareTo.
                if (lValue != rValue) {
                    if (lValue == null) {
                        return -1;
                    } else if (rValue == null) {
                        return 1;
                    } else if (lValue instanceof Comparable<?>) {
                        final Comparable<Long> c = (Comparable<Long>) lValue;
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
            {
                final Float lValue = this.getTemp_max();
                final Float rValue = other.getTemp_max();
                // temp_max is compared only after temperature and date match, and temp_min only
                // after temp_max matches as well.
                if (lValue != rValue) {
                    if (lValue == null) {
                        return -1;
                    } else if (rValue == null) {
                        return 1;
                    } else if (lValue instanceof Comparable<?>) {
                        final Comparable<Float> c = (Comparable<Float>) lValue;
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
            {
                final Float lValue = this.getTemp_min();
                final Float rValue = other.getTemp_min();
                if (lValue != rValue) {
                    if (lValue == null) {
                        return -1;
                    } else if (rValue == null) {
                        return 1;
                    } else if (lValue instanceof Comparable<?>) {
                        final Comparable<Float> c = (Comparable<Float>) lValue;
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
            {
                final Float lValue = this.getHumidity();
                final Float rValue = other.getHumidity();
                // Humidity is the last field key; a tie here passes the decision to the parent.
                if (lValue != rValue) {
                    if (lValue == null) {
                        return -1;
                    } else if (rValue == null) {
                        return 1;
                    } else if (lValue instanceof Comparable<?>) {
                        final Comparable<Float> c = (Comparable<Float>) lValue;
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
            // Reached only when all five fields tie, leaving the parent Context comparison to
            // settle order and equality.
            compare = super.compareTo(o);
        }
        return compare;
    }

}
