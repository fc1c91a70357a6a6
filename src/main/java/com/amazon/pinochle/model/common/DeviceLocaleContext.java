/*
 * Extends Context with a nullable locale string and gives it value equality, hashing and ordering.
 * The locale is compared first, then the Context part. equals delegates to compareTo, and hashCode
 * mixes the locale hash with Context's.
 */
package com.amazon.pinochle.model.common;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("Locale of the device.")
@Shape
@Wrapper
@XmlName("DeviceLocaleContext")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.pinochle.model.common/")
public class DeviceLocaleContext extends Context {

	private String locale;

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	@Override
	public int hashCode() {
		int hashCode = 1;
		hashCode += getLocale() == null ? 0 : getLocale().hashCode();
		// Uses the factor-31 mix shared by the other context types. A null locale contributes 0,
		// giving 31 + super.hashCode().
		hashCode = hashCode * 31 + super.hashCode();
		return hashCode;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof DeviceLocaleContext)) {
			return false;
		}
		return compareTo((DeviceLocaleContext) other) == 0;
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
		// Other Context types, including sibling subclasses, make this return 1 without their
		// fields being read.
		if (!(other instanceof DeviceLocaleContext)) {
			return 1;
		}
		DeviceLocaleContext otherCasted = (DeviceLocaleContext) other;

		{
			String thisField = this.getLocale();
			String otherField = otherCasted.getLocale();
			if (thisField != otherField) {
				if (thisField == null) {
					return -1;
				} else if (otherField == null) {
					return 1;
				} else if (thisField instanceof Comparable) {
					// Locales compare lexicographically by character: "en-US" against "fr-FR"
					// returns 'e' - 'f' = -1. A null locale ranks before any non-null one.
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
		// Ties on locale fall through to the parent comparison.
		result = super.compareTo(other);
		if (result != 0) {
			return result;
		}
		return 0;
	}
}
