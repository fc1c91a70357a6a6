/*
 * Mutable latitude and longitude pair whose equality and hash follow both coordinates.
 */
package com.amazon.device.context.location;

import java.util.Objects;

/**
 * A place a card's data refers to.
 */
public class Location {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Location that = (Location) o;
        // Objects.equals boxes each value to Double, so NaN equals NaN and 0.0 differs from -0.0,
        // unlike ==; this keeps equals in step with Objects.hash on the same boxed values.
        return Objects.equals(latitude, that.latitude)
                && Objects.equals(longitude, that.longitude);
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude);
    }
}
