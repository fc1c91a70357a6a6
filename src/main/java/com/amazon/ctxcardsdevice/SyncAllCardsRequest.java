/*
 * Models a request with no fields, so every instance is equivalent to every other. hashCode always
 * returns 1 and compareTo returns 0 for any non-null argument, which keeps equals and hashCode
 * consistent.
 */
package com.amazon.ctxcardsdevice;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("This request has the parameters for the customer for whom the sync is to be done")
@Shape
@Wrapper
@XmlName("SyncAllCardsRequest")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ctxcardsdevice/")
public class SyncAllCardsRequest implements Comparable<SyncAllCardsRequest> {
    @Override
    public int hashCode() {
        return 1;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj != this) {
            if (obj instanceof SyncAllCardsRequest) {
                equal = compareTo((SyncAllCardsRequest) obj) == 0;
            } else {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public int compareTo(SyncAllCardsRequest that) {
        // Only a null argument changes the answer, giving -1; identity and every other instance
        // give 0.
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
