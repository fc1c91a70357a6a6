/*
 * Carries the list of HiddenCardInfo changes for an UpdateHiddenCardListRequest, which the
 * getter's annotation describes as being merged into the server's list. equals delegates to
 * compareTo and hashCode uses the same list, so two requests are equal when their lists are equal
 * element by element, in order. A null list sorts before any non-null list, and a null argument to
 * compareTo ranks after this.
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
@XmlName("UpdateHiddenCardListRequest")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ctxcardsdevice/")
public class UpdateHiddenCardListRequest implements Comparable<UpdateHiddenCardListRequest> {

    /**
     * Stays null until setHiddenCardList is called; the setter stores the caller's list reference,
     * so later changes to that list show through here and in hashCode.
     */
    private List<HiddenCardInfo> hiddenCardList;

    @Documentation("List of changes to the hidden card list. The given list of changes are merged into the list in the server.")
    @Required
    public List<HiddenCardInfo> getHiddenCardList() {
        return hiddenCardList;
    }

    public void setHiddenCardList(final List<HiddenCardInfo> hiddenCardList) {
        this.hiddenCardList = hiddenCardList;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
                // Adds the list's hashCode to 1: a null list gives 1, and an empty list gives 1 +
                // 1 = 2 under the List hashCode contract.
                hashCode = hashCode + ((getHiddenCardList() == null) ? 0 : getHiddenCardList().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(final Object that) {
        boolean equals = true;
        if (that != this) {
            if (that instanceof UpdateHiddenCardListRequest) {
                equals = (compareTo((UpdateHiddenCardListRequest) that) == 0);
            } else {
                equals = false;
            }
        }
        return equals;
    }

    @Override
    public int compareTo(final UpdateHiddenCardListRequest that) {
        int result = -1;
        if (that != null) {
            if (that == this) {
                result = 0;
            } else {
                // The result of this will be the comparison of the first pair
                // of non-equal fields.

                    {
                        final List<HiddenCardInfo> _thisValue = this.getHiddenCardList();
                        final List<HiddenCardInfo> _thatValue = that.getHiddenCardList();
                        // Reference check: the same list instance on both sides skips straight to
                        // result 0.
                        if (_thisValue != _thatValue) {
                            if (_thisValue == null) {
                                result = -1;
                                return result; // early return!
                            }
                            if (_thatValue == null) {
                                result = 1;
                                return result; // early return!
                            }
                            // Standard List implementations do not implement Comparable, so lists
                            // normally take the else branch: equal lists fall through to 0, and
                            // unequal ones are ordered by hashCode, e.g. hashes 10 and 20 give -1.
                            if (_thisValue instanceof Comparable<?>) {
                                final Comparable<Object> _comparable = (Comparable<Object>) _thisValue;
                                result = _comparable.compareTo(_thatValue);
                                if (result != 0) {
                                    return result; // early return!
                                }
                            } else if (!_thisValue.equals(_thatValue)) {
                                int hash_this = _thisValue.hashCode();
                                int hash_that = _thatValue.hashCode();
                                if (hash_this < hash_that) {
                                    result = -1;
                                    return result; // early return!
                                }
                                if (hash_this > hash_that) {
                                    result = 1;
                                    return result; // early return!
                                }
                            }
                        }
                    }
                // Reached when the lists are the same instance or compare as equal.
                result = 0;
            }
        }
        return result;
    }

}
