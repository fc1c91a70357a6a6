/*
 * Carries one card notification payload: whether the card is enabled, why it is disabled, local
 * and GMT timestamps, and the producer, device, card type and customer. Each value sits behind a
 * plain getter and setter, and null is allowed for every field. compareTo orders messages over all
 * eight fields in declaration order, with null sorting first for each field. equals and hashCode
 * are built on the same fields, so CardNotification's ordering and equality depend on every field
 * here.
 */
package com.amazon.pinochle.model.common;

import com.amazon.coral.annotation.EnumValues;
import com.amazon.coral.annotation.ListMemberConstraint;
import com.amazon.coral.annotation.NestedConstraints;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.List;

@Shape
@Wrapper
@XmlName("CardNotificationMessage")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.pinochle.model.common/")
public class CardNotificationMessage implements Comparable<CardNotificationMessage> {

    /**
     * Boxed so that an unset value (null) differs from false; in compareTo, null sorts before both
     * true and false.
     */
    private Boolean enabled;

    /**
     * Compared numerically as the second key in the ordering, right after enabled.
     */
    private Long localTime;

    private String cardProducer;

    /**
     * Fourth key in the ordering; a null list sorts before any list, even an empty one.
     */
    private List<String> disabledReasons;

    /**
     * Fifth key in the ordering, compared only after disabledReasons ties, even though it sits
     * alongside localTime in meaning.
     */
    private Long gmtTime;

    private String deviceId;

    private String cardType;

    private String customerId;

    /**
     * Returns the boxed value, which may be null; unboxing it straight into a boolean throws
     * NullPointerException when it is unset.
     */
    public Boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(Long localTime) {
        this.localTime = localTime;
    }

    public String getCardProducer() {
        return cardProducer;
    }

    public void setCardProducer(String cardProducer) {
        this.cardProducer = cardProducer;
    }

