/*
 * Records how a user session went: its duration, an optional exit reason and a card count at
 * session start, on top of the shared Feedback state. compareTo orders two instances by card
 * count, exit reason and duration, in that order, and then defers to Feedback.compareTo. equals is
 * compareTo returning 0, and hashCode sums the same three fields before folding in the superclass
 * hash. These three methods must stay in step when a field is added.
 */
package com.amazon.pinochle.model.common;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/**
 * Feedback representing the time spent on a particular user session.
 */
@Shape
@Wrapper
@XmlNamespace(value = "http://internal.amazon.com/coral/com.amazon.pinochle.model.common/")
@XmlName(value = "SessionFeedback")
@Documentation(value = "Feedback representing the time spent on a particular user session.")
public class SessionFeedback extends Feedback {
  /**
   * Boxed so that an unset value stays null; in compareTo a null value sorts before any set one.
   */
  private Long startOfSessionCardCount;
  private String exitReason;
  private Long sessionDuration;

  public Long getStartOfSessionCardCount() {
    return startOfSessionCardCount;
  }

  public void setStartOfSessionCardCount(final Long startOfSessionCardCount) {
    this.startOfSessionCardCount = startOfSessionCardCount;
  }

  public String getExitReason() {
    return exitReason;
  }

  public void setExitReason(final String exitReason) {
    this.exitReason = exitReason;
  }

  /**
   * Marked Required, but setSessionDuration stores null like any other value.
   */
  @Required
  public Long getSessionDuration() {
    return sessionDuration;
  }

  public void setSessionDuration(final Long sessionDuration) {
    this.sessionDuration = sessionDuration;
  }

  /**
   * Sum of 1 and the three field hashes, with 0 for null, then 31 * sum + super.hashCode().
   * Example: a duration of 30 alone gives a sum of 31 and a result of 961 + super.hashCode().
   */
  @Override
  public int hashCode() {
    int hashCode = 1;
    hashCode = hashCode + ((getStartOfSessionCardCount() == null) ? 0 : getStartOfSessionCardCount().hashCode());
    hashCode = hashCode + ((getExitReason() == null) ? 0 : getExitReason().hashCode());
    hashCode = hashCode + ((getSessionDuration() == null) ? 0 : getSessionDuration().hashCode());
    hashCode = 31 * hashCode + super.hashCode();
    return hashCode;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }

    // Another Feedback subtype is never equal to this one, even if the shared Feedback state
    // matches.
    if (obj instanceof SessionFeedback) {
      return (compareTo((SessionFeedback)obj) == 0);
    }

    return false;
  }

  /**
   * A null argument gives -1, and any Feedback that is not a SessionFeedback gives 1, before any
   * field is read.
   */
  @Override
  public int compareTo(final Feedback o1) {
    if (o1 == null) {
      return -1;
    }

    if (o1 == this) {
      return 0;
    }

    if (!(o1 instanceof SessionFeedback)) {
      return 1;
    }

    final SessionFeedback that = (SessionFeedback)o1;

    {
      // Card count is the first key: a session that started with 3 cards sorts before one that
      // started with 7, whatever their durations.
      final Long ref = getStartOfSessionCardCount();
      final Long that_ = that.getStartOfSessionCardCount();

      if (ref != that_) {
        if (ref == null) {
          return -1;
        }

        if (that_ == null) {
          return 1;
        }

        if (ref instanceof Comparable) {
          final int cmp = ((Comparable<Long>)ref).compareTo(that_);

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

    {
      final String ref = getExitReason();
      final String that_ = that.getExitReason();

      if (ref != that_) {
        if (ref == null) {
          return -1;
        }

        if (that_ == null) {
          return 1;
        }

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

    {
      // Duration matters only when card count and exit reason both tie.
      final Long ref = getSessionDuration();
      final Long that_ = that.getSessionDuration();

      if (ref != that_) {
        if (ref == null) {
          return -1;
        }

        if (that_ == null) {
          return 1;
        }

        if (ref instanceof Comparable) {
          final int cmp = ((Comparable<Long>)ref).compareTo(that_);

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

    // All three own fields tied, so the Feedback part decides.
    return super.compareTo(o1);
  }
}
