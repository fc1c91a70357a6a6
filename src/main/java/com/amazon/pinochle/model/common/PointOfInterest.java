/*
 * Describes a named place by its name, a list of type strings and a website, as a mutable bean
 * that orders itself against other instances of the same class. compareTo walks name, types and
 * website in that order and returns 0 only when all three tie. equals is defined on that result,
 * and hashCode sums the same three fields, so a new field needs adding to all three methods.
 * LocationContext relies on this ordering when it compares its own point-of-interest field.
 */
package com.amazon.pinochle.model.common;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.ListMemberConstraint;
import com.amazon.coral.annotation.NestedConstraints;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.List;

/**
 * A point of interest in or adjacent to the location. This can be 
a
        restaurant, shopping mall, gas station etc.
 */
@Shape
@Wrapper
@XmlNamespace(value = "http://internal.amazon.com/coral/com.amazon.pinochle.model.common/")
@XmlName(value = "PointOfInterest")
@Documentation(value = "A point of interest in or adjacent to the location. This can be \na\n        restaurant, shopping mall, gas station etc.")
public class PointOfInterest implements Comparable<PointOfInterest> {
  private String name;
  /**
   * Stored as given: setTypes keeps the caller's list. Adding to or removing from that list
   * afterwards changes this object's hash and ordering.
   */
  private List<String> types;
  private String website;

  @Required
  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  @Required
  @ListMemberConstraint(value = @NestedConstraints())
  public List<String> getTypes() {
    return types;
  }

  public void setTypes(final List<String> types) {
    this.types = types;
  }

  @Documentation(value = "A Uniform Resource Locator.")
  public String getWebsite() {
    return website;
  }

  public void setWebsite(final String website) {
    this.website = website;
  }

  /**
   * Starts at 1 and adds each field's hash, using 0 for null, with no superclass part. Example: a
   * name of "a" and nothing else gives 1 + 97 = 98.
   */
  @Override
  public int hashCode() {
    int hashCode = 1;
    hashCode = hashCode + ((getName() == null) ? 0 : getName().hashCode());
    hashCode = hashCode + ((getTypes() == null) ? 0 : getTypes().hashCode());
    hashCode = hashCode + ((getWebsite() == null) ? 0 : getWebsite().hashCode());
    return hashCode;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }

    if (obj instanceof PointOfInterest) {
      return (compareTo((PointOfInterest)obj) == 0);
    }

    return false;
  }

  /**
   * There is no superclass step here: the result is 0 once the three fields tie. A null argument
   * gives -1 and sorts this object before null.
   */
  @Override
  public int compareTo(final PointOfInterest o1) {
    if (o1 == null) {
      return -1;
    }

    if (o1 == this) {
      return 0;
    }

    final PointOfInterest that = o1;

    {
      final String ref = getName();
      final String that_ = that.getName();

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
      final List<String> ref = getTypes();
      final List<String> that_ = that.getTypes();

      if (ref != that_) {
        if (ref == null) {
          return -1;
        }

        if (that_ == null) {
          return 1;
        }

        // A list is compared with its own compareTo only if it implements Comparable. The standard
        // list classes do not, so unequal lists are ordered by List.hashCode instead. For ["a"]
        // and ["b"] those hashes are 31 + 97 = 128 and 31 + 98 = 129, so ["a"] sorts first.
        if (ref instanceof Comparable) {
          final int cmp = ((Comparable<List<String>>)ref).compareTo(that_);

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
      final String ref = getWebsite();
      final String that_ = that.getWebsite();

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

    // All three fields tied, either as the same reference, as both null, or as equal by compareTo.
    return 0;
  }
}
