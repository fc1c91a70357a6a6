/*
 * Records which tap target a user acted on, on top of the shared Feedback state, as a mutable
 * bean. Ordering and equality check tapTarget first and then Feedback.compareTo. hashCode returns
 * 31 times (1 plus the target's hash) plus the superclass hash.
 */
package com.amazon.pinochle.model.common;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/**
 * Feedback representing the user taking action by tapping on any
        tap targets.
 */
@Shape
@Wrapper
@XmlNamespace(value = "http://internal.amazon.com/coral/com.amazon.pinochle.model.common/")
@XmlName(value = "TapFeedback")
@Documentation(value = "Feedback representing the user taking action by tapping on any\n        tap targets.")
public class TapFeedback extends Feedback {
  private String tapTarget;

  @Required
  public String getTapTarget() {
    return tapTarget;
  }

  public void setTapTarget(final String tapTarget) {
    this.tapTarget = tapTarget;
  }

  @Override
  public int hashCode() {
    int hashCode = 1;
    hashCode = hashCode + ((getTapTarget() == null) ? 0 : getTapTarget().hashCode());
    hashCode = 31 * hashCode + super.hashCode();
    return hashCode;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }

    if (obj instanceof TapFeedback) {
      return (compareTo((TapFeedback)obj) == 0);
    }

    return false;
  }

  @Override
  public int compareTo(final Feedback o1) {
    if (o1 == null) {
      return -1;
    }

    if (o1 == this) {
      return 0;
    }

    // Any Feedback that is not a TapFeedback gives 1, so it sorts before this one.
    if (!(o1 instanceof TapFeedback)) {
      return 1;
    }

    final TapFeedback that = (TapFeedback)o1;

    {
      final String ref = getTapTarget();
      final String that_ = that.getTapTarget();

      if (ref != that_) {
        if (ref == null) {
          return -1;
        }

        if (that_ == null) {
          return 1;
        }

        // Targets compare as case-sensitive strings: "Close" sorts before "close" because 'C' is
        // 67 and 'c' is 99.
        if (ref instanceof Comparable) {
          final int cmp = ((Comparable<String>)ref).compareTo(that_);

          if (0 != cmp) {
            return cmp;
          }
        } else if (!ref.equals(that_)) {
          final int h1 = ref.hashCode();
          final int h2 = that_.hashCode();

          if (h1 < h2) {
            return -1;
          }

          if (h1 > h2) {
            return 1;
          }
        }
      }
    }

    // Equal targets, whether both null or the same text, leave the decision to the Feedback part.
    return super.compareTo(o1);
  }
}
