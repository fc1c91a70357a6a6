/*
 * An Action subtype whose only state is a package name; it is equal to, and hashes like, any other
 * AndroidPackageAction with the same name.
 */
package com.amazon.device.context.card.ui;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * Launches an installed app by its package name.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class AndroidPackageAction extends Action {

    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AndroidPackageAction that = (AndroidPackageAction) o;
        // Null names compare equal, so two unset actions match; because of the getClass check, a
        // subclass never equals this class.
        return Objects.equals(packageName, that.packageName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName);
    }
}
