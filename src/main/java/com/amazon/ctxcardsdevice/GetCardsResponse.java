/*
 * Carries the card strings returned to the caller in one list, as an annotated response shape.
 * That list is the whole state of the object: the setter keeps the given reference, and the getter
 * returns it unchanged. equals, hashCode and compareTo all derive from the list. equals is simply
 * compareTo returning 0.
 */
package com.amazon.ctxcardsdevice;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.ListMemberConstraint;
import com.amazon.coral.annotation.NestedConstraints;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.List;

@Documentation("This response has the list of cards")
@Shape
@Wrapper
@XmlName("GetCardsResponse")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ctxcardsdevice/")
public class GetCardsResponse implements Comparable<GetCardsResponse> {
    /**
     * Null is allowed and counts as smaller than any list, including an empty one.
     */
    private List<String> cards;

    @ListMemberConstraint(@NestedConstraints)
    public List<String> getCards() {
        return cards;
    }

    public void setCards(List<String> cards) {
        this.cards = cards;
    }

    @Override
    public int hashCode() {
        // One plus the list hash: null gives 1, and an empty list gives 2 since an empty List
        // hashes to 1.
        int hashCode = 1;
        hashCode = hashCode + ((getCards() == null) ? 0 : getCards().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj != this) {
            if (obj instanceof GetCardsResponse) {
                // Any object of another type, or null, fails the instanceof test and is unequal.
                equal = compareTo((GetCardsResponse) obj) == 0;
            } else {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public int compareTo(GetCardsResponse that) {
        // Stays -1 when the argument is null or when only this side's list is null.
        int cmp = -1;
        if (that != null) {
            if (that == this) {
                cmp = 0;
            } else {
                List<String> thisCards = this.getCards();
                List<String> thatCards = that.getCards();
                // Identical references, including both null, skip the comparison and end at 0.
                if (thisCards != thatCards) {
                    if (thisCards == null) {
                        return cmp;
                    } else if (thatCards == null) {
                        return 1;
                    } else if (thisCards instanceof Comparable<?>) {
                        cmp = ((Comparable<List<String>>) thisCards).compareTo(thatCards);
                        if (cmp != 0) {
                            return cmp;
                        }
                    } else {
                        // Non-Comparable lists such as ArrayList reach this branch; unequal ones
                        // are ranked by hash code, so a lower hash sorts first.
                        if (!thisCards.equals(thatCards)) {
                            int thisVal = thisCards.hashCode();
                            int thatVal = thatCards.hashCode();
                            cmp = (thisVal < thatVal) ? -1 : ((thisVal > thatVal) ? 1 : 0);
                            if (cmp != 0) {
                                return cmp;
                            }
                        }
                    }
                }
                cmp = 0;
            }
        }
        return cmp;
    }
}