    /**
     * The annotation declares CARD_HIDDEN as the only enum value for each element; nothing in this
     * class checks it, so the setter accepts any strings.
     */
    @ListMemberConstraint(@NestedConstraints(enumValues = @EnumValues("CARD_HIDDEN")))
    public List<String> getDisabledReasons() {
        return disabledReasons;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list alter this object's hash and
     * ordering.
     */
    public void setDisabledReasons(List<String> disabledReasons) {
        this.disabledReasons = disabledReasons;
    }

    public Long getGmtTime() {
        return gmtTime;
    }

    public void setGmtTime(Long gmtTime) {
        this.gmtTime = gmtTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Adds each non-null field hash to 1 with no multiplier, so the field order does not change
     * the result; an all-null message hashes to 1, and overflow wraps.
     */
    public int hashCode() {
        int hashCode = 1;
        // Boolean.TRUE hashes to 1231, so a message with only enabled set to true hashes to 1232.
        hashCode += ((isEnabled() == null) ? 0 : isEnabled().hashCode());
        hashCode += ((getLocalTime() == null) ? 0 : getLocalTime().hashCode());
        hashCode += ((getCardProducer() == null) ? 0 : getCardProducer()
                .hashCode());
        // The List hash combines the element hashes in order, so lists holding the same strings in
        // the same order hash alike.
        hashCode += ((getDisabledReasons() == null) ? 0 : getDisabledReasons()
                .hashCode());
        hashCode += ((getGmtTime() == null) ? 0 : getGmtTime().hashCode());
        hashCode += ((getDeviceId() == null) ? 0 : getDeviceId().hashCode());
        hashCode += ((getCardType() == null) ? 0 : getCardType().hashCode());
        hashCode += ((getCustomerId() == null) ? 0 : getCustomerId().hashCode());
        return hashCode;
    }

    public boolean equals(Object rhs) {
        if (rhs == this) {
            return true;
        } else if (rhs instanceof CardNotificationMessage) {
            // Equality comes from compareTo, so it holds only when all eight fields tie.
            return (compareTo(((CardNotificationMessage) rhs)) == 0);
        } else {
            return false;
        }
    }

    @Override
    public int compareTo(CardNotificationMessage rhs) {
        if (rhs == null) {
            // A null argument returns -1 instead of throwing, placing this object first.
            return -1;
        } else if (rhs == this) {
            return 0;
        }
        CardNotificationMessage _other = rhs;
        {
            Boolean _lhsEnabled = isEnabled();
            Boolean _rhsEnabled = _other.isEnabled();
            // A shared reference, or two nulls, skips this field; otherwise null sorts first and
            // the two values are compared.
            if (_lhsEnabled != _rhsEnabled) {
                if (_lhsEnabled == null) {
                    return -1;
                } else if (_rhsEnabled == null) {
                    return 1;
                } else if (_lhsEnabled instanceof Comparable) {
                    // Boolean order puts false before true, because FALSE.compareTo(TRUE) is -1,
                    // so disabled messages sort ahead of enabled ones.
                    int comparison = ((Comparable<Boolean>) _lhsEnabled)
                            .compareTo(_rhsEnabled);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!_lhsEnabled.equals(_rhsEnabled)) {
                    int hashCode = _lhsEnabled.hashCode();
                    int u_hashCode = _rhsEnabled.hashCode();
                    if (hashCode < u_hashCode) {
                        return -1;
                    } else if (hashCode > u_hashCode) {
                        return 1;
                    }
                }
            }
        }
        {
            Long _lhsLocalTime = getLocalTime();
            Long _rhsLocalTime = _other.getLocalTime();
            // Equal Long values held in different objects fail this reference check but then
            // compare as 0 below, so only a numeric difference ends the comparison here.
            if (_lhsLocalTime != _rhsLocalTime) {
                if (_lhsLocalTime == null) {
                    return -1;
                } else if (_rhsLocalTime == null) {
                    return 1;
                } else if (_lhsLocalTime instanceof Comparable) {
                    // Numeric order: a localTime of 100 against 250 returns -1.
                    int comparison = ((Comparable<Long>) _lhsLocalTime)
                            .compareTo(_rhsLocalTime);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!_lhsLocalTime.equals(_rhsLocalTime)) {
                    int hashCode = _lhsLocalTime.hashCode();
                    int u_hashCode = _rhsLocalTime.hashCode();
                    if (hashCode < u_hashCode) {
                        return -1;
                    } else if (hashCode > u_hashCode) {
                        return 1;
                    }
                }
            }
        }
        {
            String _lhsCardProducer = getCardProducer();
            String _rhsCardProducer = _other.getCardProducer();
            // cardProducer breaks the ties left by enabled and localTime, using the same rule of
            // null first, then String order.
            if (_lhsCardProducer != _rhsCardProducer) {
                if (_lhsCardProducer == null) {
                    return -1;
                } else if (_rhsCardProducer == null) {
                    return 1;
                } else if (_lhsCardProducer instanceof Comparable) {
                    int comparison = ((Comparable<String>) _lhsCardProducer)
                            .compareTo(_rhsCardProducer);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!_lhsCardProducer.equals(_rhsCardProducer)) {
                    int hashCode = _lhsCardProducer.hashCode();
                    int u_hashCode = _rhsCardProducer.hashCode();
                    if (hashCode < u_hashCode) {
                        return -1;
                    } else if (hashCode > u_hashCode) {
                        return 1;
                    }
                }
            }
        }
        {
            List<String> _lhsDisabledReasons = getDisabledReasons();
            List<String> _rhsDisabledReasons = _other.getDisabledReasons();
            if (_lhsDisabledReasons != _rhsDisabledReasons) {
                if (_lhsDisabledReasons == null) {
                    return -1;
                } else if (_rhsDisabledReasons == null) {
                    return 1;
                } else if (_lhsDisabledReasons instanceof Comparable) {
                    // Taken only when the list's runtime class implements Comparable;
                    // java.util.ArrayList and LinkedList do not, so such lists fall through to the
                    // equals check below.
                    int comparison = ((Comparable<List<String>>) _lhsDisabledReasons)
                            .compareTo(_rhsDisabledReasons);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!_lhsDisabledReasons.equals(_rhsDisabledReasons)) {
                    // Unequal lists are ordered by their List hash codes rather than by content;
                    // for example, a hash of 10 against 20 returns -1.
                    int hashCode = _lhsDisabledReasons.hashCode();
                    int u_hashCode = _rhsDisabledReasons.hashCode();
                    if (hashCode < u_hashCode) {
                        return -1;
                    } else if (hashCode > u_hashCode) {
                        return 1;
                    }
                }
            }
        }
        {
            Long _lhsGmtTime = getGmtTime();
            Long _rhsGmtTime = _other.getGmtTime();
            // Reached only when enabled, localTime, cardProducer and disabledReasons all tie.
            if (_lhsGmtTime != _rhsGmtTime) {
                if (_lhsGmtTime == null) {
                    return -1;
                } else if (_rhsGmtTime == null) {
                    return 1;
                } else if (_lhsGmtTime instanceof Comparable) {
                    // Numeric order with the same null-first rule as localTime.
                    int comparison = ((Comparable<Long>) _lhsGmtTime)
                            .compareTo(_rhsGmtTime);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!_lhsGmtTime.equals(_rhsGmtTime)) {
                    int hashCode = _lhsGmtTime.hashCode();
                    int u_hashCode = _rhsGmtTime.hashCode();
                    if (hashCode < u_hashCode) {
                        return -1;
                    } else if (hashCode > u_hashCode) {
                        return 1;
                    }
                }
            }
        }
        {
            String _lhsDeviceId = getDeviceId();
            String _rhsDeviceId = _other.getDeviceId();
            // deviceId is the sixth key in the ordering.
            if (_lhsDeviceId != _rhsDeviceId) {
                if (_lhsDeviceId == null) {
                    return -1;
                } else if (_rhsDeviceId == null) {
                    return 1;
                } else if (_lhsDeviceId instanceof Comparable) {
                    // String order is case-sensitive: "Z" sorts before "a" because 'Z' is 90 and
                    // 'a' is 97, giving -7.
                    int comparison = ((Comparable<String>) _lhsDeviceId)
                            .compareTo(_rhsDeviceId);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!_lhsDeviceId.equals(_rhsDeviceId)) {
                    int hashCode = _lhsDeviceId.hashCode();
                    int u_hashCode = _rhsDeviceId.hashCode();
                    if (hashCode < u_hashCode) {
                        return -1;
                    } else if (hashCode > u_hashCode) {
                        return 1;
                    }
                }
            }
        }
        {
            String _lhsCardType = getCardType();
            String _rhsCardType = _other.getCardType();
            // cardType is the second-to-last tie-breaker and uses the same null-first rule.
            if (_lhsCardType != _rhsCardType) {
                if (_lhsCardType == null) {
                    return -1;
                } else if (_rhsCardType == null) {
                    return 1;
                } else if (_lhsCardType instanceof Comparable) {
                    int comparison = ((Comparable<String>) _lhsCardType)
                            .compareTo(_rhsCardType);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!_lhsCardType.equals(_rhsCardType)) {
                    int hashCode = _lhsCardType.hashCode();
                    int u_hashCode = _rhsCardType.hashCode();
                    if (hashCode < u_hashCode) {
                        return -1;
                    } else if (hashCode > u_hashCode) {
                        return 1;
                    }
                }
            }
        }
        {
            String _lhsCustomerId = getCustomerId();
            String _rhsCustomerId = _other.getCustomerId();
            // customerId is the last tie-breaker, so two messages that differ only in customerId
            // are still unequal.
            if (_lhsCustomerId != _rhsCustomerId) {
                if (_lhsCustomerId == null) {
                    return -1;
                } else if (_rhsCustomerId == null) {
                    return 1;
                } else if (_lhsCustomerId instanceof Comparable) {
                    int comparison = ((Comparable<String>) _lhsCustomerId)
                            .compareTo(_rhsCustomerId);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!_lhsCustomerId.equals(_rhsCustomerId)) {
                    int hashCode = _lhsCustomerId.hashCode();
                    int u_hashCode = _rhsCustomerId.hashCode();
                    if (hashCode < u_hashCode) {
                        return -1;
                    } else if (hashCode > u_hashCode) {
                        return 1;
                    }
                }
            }
        }
        // Every field tied; this is the only case in which equals returns true for two distinct
        // objects.
        return 0;
    }

}
