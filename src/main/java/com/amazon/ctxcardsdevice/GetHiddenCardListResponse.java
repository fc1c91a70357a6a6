/*
 * Returns the server's sequence number together with the hidden-card entries for a device, both
 * marked required on their getters. Each setter stores the reference it is given. compareTo ranks
 * by sequence number first and consults the list only when the numbers tie. equals and hashCode
 * rest on the same two fields, so instances that compare equal also hash alike.
 */
package com.amazon.ctxcardsdevice;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.pinochle.model.common.HiddenCardInfo;

import java.util.List;

@Shape
@Wrapper
@XmlName("GetHiddenCardListResponse")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ctxcardsdevice/")
public class GetHiddenCardListResponse implements Comparable<GetHiddenCardListResponse> {
    /**
     * Boxed, so it can be null; a null sequence number sorts before any number.
     */
    private Long sequenceNumber;
    private List<HiddenCardInfo> hiddenCardList;

    @Documentation("The sequence number on the server side when this was last updated.")
    @Required
    public Long getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(Long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    @Documentation("The list of hidden cards for this device.")
    @Required
    public List<HiddenCardInfo> getHiddenCardList() {
        return hiddenCardList;
    }

    public void setHiddenCardList(List<HiddenCardInfo> hiddenCardList) {
        this.hiddenCardList = hiddenCardList;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        // Sums 1 with both field hashes, null counting as 0: sequence number 5 with a null list
        // gives 1 + 5 + 0 = 6.
        hashCode = hashCode + ((getSequenceNumber() == null) ? 0 : getSequenceNumber().hashCode());
        hashCode = hashCode + ((getHiddenCardList() != null) ? getHiddenCardList().hashCode() : 0);
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj != this) {
            if (obj instanceof GetHiddenCardListResponse) {
                equal = compareTo((GetHiddenCardListResponse) obj) == 0;
            } else {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public int compareTo(GetHiddenCardListResponse that) {
        // -1 answers a null argument and also a null field on this side against a set one.
        int cmp = -1;
        if (that == null) {
            return cmp;
        }
        if (that == this) {
            return 0;
        }
        Long thisSequenceNumber = this.getSequenceNumber();
        Long thatSequenceNumber = that.getSequenceNumber();
        // This compares boxed Long references, so two nulls or the same Long object pass straight
        // on to the list. Distinct Long objects holding equal values go to compareTo, which
        // returns 0.
        if (thisSequenceNumber != thatSequenceNumber) {
            if (thisSequenceNumber == null) {
                return cmp;
            } else if (thatSequenceNumber == null) {
                return 1;
            } else if (thisSequenceNumber instanceof Comparable<?>) {
                // Numeric order decides: 3 against 7 yields a negative value and the list is never
                // consulted.
                cmp = ((Comparable<Long>) thisSequenceNumber).compareTo(thatSequenceNumber);
                if (cmp != 0) {
                    return cmp;
                }
            } else {
                if (!thisSequenceNumber.equals(thatSequenceNumber)) {
                    int thisVal = thisSequenceNumber.hashCode();
                    int thatVal = thatSequenceNumber.hashCode();
                    cmp = (thisVal < thatVal) ? -1 : ((thisVal > thatVal) ? 1 : 0);
                    if (cmp != 0) {
                        return cmp;
                    }
                }
            }
        }
        // Reached only when the sequence numbers are equal or both null.
        List<HiddenCardInfo> thisHiddenCardList = this.getHiddenCardList();
        List<HiddenCardInfo> thatHiddenCardList = that.getHiddenCardList();
        if (thisHiddenCardList != thatHiddenCardList) {
            if (thisHiddenCardList == null) {
                return -1;
            } else if (thatHiddenCardList == null) {
                return 1;
            } else if (thisHiddenCardList instanceof Comparable<?>) {
                cmp = ((Comparable<List<HiddenCardInfo>>) thisHiddenCardList).compareTo(thatHiddenCardList);
                if (cmp != 0) {
                    return cmp;
                }
            } else {
                // Non-Comparable lists such as ArrayList come here; when unequal, the smaller hash
                // code sorts first.
                if (!thisHiddenCardList.equals(thatHiddenCardList)) {
                    int thisVal = thisHiddenCardList.hashCode();
                    int thatVal = thatHiddenCardList.hashCode();
                    cmp = (thisVal < thatVal) ? -1 : ((thisVal > thatVal) ? 1 : 0);
                    if (cmp != 0) {
                        return cmp;
                    }
                }
            }
        }
        // Neither field decided the order.
        cmp = 0;
        return cmp;
    }
}
