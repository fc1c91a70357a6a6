/*
 * Carries the list of card id strings that a caller wants fetched, as an annotated request shape.
 * The setter stores the caller's list reference and the getter hands that same reference back, so
 * later changes to the list show through the object. The list is the only state that equals,
 * hashCode and compareTo look at. equals defers to compareTo, and compareTo orders instances by
 * that list, with a null list placed first.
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

@Documentation("This request has the the list of Card Ids to fetch")
@Shape
@Wrapper
@XmlName("GetCardsRequest")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ctxcardsdevice/")
public class GetCardsRequest implements Comparable<GetCardsRequest> {
    /**
     * May be null; a null list adds 0 to the hash and sorts before any non-null list.
     */
    private List<String> requestIds;

    @ListMemberConstraint(@NestedConstraints)
    public List<String> getRequestIds() {
        return requestIds;
    }

    public void setRequestIds(List<String> requestIds) {
        this.requestIds = requestIds;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and adds the list's hash: a null list gives 1, and an empty list gives 2
        // because an empty List hashes to 1.
        int hashCode = 1;
        hashCode = hashCode + ((getRequestIds() == null) ? 0 : getRequestIds().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj != this) {
            if (obj instanceof GetCardsRequest) {
                // Equality means compareTo returned 0, so equal lists give equal objects and equal
                // hash codes; a null argument fails instanceof and yields false.
                equal = compareTo((GetCardsRequest) obj) == 0;
            } else {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public int compareTo(GetCardsRequest that) {
        // -1 is the answer both for a null argument and for a null list on this side against a
        // non-null one.
        int cmp = -1;
        if (that != null) {
            if (that == this) {
                cmp = 0;
            } else {
                List<String> thisRequestIds = this.getRequestIds();
                List<String> thatRequestIds = that.getRequestIds();
                // The reference check lets two null lists, or one shared list, drop straight
                // through to 0.
                if (thisRequestIds != thatRequestIds) {
                    if (thisRequestIds == null) {
                        return cmp;
                    } else if (thatRequestIds == null) {
                        return 1;
                    } else if (thisRequestIds instanceof Comparable<?>) {
                        cmp = ((Comparable<List<String>>) thisRequestIds).compareTo(thatRequestIds);
                        if (cmp != 0) {
                            return cmp;
                        }
                    } else {
                        // Lists that are not Comparable, such as ArrayList, take this branch;
                        // unequal lists are then ordered by hash code, so hashes 5 against 9 give
                        // -1.
                        if (!thisRequestIds.equals(thatRequestIds)) {
                            int thisVal = thisRequestIds.hashCode();
                            int thatVal = thatRequestIds.hashCode();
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
