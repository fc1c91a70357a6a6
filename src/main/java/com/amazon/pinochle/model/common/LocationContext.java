/*
 * Holds one reading of a user's position, with motion data, place names and a point of interest,
 * as a mutable bean layered on Context. The annotations describe required members and allowed
 * values, but nothing in the class checks them. compareTo orders two instances field by field in
 * declaration order and hands a full tie to Context.compareTo. equals is defined as that result
 * being 0, and hashCode mixes the same twelve fields with the superclass hash. A field added to
 * the class therefore has to be added to all three methods, so that equal objects still hash
 * alike.
 */
package com.amazon.pinochle.model.common;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.EnumValues;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/**
 * Represents location of the user.
 */
@Shape
@Wrapper
@XmlNamespace(value = "http://internal.amazon.com/coral/com.amazon.pinochle.model.common/")
@XmlName(value = "LocationContext")
@Documentation(value = "Represents location of the user.")
public class LocationContext extends Context {
  /**
   * Every field is a boxed type, so an unset value stays null. Null is a legal state for each
   * field, and in compareTo a null field sorts before any set one.
   */
  private Double longitude;
  private Float bearing;
  private Double altitude;
  private Float accuracy;
  private String zipCode;
  private String country;
  private String provider;
  private String favoritePlace;
  /**
   * Held by reference: the setter stores the caller's object. Later changes to that
   * PointOfInterest therefore change this object's hash and ordering too.
   */
  private PointOfInterest pointOfInterest;
  private Double latitude;
  private Float speed;
  private Long time;

  /**
   * Marked Required, yet the setter accepts null like every other setter here. The class itself
   * does not enforce the mark.
   */
  @Required
  public Double getLongitude() {
    return longitude;
  }

  public void setLongitude(final Double longitude) {
    this.longitude = longitude;
  }

  public Float getBearing() {
    return bearing;
  }

  public void setBearing(final Float bearing) {
    this.bearing = bearing;
  }

  public Double getAltitude() {
    return altitude;
  }

  public void setAltitude(final Double altitude) {
    this.altitude = altitude;
  }

  public Float getAccuracy() {
    return accuracy;
  }

  public void setAccuracy(final Float accuracy) {
    this.accuracy = accuracy;
  }

  public String getZipCode() {
    return zipCode;
  }

  public void setZipCode(final String zipCode) {
    this.zipCode = zipCode;
  }

  public String getCountry() {
    return country;
  }

  public void setCountry(final String country) {
    this.country = country;
  }

  public String getProvider() {
    return provider;
  }

  public void setProvider(final String provider) {
    this.provider = provider;
  }

  /**
   * The allowed values are declared only in the annotation, and the setter stores any string.
   * compareTo orders this field as an ordinary String, so "HOME" sorts before "WORK" ('H' is 72
   * and 'W' is 87, giving -15).
   */
  @EnumValues(value = { "HOME", "WORK" })
  @Documentation(value = "A symbolic name for the location.")
  public String getFavoritePlace() {
    return favoritePlace;
  }

  public void setFavoritePlace(final String favoritePlace) {
    this.favoritePlace = favoritePlace;
  }

  @Documentation(value = "A point of interest in or adjacent to the location. This can be \na\n        restaurant, shopping mall, gas station etc.")
  public PointOfInterest getPointOfInterest() {
    return pointOfInterest;
  }

  public void setPointOfInterest(final PointOfInterest pointOfInterest) {
    this.pointOfInterest = pointOfInterest;
  }

  @Required
  public Double getLatitude() {
    return latitude;
  }

  public void setLatitude(final Double latitude) {
    this.latitude = latitude;
  }

  public Float getSpeed() {
    return speed;
  }

  public void setSpeed(final Float speed) {
    this.speed = speed;
  }

  public Long getTime() {
    return time;
  }

  public void setTime(final Long time) {
    this.time = time;
  }

  /**
   * Starts at 1 and adds each field's hash, using 0 for a null field, then returns 31 * sum +
   * super.hashCode(). Int overflow wraps silently, which does no harm in a hash. Example: with
   * only time set to 5, the sum is 1 + 5 = 6 and the result is 186 + super.hashCode().
   */
  @Override
  public int hashCode() {
    int hashCode = 1;
    hashCode = hashCode + ((getLongitude() == null) ? 0 : getLongitude().hashCode());
    hashCode = hashCode + ((getBearing() == null) ? 0 : getBearing().hashCode());
    hashCode = hashCode + ((getAltitude() == null) ? 0 : getAltitude().hashCode());
    hashCode = hashCode + ((getAccuracy() == null) ? 0 : getAccuracy().hashCode());
    hashCode = hashCode + ((getZipCode() == null) ? 0 : getZipCode().hashCode());
    hashCode = hashCode + ((getCountry() == null) ? 0 : getCountry().hashCode());
    hashCode = hashCode + ((getProvider() == null) ? 0 : getProvider().hashCode());
    hashCode = hashCode + ((getFavoritePlace() == null) ? 0 : getFavoritePlace().hashCode());
    hashCode = hashCode + ((getPointOfInterest() == null) ? 0 : getPointOfInterest().hashCode());
    hashCode = hashCode + ((getLatitude() == null) ? 0 : getLatitude().hashCode());
    hashCode = hashCode + ((getSpeed() == null) ? 0 : getSpeed().hashCode());
    hashCode = hashCode + ((getTime() == null) ? 0 : getTime().hashCode());
    // The superclass part goes in last, so two instances whose own fields match can still hash
    // differently through their Context state.
    hashCode = 31 * hashCode + super.hashCode();
    return hashCode;
  }

