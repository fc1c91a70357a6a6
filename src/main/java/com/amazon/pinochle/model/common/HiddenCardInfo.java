/*
 * Describes whether one card type from one producer is hidden or shown, with two timestamps, and
 * gives it value semantics. It extends nothing, and its compareTo orders by localTime, gmtTime,
 * cardType, cardProducer and hiddenStatus. It returns at the first field that differs, placing
 * null before any value. equals is compareTo returning zero, and hashCode sums the same five
 * fields, so equal objects hash alike. It carries the same card fields and listed status values as
 * HideUnhideFeedback but none of the shared feedback fields.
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
 * Shape definition for HiddenCardInfo
 */
@Shape
@Wrapper
@XmlName("HiddenCardInfo")
@XmlNamespace(value = "http://internal.amazon.com/coral/com.amazon.pinochle.model.common/")
public class HiddenCardInfo implements Comparable<HiddenCardInfo> {

    /**
     * All five fields may be null, and setters store their argument unchecked.
     */
    private Long localTime;
    private Long gmtTime;
    private String cardType;
    private String cardProducer;
    /**
     * Plain String; the allowed statuses are listed only on the getter's annotation and nothing
     * here enforces them.
     */
    private String hiddenStatus;

    public Long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(Long localTime) {
        this.localTime = localTime;
    }

    public Long getGmtTime() {
        return gmtTime;
    }

    public void setGmtTime(Long gmtTime) {
        this.gmtTime = gmtTime;
    }

    /**
     * A card type assigned by the card producer.
     */
    @Documentation("A card type assigned by the card producer.")
    @Required
    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * The card producer name creates a namespace of card types.
     * <p>
     * e.g. com.amazon.maps
     */
    @Documentation("The card producer name creates a namespace of card types.\n\n" +
            "        e.g. com.amazon.maps")
    @Required
    public String getCardProducer() {
        return cardProducer;
    }

    public void setCardProducer(String cardProducer) {
        this.cardProducer = cardProducer;
    }

    /**
     * Five statuses are listed; compareTo orders them as text: HIDDEN, HIDDEN_PARENTAL_CONTROL,
     * HIDDEN_SETTINGS, SHOWN, SHOWN_SETTINGS, since a prefix sorts before its longer form.
     */
    @Required
    @EnumValues(value = {"SHOWN", "HIDDEN", "SHOWN_SETTINGS", "HIDDEN_SETTINGS", "HIDDEN_PARENTAL_CONTROL"})
    public String getHiddenStatus() {
        return hiddenStatus;
    }

    public void setHiddenStatus(String hiddenStatus) {
        this.hiddenStatus = hiddenStatus;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and adds each field's hash, or 0 for null, wrapping on overflow. With every
        // field null the result is 1; with only gmtTime set to 10L it is 11.
        int hashCode = 1;
        hashCode += (getLocalTime() == null) ? 0 : getLocalTime().hashCode();
        hashCode += (getGmtTime() == null) ? 0 : getGmtTime().hashCode();
        hashCode += (getCardType() == null) ? 0 : getCardType().hashCode();
        hashCode += (getCardProducer() == null) ? 0 : getCardProducer().hashCode();
        hashCode += (getHiddenStatus() == null) ? 0 : getHiddenStatus().hashCode();
        return hashCode;
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut avoids comparing five fields with themselves.
        if (other == this) {
            return true;
        }

        // A null or any other type fails instanceof, so compareTo below only sees a
        // HiddenCardInfo.
        if (!(other instanceof HiddenCardInfo)) {
            return false;
        }

        // Equality holds only when compareTo finds all five fields matching.
        return compareTo((HiddenCardInfo) other) == 0;
    }

