/*
 * Holds the feedback entries a client sends, as a single list in an annotated request shape. The
 * setter keeps the caller's list reference and the getter returns it, so mutations to that list
 * change the request. Identity for equals, hashCode and compareTo comes from the list alone.
 * equals delegates to compareTo.
 */
package com.amazon.ctxcardsdevice;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.pinochle.model.common.Feedback;

import java.util.List;

@Documentation("This request contains list of feedback sent from the client")
@Shape
@Wrapper
@XmlName("LogFeedbackRequest")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ctxcardsdevice/")
public class LogFeedbackRequest implements Comparable<LogFeedbackRequest> {
    /**
     * A null list is permitted and ranks below every non-null list.
     */
    private List<Feedback> feedbacks;

    public List<Feedback> getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(List<Feedback> feedbacks) {
        this.feedbacks = feedbacks;
    }

    @Override
    public int hashCode() {
        // A null list yields 1; an empty list yields 2, since the List contract hashes an empty
        // list to 1.
        int hashCode = 1;
        hashCode = hashCode + ((getFeedbacks() == null) ? 0 : getFeedbacks().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj != this) {
            if (obj instanceof LogFeedbackRequest) {
                // Delegating to compareTo keeps equals consistent with ordering; non-matching
                // types and null return false.
                equal = compareTo((LogFeedbackRequest) obj) == 0;
            } else {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public int compareTo(LogFeedbackRequest that) {
        // Returned for a null argument, and for a null list here when the other side has one.
        int cmp = -1;
        if (that != null) {
            if (that == this) {
                cmp = 0;
            } else {
                List<Feedback> thisFeedbacks = this.getFeedbacks();
                List<Feedback> thatFeedbacks = that.getFeedbacks();
                // Same reference, or both null, means nothing to compare and the result is 0.
                if (thisFeedbacks != thatFeedbacks) {
                    if (thisFeedbacks == null) {
                        return cmp;
                    } else if (thatFeedbacks == null) {
                        return 1;
                    } else if (thisFeedbacks instanceof Comparable<?>) {
                        cmp = ((Comparable<List<Feedback>>) thisFeedbacks).compareTo(thatFeedbacks);
                        if (cmp != 0) {
                            return cmp;
                        }
                    } else {
                        // Lists like ArrayList are not Comparable, so unequal ones are ordered by
                        // comparing their hash codes, e.g. 12 against 4 gives 1.
                        if (!thisFeedbacks.equals(thatFeedbacks)) {
                            int thisVal = thisFeedbacks.hashCode();
                            int thatVal = thatFeedbacks.hashCode();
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
