/*
 * Wraps one message string sent back after registration. The accessors store and return that
 * string. Equality, hashing and ordering derive from the message. equals is compareTo returning 0,
 * and a null message ranks below any text.
 */
package com.amazon.ctxcardsdevice;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("This response for register response")
@Shape
@Wrapper
@XmlName("RegisterResponse")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ctxcardsdevice/")
public class RegisterResponse implements Comparable<RegisterResponse> {
    /**
     * Null is allowed and hashes as 0.
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        // Adds the message hash to 1, so an unset message gives 1.
        hashCode = hashCode + ((getMessage() == null) ? 0 : getMessage().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj != this) {
            if (obj instanceof RegisterResponse) {
                // Mismatched types and null fail instanceof and are unequal.
                equal = compareTo((RegisterResponse) obj) == 0;
            } else {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public int compareTo(RegisterResponse that) {
        // Returned when the argument is null, or when only this message is null.
        int cmp = -1;
        if (that != null) {
            if (that == this) {
                cmp = 0;
            } else {
                String thisMessage = this.getMessage();
                String thatMessage = that.getMessage();
                if (thisMessage != thatMessage) {
                    if (thisMessage == null) {
                        return cmp;
                    } else if (thatMessage == null) {
                        return 1;
                    } else if (thisMessage instanceof Comparable<?>) {
                        // Because String is Comparable, lexicographic order applies: "b" against
                        // "a" gives a positive value.
                        cmp = ((Comparable<String>) thisMessage).compareTo(thatMessage);
                        if (cmp != 0) {
                            return cmp;
                        }
                    } else {
                        if (!thisMessage.equals(thatMessage)) {
                            int thisVal = thisMessage.hashCode();
                            int thatVal = thatMessage.hashCode();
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
