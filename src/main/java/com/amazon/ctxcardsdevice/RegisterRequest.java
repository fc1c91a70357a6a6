/*
 * Carries the single key a client supplies when it first registers, marked required on its getter.
 * The setter stores the string as given. hashCode, equals and compareTo all work on that one key.
 * equals holds when compareTo returns 0, and a null key orders before any set key.
 */
package com.amazon.ctxcardsdevice;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("This request has the parameters which are required to be passed during the first time the client gets registered.")
@Shape
@Wrapper
@XmlName("RegisterRequest")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ctxcardsdevice/")
public class RegisterRequest implements Comparable<RegisterRequest> {
    /**
     * Null until set; a null key adds 0 to the hash and sorts first.
     */
    private String ADMKey;

    @Required
    public String getADMKey() {
        return ADMKey;
    }

    public void setADMKey(String ADMKey) {
        this.ADMKey = ADMKey;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        // Equal keys produce equal hashes here, matching equals.
        hashCode = hashCode + ((getADMKey() == null) ? 0 : getADMKey().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj != this) {
            if (obj instanceof RegisterRequest) {
                // Null or another type gives false; otherwise the key comparison decides.
                equal = compareTo((RegisterRequest) obj) == 0;
            } else {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public int compareTo(RegisterRequest that) {
        // Kept as -1 when the argument is null or only this key is null.
        int cmp = -1;
        if (that != null) {
            if (that == this) {
                cmp = 0;
            } else {
                String thisADMKey = this.getADMKey();
                String thatADMKey = that.getADMKey();
                if (thisADMKey != thatADMKey) {
                    if (thisADMKey == null) {
                        return cmp;
                    } else if (thatADMKey == null) {
                        return 1;
                    } else if (thisADMKey instanceof Comparable<?>) {
                        // Keys are Strings and so compare lexicographically; a non-zero result is
                        // returned at once.
                        cmp = ((Comparable<String>) thisADMKey).compareTo(thatADMKey);
                        if (cmp != 0) {
                            return cmp;
                        }
                    } else {
                        if (!thisADMKey.equals(thatADMKey)) {
                            int thisVal = thisADMKey.hashCode();
                            int thatVal = thatADMKey.hashCode();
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
