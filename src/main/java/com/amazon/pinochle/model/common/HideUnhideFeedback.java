/*
 * Adds a card type, producer and hidden status to the shared feedback record. Its compareTo checks
 * these three fields first and then hands over to the base comparison of the ten shared fields.
 * Its hashCode combines its own sum with the base hash. equals accepts only another
 * HideUnhideFeedback, so it never equals an ImpressionFeedback, even when the shared fields match.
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
 * Shape definition for hide-unhide.
 */
@Documentation("Feedback representing the hide / unhide on a specific (card type, producer).")
@Shape
@Wrapper
@XmlName("HideUnhideFeedback")
@XmlNamespace(value = "http://internal.amazon.com/coral/com.amazon.pinochle.model.common/")
public class HideUnhideFeedback extends Feedback {

    /**
     * The three fields match HiddenCardInfo's card fields; each may be null and the setters store
     * their argument unchecked.
     */
    private String cardType;
    private String cardProducer;
    private String hiddenStatus;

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
     * Same five listed statuses as HiddenCardInfo; only the annotation carries them, and the
     * setter accepts any string.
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
        // Own fields are summed from 1, then scaled by 31 before the base hash is added; with
        // every field null the result is 1 * 31 + 1 = 32.
        int hashCode = 1;
        hashCode += (getCardType() == null) ? 0 : getCardType().hashCode();
        hashCode += (getCardProducer() == null) ? 0 : getCardProducer().hashCode();
        hashCode += (getHiddenStatus() == null) ? 0 : getHiddenStatus().hashCode();
        return hashCode * 31 + super.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut before any field work.
        if (other == this) {
            return true;
        }
        // Rejects null and any other Feedback subclass, so compareTo below compares like with like
        // when called from here.
        if (!(other instanceof HideUnhideFeedback)) {
            return false;
        }

        // Equality requires the three own fields and all ten shared fields to match.
        return compareTo((HideUnhideFeedback) other) == 0;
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
        // Any Feedback that is not a HideUnhideFeedback makes this compare as greater, returning 1
        // without reading fields.
        if (!(other instanceof HideUnhideFeedback)) {
            return 1;
        }
        // The cast follows the instanceof check, so it cannot fail.
        HideUnhideFeedback that = (HideUnhideFeedback) other;
        {
            // cardType, then cardProducer, then hiddenStatus, using the base class's pattern of
            // null first and then text order.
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
        // Only when all three own fields tie does the base comparison walk the ten shared fields.
        return super.compareTo(other);
    }

}
