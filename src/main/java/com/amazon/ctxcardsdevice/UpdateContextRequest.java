/*
 * Carries the list of changed context entries a client reports, as an annotated request shape. The
 * setter keeps the given list reference and the getter returns it. equals, hashCode and compareTo
 * all use that list. equals treats a compareTo result of 0 as equal, and a null list sorts ahead
 * of any list.
 */
package com.amazon.ctxcardsdevice;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.pinochle.model.common.Context;

import java.util.List;

@Documentation("This request should have the customer details and the changed context")
@Shape
@Wrapper
@XmlName("UpdateContextRequest")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ctxcardsdevice/")
public class UpdateContextRequest implements Comparable<UpdateContextRequest> {
    /**
     * Null is permitted and contributes 0 to the hash.
     */
    private List<Context> contexts;

    public List<Context> getContexts() {
        return contexts;
    }

    public void setContexts(List<Context> contexts) {
        this.contexts = contexts;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        // An unset list gives 1 and an empty list gives 2, since an empty List hashes to 1.
        hashCode = hashCode + ((getContexts() == null) ? 0 : getContexts().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj != this) {
            if (obj instanceof UpdateContextRequest) {
                // Equality follows compareTo; a null or foreign argument is unequal.
                equal = compareTo((UpdateContextRequest) obj) == 0;
            } else {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public int compareTo(UpdateContextRequest that) {
        // -1 stands for a null argument or a null list only on this side.
        int cmp = -1;
        if (that != null) {
            if (that == this) {
                cmp = 0;
            } else {
                List<Context> thisContexts = this.getContexts();
                List<Context> thatContexts = that.getContexts();
                // Identical references, both null included, skip straight to 0.
                if (thisContexts != thatContexts) {
                    if (thisContexts == null) {
                        return cmp;
                    } else if (thatContexts == null) {
                        return 1;
                    } else if (thisContexts instanceof Comparable<?>) {
                        cmp = ((Comparable<List<Context>>) thisContexts).compareTo(thatContexts);
                        if (cmp != 0) {
                            return cmp;
                        }
                    } else {
                        // Lists such as ArrayList are not Comparable, so unequal lists are ordered
                        // by hash code, the lower hash first.
                        if (!thisContexts.equals(thatContexts)) {
                            int thisVal = thisContexts.hashCode();
                            int thatVal = thatContexts.hashCode();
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
