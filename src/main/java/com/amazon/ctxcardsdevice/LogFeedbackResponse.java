/*
 * Wraps a single message string returned after feedback is logged. The setter and getter store and
 * return that string. equals, hashCode and compareTo are all computed from it. Equality holds
 * exactly when compareTo yields 0, and a null message sorts ahead of any text.
 */
package com.amazon.ctxcardsdevice;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("This response for LogFeedback")
@Shape
@Wrapper
@XmlName("LogFeedbackResponse")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ctxcardsdevice/")
public class LogFeedbackResponse implements Comparable<LogFeedbackResponse> {
    /**
     * May be null; it then contributes 0 to the hash.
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
        // One plus the string's hash, so a message "a" (hash 97) gives 98.
        int hashCode = 1;
        hashCode = hashCode + ((getMessage() == null) ? 0 : getMessage().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj != this) {
            if (obj instanceof LogFeedbackResponse) {
                // Null and foreign types fail instanceof; otherwise equality follows compareTo.
                equal = compareTo((LogFeedbackResponse) obj) == 0;
            } else {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public int compareTo(LogFeedbackResponse that) {
        // -1 covers a null argument and a null message on this side only.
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
                        // String is Comparable, so messages sort lexicographically: "apple"
                        // against "banana" gives a negative value.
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