  /**
   * Equality means compareTo returns 0, so it covers the same fields plus whatever
   * Context.compareTo compares. Null or any object that is not a LocationContext is never equal,
   * because instanceof fails for both.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }

    if (obj instanceof LocationContext) {
      return (compareTo((LocationContext)obj) == 0);
    }

    return false;
  }

  /**
   * Returns the first non-zero result, checking longitude first and time last. Context.compareTo
   * decides only when all twelve fields tie.
   */
  @Override
  public int compareTo(final Context o1) {
    // A null argument gives -1, placing this object before null.
    if (o1 == null) {
      return -1;
    }

    if (o1 == this) {
      return 0;
    }

    // Any Context that is not a LocationContext gives 1 whatever its fields hold, so it sorts
    // before this one.
    if (!(o1 instanceof LocationContext)) {
      return 1;
    }

    final LocationContext that = (LocationContext)o1;

    {
      // Every field block follows the same pattern. Identical references, including both null,
      // skip to the next field. A null on this side gives -1 and a null on the other side gives 1.
      // Otherwise the values' own compareTo decides.
      final Double ref = getLongitude();
      final Double that_ = that.getLongitude();

      // This is a reference test, not a value test. Two distinct Double objects holding 1.5 still
      // enter the block, where compareTo returns 0 and the next field is checked.
      if (ref != that_) {
        if (ref == null) {
          return -1;
        }

        if (that_ == null) {
          return 1;
        }

        if (ref instanceof Comparable) {
          // Double.compareTo orders -0.0 before 0.0 and treats NaN as equal to itself and greater
          // than every other value. equals follows those rules rather than those of ==.
          final int cmp = ((Comparable<Double>)ref).compareTo(that_);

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
      // Once longitude ties, a bearing of 90.0 against 180.0 gives a negative result, so altitude
      // and the later fields are not read.
      final Float ref = getBearing();
      final Float that_ = that.getBearing();

      if (ref != that_) {
        if (ref == null) {
          return -1;
        }

        if (that_ == null) {
          return 1;
        }

        if (ref instanceof Comparable) {
          final int cmp = ((Comparable<Float>)ref).compareTo(that_);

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
      final Double ref = getAltitude();
      final Double that_ = that.getAltitude();

      if (ref != that_) {
        if (ref == null) {
          return -1;
        }

        if (that_ == null) {
          return 1;
        }

        if (ref instanceof Comparable) {
          final int cmp = ((Comparable<Double>)ref).compareTo(that_);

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
      final Float ref = getAccuracy();
      final Float that_ = that.getAccuracy();

      if (ref != that_) {
        if (ref == null) {
          return -1;
        }

        if (that_ == null) {
          return 1;
        }

        if (ref instanceof Comparable) {
          final int cmp = ((Comparable<Float>)ref).compareTo(that_);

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
      // Strings compare lexicographically by UTF-16 code unit, not as numbers. "10001" sorts
      // before "9000" because '1' comes before '9'.
      final String ref = getZipCode();
      final String that_ = that.getZipCode();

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
      // Case matters: "US" sorts before "us" because 'U' is 85 and 'u' is 117.
      final String ref = getCountry();
      final String that_ = that.getCountry();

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
      final String ref = getProvider();
      final String that_ = that.getProvider();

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
      final String ref = getFavoritePlace();
      final String that_ = that.getFavoritePlace();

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
      // Delegates to PointOfInterest.compareTo, which compares name, types and website. Two
      // distinct but field-equal points of interest give 0, and the comparison moves on to
      // latitude.
      final PointOfInterest ref = getPointOfInterest();
      final PointOfInterest that_ = that.getPointOfInterest();

      if (ref != that_) {
        if (ref == null) {
          return -1;
        }

        if (that_ == null) {
          return 1;
        }

        if (ref instanceof Comparable) {
          final int cmp = ((Comparable<PointOfInterest>)ref).compareTo(that_);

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
      // Latitude is checked only after longitude and the eight fields between them tie. Two
      // readings with different points of interest are therefore ordered by those places
      // regardless of latitude.
      final Double ref = getLatitude();
      final Double that_ = that.getLatitude();

      if (ref != that_) {
        if (ref == null) {
          return -1;
        }

        if (that_ == null) {
          return 1;
        }

        if (ref instanceof Comparable) {
          final int cmp = ((Comparable<Double>)ref).compareTo(that_);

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
      final Float ref = getSpeed();
      final Float that_ = that.getSpeed();

      if (ref != that_) {
        if (ref == null) {
          return -1;
        }

        if (that_ == null) {
          return 1;
        }

        if (ref instanceof Comparable) {
          final int cmp = ((Comparable<Float>)ref).compareTo(that_);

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
      final Long ref = getTime();
      final Long that_ = that.getTime();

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

    // Reached only when every field above ties. The Context part then either breaks the tie or
    // confirms equality.
    return super.compareTo(o1);
  }
}
