/*
 * Models a request with no fields, so any two instances are interchangeable. hashCode is always 1
 * and compareTo returns 0 for every non-null argument, which keeps equals and hashCode in step.
 */
package com.amazon.ctxcardsdevice;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Shape
@Wrapper
@XmlName("GetHiddenCardListRequest")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ctxcardsdevice/")
public class GetHiddenCardListRequest implements Comparable<GetHiddenCardListRequest> {

    @Override
    public int hashCode() {
        return 1;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj != this) {
            if (obj instanceof GetHiddenCardListRequest) {
                equal = compareTo((GetHiddenCardListRequest) obj) == 0;
            } else {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public int compareTo(GetHiddenCardListRequest that) {
        // A null argument returns -1 rather than throwing; any other instance compares as 0.
        int cmp = -1;
        if (that == null) {
            return cmp;
        }
        if (that == this) {
            return 0;
        }
        cmp = 0;
        return cmp;
    }
}
