/*
 * Extends Context with one nullable flag for the device's location service state. It defines
 * equality, hashing and ordering over that flag first, followed by whatever Context itself
 * compares. equals delegates to compareTo, and hashCode mixes the flag's hash with Context's.
 */
package com.amazon.pinochle.model.common;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("Enhanced Location Service state of the device.")
@Shape
@Wrapper
@XmlName("DeviceELSContext")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.pinochle.model.common/")
public class DeviceELSContext extends Context {

	private Boolean elsEnabled;

	public Boolean isElsEnabled() {
		return elsEnabled;
	}

	public void setElsEnabled(Boolean elsEnabled) {
		this.elsEnabled = elsEnabled;
	}

	@Override
	public int hashCode() {
		int hashCode = 1;
		hashCode += isElsEnabled() == null ? 0 : isElsEnabled().hashCode();
		// Folds in the parent hash with factor 31. With elsEnabled true this is (1 + 1231) * 31 +
		// super.hashCode() = 38192 + super.hashCode(); with null it is 31 + super.hashCode().
		hashCode = hashCode * 31 + super.hashCode();
		return hashCode;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof DeviceELSContext)) {
			return false;
		}
		return compareTo((DeviceELSContext) other) == 0;
	}

	@Override
	public int compareTo(Context other) {
		if (other == null) {
			return -1;
		}
		if (other == this) {
			return 0;
		}
		int result;
		// Any Context that is not a DeviceELSContext ranks before this one, so this returns 1
		// regardless of the other object's fields.
		if (!(other instanceof DeviceELSContext)) {
			return 1;
		}
		DeviceELSContext otherCasted = (DeviceELSContext) other;

		{
			Boolean thisField = this.isElsEnabled();
			Boolean otherField = otherCasted.isElsEnabled();
			if (thisField != otherField) {
				if (thisField == null) {
					return -1;
				} else if (otherField == null) {
					return 1;
				} else if (thisField instanceof Comparable) {
					// Boolean order puts false before true, and the null checks above rank an
					// unset flag before any set value.
					result = ((Comparable) thisField).compareTo(otherField);
					if (result != 0) {
						return result;
					}
				} else if (!thisField.equals(otherField)) {
					int thisHash = thisField.hashCode();
					int otherHash = otherField.hashCode();
					if (thisHash < otherHash) {
						return -1;
					} else if (thisHash > otherHash) {
						return 1;
					}
				}
			}
		}
		// Only when the flags match does Context's own comparison decide, and its result is
		// returned unchanged.
		result = super.compareTo(other);
		if (result != 0) {
			return result;
		}
		return 0;
	}
}