    @Override
    public int compareTo(HiddenCardInfo that) {
        // A null argument returns -1 instead of throwing, placing this object before null.
        if (that == null) {
            return -1;
        }

        // Same-object check returns zero without reading fields.
        if (that == this) {
            return 0;
        }

        {
            // Time fields lead the order here, so a sort groups entries by localTime before
            // looking at card identity.
            Long thisLocalTime = getLocalTime();
            Long thatLocalTime = that.getLocalTime();
            // Two nulls or the same object skip to the next field; distinct equal values reach
            // compareTo, get 0 and continue.
            if (thisLocalTime != thatLocalTime) {
                // Null sorts first: a null localTime against 5 returns -1.
                if (thisLocalTime == null) {
                    return -1;
                }

                if (thatLocalTime == null) {
                    return 1;
                }

                // Numeric order: localTime 5 against 7 returns -1.
                if (thisLocalTime instanceof Comparable<?>) {
                    @SuppressWarnings(value = "unchecked")
                    int result = ((Comparable<Long>) thisLocalTime).compareTo(thatLocalTime);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisLocalTime.equals(thatLocalTime)) {
                    int thisHash = thisLocalTime.hashCode();
                    int thatHash = thatLocalTime.hashCode();

                    if (thisHash < thatHash) {
                        return -1;
                    }

                    if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
        }

        {
            // gmtTime decides only between entries with equal localTime.
            Long thisGmtTime = getGmtTime();
            Long thatGmtTime = that.getGmtTime();
            if (thisGmtTime != thatGmtTime) {
                if (thisGmtTime == null) {
                    return -1;
                }

                if (thatGmtTime == null) {
                    return 1;
                }

                if (thisGmtTime instanceof Comparable<?>) {
                    @SuppressWarnings(value = "unchecked")
                    int result = ((Comparable<Long>) thisGmtTime).compareTo(thatGmtTime);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisGmtTime.equals(thatGmtTime)) {
                    int thisHash = thisGmtTime.hashCode();
                    int thatHash = thatGmtTime.hashCode();

                    if (thisHash < thatHash) {
                        return -1;
                    }

                    if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
        }

        {
            // cardType compares as text: "news" against "maps" returns 'n' - 'm' = 1.
            String thisCardType = getCardType();
            String thatCardType = that.getCardType();
            if (thisCardType != thatCardType) {
                if (thisCardType == null) {
                    return -1;
                }

                if (thatCardType == null) {
                    return 1;
                }

                if (thisCardType instanceof Comparable<?>) {
                    @SuppressWarnings(value = "unchecked")
                    int result = ((Comparable<String>) thisCardType).compareTo(thatCardType);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisCardType.equals(thatCardType)) {
                    int thisHash = thisCardType.hashCode();
                    int thatHash = thatCardType.hashCode();

                    if (thisHash < thatHash) {
                        return -1;
                    }

                    if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
        }

        {
            // cardProducer is checked only when both times and the type tie, so entries from
            // different producers can interleave in a sort.
            String thisCardProducer = getCardProducer();
            String thatCardProducer = that.getCardProducer();
            if (thisCardProducer != thatCardProducer) {
                if (thisCardProducer == null) {
                    return -1;
                }

                if (thatCardProducer == null) {
                    return 1;
                }

                if (thisCardProducer instanceof Comparable<?>) {
                    @SuppressWarnings(value = "unchecked")
                    int result = ((Comparable<String>) thisCardProducer).compareTo(thatCardProducer);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisCardProducer.equals(thatCardProducer)) {
                    int thisHash = thisCardProducer.hashCode();
                    int thatHash = thatCardProducer.hashCode();

                    if (thisHash < thatHash) {
                        return -1;
                    }

                    if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
        }

        {
            // hiddenStatus is the last key, compared as text with null first.
            String thisHiddenStatus = getHiddenStatus();
            String thatHiddenStatus = that.getHiddenStatus();
            if (thisHiddenStatus != thatHiddenStatus) {
                if (thisHiddenStatus == null) {
                    return -1;
                }

                if (thatHiddenStatus == null) {
                    return 1;
                }

                if (thisHiddenStatus instanceof Comparable<?>) {
                    @SuppressWarnings(value = "unchecked")
                    int result = ((Comparable<String>) thisHiddenStatus).compareTo(thatHiddenStatus);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisHiddenStatus.equals(thatHiddenStatus)) {
                    int thisHash = thisHiddenStatus.hashCode();
                    int thatHash = thatHiddenStatus.hashCode();

                    if (thisHash < thatHash) {
                        return -1;
                    }

                    if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
        }

        // Zero means every field matched, which is exactly what equals tests.
        return 0;
    }
}
