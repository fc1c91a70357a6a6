/*
 * Wraps a single entitlement name; it is compared and hashed by that name alone.
 */
package com.amazon.device.context.card;

import java.util.Objects;

/**
 * An entitlement a card is shown under.
 */
public class Entitlement {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Entitlement that = (Entitlement) o;
        // Two entitlements with null names are equal; Card.equals depends on this when it compares
        // entitlement lists.
        return Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }
}
