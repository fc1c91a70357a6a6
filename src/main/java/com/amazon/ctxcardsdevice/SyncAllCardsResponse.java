/*
 * Holds the full list of card strings returned by a sync, as an annotated response shape. The list
 * reference passes through the setter and getter without a copy. equals, hashCode and compareTo
 * depend only on that list. equals reduces to compareTo returning 0.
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
@XmlName("SyncAllCardsResponse")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ctxcardsdevice/")
public class SyncAllCardsResponse implements Comparable<SyncAllCardsResponse> {
    /**
     * Can be null, which sorts before every list.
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
        // Null gives 1 and an empty list gives 2, because an empty List hashes to 1.
        int hashCode = 1;
        hashCode = hashCode + ((getCards() == null) ? 0 : getCards().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj != this) {
            if (obj instanceof SyncAllCardsResponse) {
                // Equality comes from compareTo; null and other types are unequal.
                equal = compareTo((SyncAllCardsResponse) obj) == 0;
            } else {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public int compareTo(SyncAllCardsResponse that) {
        // Serves as the result for a null argument or a null list on this side.
        int cmp = -1;
        if (that != null) {
            if (that == this) {
                cmp = 0;
            } else {
                List<String> thisCards = this.getCards();
                List<String> thatCards = that.getCards();
                // A shared reference or two nulls needs no comparison and reaches 0.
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
                        // Non-Comparable lists such as ArrayList are ranked by hash code when
                        // unequal; hashes 3 against 3 fall through to 0.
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
