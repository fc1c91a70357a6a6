/*
 * Extends Context with a nullable timezone string and defines value equality, hashing and
 * ordering: timezone first, then the Context part. equals delegates to compareTo, and hashCode
 * combines the timezone hash with Context's, so both must agree for two objects to be equal and
 * hash alike.
 */
package com.amazon.pinochle.model.common;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("Timezone of the device.")
@Shape
@Wrapper
@XmlName("DeviceTimezoneContext")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.pinochle.model.common/")
public class DeviceTimezoneContext extends Context {

	private String timezone;

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	@Override
	public int hashCode() {
		int hashCode = 1;
		hashCode += getTimezone() == null ? 0 : getTimezone().hashCode();
		// (1 + timezone hash) * 31 + super.hashCode(); a null timezone adds 0, leaving 31 +
		// super.hashCode().
		hashCode = hashCode * 31 + super.hashCode();
		return hashCode;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof DeviceTimezoneContext)) {
			return false;
		}
		return compareTo((DeviceTimezoneContext) other) == 0;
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
		// A Context of any other type yields 1 here, before any field is compared.
		if (!(other instanceof DeviceTimezoneContext)) {
			return 1;
		}
		DeviceTimezoneContext otherCasted = (DeviceTimezoneContext) other;

		{
			String thisField = this.getTimezone();
			String otherField = otherCasted.getTimezone();
			if (thisField != otherField) {
				if (thisField == null) {
					return -1;
				} else if (otherField == null) {
					return 1;
				} else if (thisField instanceof Comparable) {
					// Timezone IDs compare as plain strings, not by offset: "UTC" against "GMT"
					// returns 'U' - 'G' = 85 - 71 = 14, even where two IDs name the same offset.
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
		// When timezones match, or are both null, the parent comparison decides and its result is
		// passed through.
		result = super.compareTo(other);
		if (result != 0) {
			return result;
		}
		return 0;
	}
}
