package com.amazon.pinochle.model.common;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/**
 * 
 * Feedback representing the meta data of on device cards.
 * 
 */
@Documentation("Feedback representing the meta data of on device cards.")
@Shape
@Wrapper
@XmlName("CardMetadataFeedback")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.pinochle.model.common/")
public class CardMetadataFeedback extends Feedback {

    /**
     * The card is defined as a JSON string. The defination is present in
     * PinochleCommonTypesExt
     */

    private String card;

    /**
     * The card is defined as a JSON string. The defination is present in
     * PinochleCommonTypesExt
     */
    @Documentation("The card is defined as a JSON string. The defination is present in PinochleCommonTypesExt")
    @Required
    public String getCard() {
        return card;
    }

    /**
     * The card is defined as a JSON string. The defination is present in
     * PinochleCommonTypesExt
     */
    public void setCard(String card) {
        this.card = card;
    }

    /**
     * Example: card "a" gives 1 + 97 = 98, then 31 * 98 = 3038 plus the Feedback hash. A null card
     * gives 31 plus the Feedback hash.
     */
    public int hashCode() {
        int hashCode = 1;
        hashCode = hashCode + ((getCard() == null) ? 0 : getCard().hashCode());
        hashCode = 31 * hashCode + super.hashCode();
        return hashCode;
    }

    /**
     * Equal only when compareTo returns 0, meaning the same card text and a tie in the Feedback
     * comparison.
     */
    public boolean equals(Object rhs) {
        if (rhs == this) {
            return true;
        } else if (rhs instanceof CardMetadataFeedback) {
            return (compareTo(((CardMetadataFeedback) rhs)) == 0);
        } else {
            return false;
        }
    }

    /**
     * Calculate difference between two
     * {@link com.amazon.pinochle.model.common.CardMetadataFeedback} objects by
     * provided order of fields' comparison:
     * <ol>
     * <li><strong>card</strong></li>
     * <li><strong>Super</strong></li>
     * </ol>
     */
    public int compareTo(Feedback rhs) {
        if (rhs == null) {
            return -1;
        } else if (rhs == this) {
            return 0;
        } else if (!(rhs instanceof CardMetadataFeedback)) {
            // Any other Feedback subtype yields 1 without looking at fields.
            return 1;
        }
        CardMetadataFeedback _other = ((CardMetadataFeedback) rhs);
        {
            String _lhsCard = getCard();
            String _rhsCard = _other.getCard();
            // The card is compared as plain text, so two JSON strings that differ only in spacing
            // or key order are unequal. Nothing here enforces the required mark, and a null card
            // sorts before any set card.
            if (_lhsCard != _rhsCard) {
                if (_lhsCard == null) {
                    return -1;
                } else if (_rhsCard == null) {
                    return 1;
                } else if (_lhsCard instanceof Comparable) {
                    int comparison = ((Comparable<String> ) _lhsCard)
                            .compareTo(_rhsCard);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!_lhsCard.equals(_rhsCard)) {
                    int hashCode = _lhsCard.hashCode();
                    int u_hashCode = _rhsCard.hashCode();
                    if (hashCode < u_hashCode) {
                        return -1;
                    } else if (hashCode > u_hashCode) {
                        return 1;
                    }
                }
            }
        }
        // Reached only when the cards tie. Feedback's comparison decides the rest.
        int _superResult = super.compareTo((Feedback) _other);
        if (_superResult != 0) {
            return _superResult;
        }
        return 0;
    }

}
