/*
 * Pairs a CardNotificationMessage with a type string and gives the pair a natural ordering.
 * compareTo compares the message first by calling CardNotificationMessage.compareTo, and compares
 * type only when the messages tie. equals is true exactly when compareTo returns 0, and hashCode
 * sums the hashes of the two fields. The setters store references directly, so changing a held
 * message also changes this object's ordering and hash.
 */
package com.amazon.pinochle.model.common;

import com.amazon.coral.annotation.EnumValues;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Shape
@Wrapper
@XmlName("CardNotification")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.pinochle.model.common/")
public class CardNotification implements Comparable<CardNotification> {

    /**
     * May be null; a null message sorts before any non-null message.
     */
    private CardNotificationMessage message;

    private String type;

    public CardNotificationMessage getMessage() {
        return message;
    }

    public void setMessage(CardNotificationMessage message) {
        this.message = message;
    }

    @EnumValues(value="CardTypeEnabledStatus")
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sums the field hashes without a multiplier, so with both fields null the result is 1; int
     * overflow wraps silently.
     */
    public int hashCode() {
        int hashCode = 1;
        hashCode += ((getMessage() == null) ? 0 : getMessage().hashCode());
        hashCode += ((getType() == null) ? 0 : getType().hashCode());
        return hashCode;
    }

    public boolean equals(Object rhs) {
        if (rhs == this) {
            return true;
        } else if (rhs instanceof CardNotification) {
            return (compareTo(((CardNotification) rhs)) == 0);
        } else {
            return false;
        }
    }

    @Override
    public int compareTo(CardNotification rhs) {
        // A null argument returns -1 instead of throwing, placing this object first.
        if (rhs == null) {
            return -1;
        } else if (rhs == this) {
            return 0;
        }
        CardNotification _other = rhs;
        {
            CardNotificationMessage _lhsMessage = getMessage();
            CardNotificationMessage _rhsMessage = _other.getMessage();
            // The same reference, or two nulls, counts as a tie for this field and moves on to
            // type.
            if (_lhsMessage != _rhsMessage) {
                if (_lhsMessage == null) {
                    return -1;
                } else if (_rhsMessage == null) {
                    return 1;
                } else if (_lhsMessage instanceof Comparable) {
                    // Always taken for a non-null message, because CardNotificationMessage
                    // implements Comparable; its field-by-field order decides.
                    int comparison = ((Comparable<CardNotificationMessage>) _lhsMessage)
                            .compareTo(_rhsMessage);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!_lhsMessage.equals(_rhsMessage)) {
                    int hashCode = _lhsMessage.hashCode();
                    int u_hashCode = _rhsMessage.hashCode();
                    if (hashCode < u_hashCode) {
                        return -1;
                    } else if (hashCode > u_hashCode) {
                        return 1;
                    }
                }
            }
        }
        {
            String _lhsType = getType();
            String _rhsType = _other.getType();
            // Reached only when the messages tie, and compared in String order, so "A" against "B"
            // returns -1.
            if (_lhsType != _rhsType) {
                if (_lhsType == null) {
                    return -1;
                } else if (_rhsType == null) {
                    return 1;
                } else if (_lhsType instanceof Comparable) {
                    int comparison = ((Comparable<String>) _lhsType)
                            .compareTo(_rhsType);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!_lhsType.equals(_rhsType)) {
                    int hashCode = _lhsType.hashCode();
                    int u_hashCode = _rhsType.hashCode();
                    if (hashCode < u_hashCode) {
                        return -1;
                    } else if (hashCode > u_hashCode) {
                        return 1;
                    }
                }
            }
        }
        // Both fields tied, so equals reports these two objects as equal.
        return 0;
    }

}
