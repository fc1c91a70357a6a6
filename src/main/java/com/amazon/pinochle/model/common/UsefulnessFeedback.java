/*
 * Carries an integer usefulness score as an annotated Feedback shape and defines its equality,
 * hashing and ordering. compareTo orders first by score, then defers to the parent Feedback
 * comparison. equals returns true only when that comparison is zero, and hashCode combines the
 * score's hash with the parent's.
 */
package com.amazon.pinochle.model.common;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/**
 * Feedback representing the usefulness of the card as explicitly
 *         state by the user through the UI.
 */
@Documentation("Feedback representing the usefulness of the card as explicitly\n        state by the user through the UI.")
@Shape
@Wrapper
@XmlName("UsefulnessFeedback")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.pinochle.model.common/")
public class UsefulnessFeedback extends Feedback {

    /**
     * Declared required on the getter, but neither the setter nor the comparison methods reject a
     * null score.
     */
    private Integer score;

    /**
     * @return the score
     */
    @Required
    public Integer getScore() {
        return score;
    }

    /**
     * @param newScore the score to set
     */
    public void setScore(final Integer newScore) {
        this.score = newScore;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode += getScore() == null ? 0 : getScore().hashCode();
        // For a score of 5, Integer.hashCode is 5, so the result is (1 + 5) * 31 +
        // super.hashCode(), that is 186 plus the parent's hash.
        return hashCode * 31 + super.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        boolean equal = true;
        if (obj != this) {
            if (obj instanceof UsefulnessFeedback) {
                equal = this.compareTo((UsefulnessFeedback) obj) == 0;
            } else {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public int compareTo(final Feedback o) {
        int compare;
        // A null argument sorts after this instance (-1), and an argument that is not a
        // UsefulnessFeedback sorts before it (1).
        if (o == null) {
            compare = -1;
        } else if (o == this) {
            compare = 0;
        } else if (!(o instanceof UsefulnessFeedback)) {
            compare = 1;
        } else {
            final UsefulnessFeedback other = (UsefulnessFeedback) o;
            {
                final Integer lValue = this.getScore();
                final Integer rValue = other.getScore();
                if (lValue != rValue) {
                    // A null score sorts before any set score, and the parent is not consulted.
                    if (lValue == null) {
                        return -1;
                    } else if (rValue == null) {
                        return 1;
                    } else if (lValue instanceof Comparable<?>) {
                        final Comparable<Integer> c = (Comparable<Integer>) lValue;
                        // Uses natural Integer order: comparing score 3 with score 5 gives -1,
                        // which is returned immediately; equal scores fall through to the parent
                        // comparison.
                        compare = c.compareTo(rValue);
                        if (compare != 0) {
                            return compare;
                        }
                    } else if (!lValue.equals(rValue)) {
                        final int lHash = lValue.hashCode();
                        final int rHash = rValue.hashCode();
                        if (lHash < rHash) {
                            return -1;
                        } else if (lHash > rHash) {
                            return 1;
                        }
                    }
                }
            }
            compare = super.compareTo(o);
        }
        return compare;
    }

}
