/*
 * Holds one context-change message as a mutable bean of seven nullable fields, with value
 * semantics built on a single field-by-field ordering. compareTo walks the fields in a fixed order
 * and returns at the first difference. equals delegates to compareTo, and hashCode sums the field
 * hashes, so two objects that compare as 0 always hash alike. Setters do no validation: fields
 * marked required in the annotations can still be null here, and every comparison and hash step
 * handles null.
 */
package com.amazon.pinochle.model.common;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("Structure representing context change notifications sent over SNS.")
@Shape
@Wrapper
@XmlName("ContextChangedNotification")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.pinochle.model.common/")
public class ContextChangedNotification implements Comparable<ContextChangedNotification> {

	private String materialSet;
	private String context;
	/**
	 * Boxed, so it can be null; a caller that unboxes isContextEncrypted() without a check throws
	 * NullPointerException when the flag was never set.
	 */
	private Boolean contextEncrypted;
	private String customerId;
	private String cipherIv;
	private Long materialSerial;
	private String deviceId;

	@Documentation("The Odin material set name for the key used for encryption.")
	public String getMaterialSet() {
		return materialSet;
	}

	public void setMaterialSet(String materialSet) {
		this.materialSet = materialSet;
	}

	@Documentation("The context is represented as the JSON encoded representation of the specific Context structure, depending\n        on the context type.\n\n        If the context is encrypted this contains the base64 encoded text of the encrypted JSON string.")
	@Required
	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	@Documentation("Indicates if the context field is encrypted.")
	@Required
	public Boolean isContextEncrypted() {
		return contextEncrypted;
	}

	public void setContextEncrypted(Boolean contextEncrypted) {
		this.contextEncrypted = contextEncrypted;
	}

	@Documentation("Customer ID of the user.")
	@Required
	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	@Documentation("The initialization vector of the Cipher.\n\n        The Cipher mode used is: AES/CBC/PKCS5Padding")
	public String getCipherIv() {
		return cipherIv;
	}

	public void setCipherIv(String cipherIv) {
		this.cipherIv = cipherIv;
	}

	@Documentation("The serial number of the encryption key used from Odin.")
	public Long getMaterialSerial() {
		return materialSerial;
	}

	public void setMaterialSerial(Long materialSerial) {
		this.materialSerial = materialSerial;
	}

	@Documentation("Device ID of the associated device.")
	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public int hashCode() {
		// Starts at 1 and adds each field's hash with no multiplier. Null fields add 0, and the
		// sum ignores which field holds which value: materialSet "a" with deviceId "b" hashes the
		// same as materialSet "b" with deviceId "a". Overflow simply wraps.
		int hashCode = 1;
		hashCode += getMaterialSet() == null ? 0 : getMaterialSet().hashCode();
		hashCode += getContext() == null ? 0 : getContext().hashCode();
		hashCode += isContextEncrypted() == null ? 0 : isContextEncrypted().hashCode();
		hashCode += getCustomerId() == null ? 0 : getCustomerId().hashCode();
		hashCode += getCipherIv() == null ? 0 : getCipherIv().hashCode();
		hashCode += getMaterialSerial() == null ? 0 : getMaterialSerial().hashCode();
		hashCode += getDeviceId() == null ? 0 : getDeviceId().hashCode();
		return hashCode;
	}

	@Override
	public boolean equals(Object other) {
		// Identity short-cut. Otherwise equality means compareTo returns 0, which keeps equals,
		// compareTo and hashCode in step.
		if (other == this) {
			return true;
		}
		// Also rejects null, because instanceof is false for a null reference.
		if (!(other instanceof ContextChangedNotification)) {
			return false;
		}
		return compareTo((ContextChangedNotification) other) == 0;
	}

	@Override
	public int compareTo(ContextChangedNotification other) {
		// A null argument ranks after this object, so in a sort non-null entries come first.
		if (other == null) {
			return -1;
		}
		if (other == this) {
			return 0;
		}
		// Each braced block below compares one field. The order materialSet, context,
		// contextEncrypted, customerId, cipherIv, materialSerial, deviceId sets precedence, and
		// the first non-zero result is returned at once.
		int result;
		{
			String thisField = this.getMaterialSet();
			String otherField = other.getMaterialSet();
			// Reference inequality skips fields that are both null or the same instance before any
			// method call. A null field ranks before a non-null one: this materialSet null against
			// "x" returns -1.
			if (thisField != otherField) {
				if (thisField == null) {
					return -1;
				} else if (otherField == null) {
					return 1;
				} else if (thisField instanceof Comparable) {
					// String.compareTo returns the character difference, not just -1 or 1: "ab"
					// against "ad" returns 'b' - 'd' = -2, so callers must test only the sign.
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

		{
			String thisField = this.getContext();
			String otherField = other.getContext();
			if (thisField != otherField) {
				if (thisField == null) {
					return -1;
				} else if (otherField == null) {
					return 1;
				} else if (thisField instanceof Comparable) {
					// Context is compared as raw text, so the same content encrypted differently,
					// or encoded with other spacing, ranks as different.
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

		{
			Boolean thisField = this.isContextEncrypted();
			Boolean otherField = other.isContextEncrypted();
			if (thisField != otherField) {
				if (thisField == null) {
					return -1;
				} else if (otherField == null) {
					return 1;
				} else if (thisField instanceof Comparable) {
					// Boolean orders false before true, so an unencrypted notification sorts ahead
					// of an encrypted one whose earlier fields match.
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

		{
			String thisField = this.getCustomerId();
			String otherField = other.getCustomerId();
			if (thisField != otherField) {
				if (thisField == null) {
					return -1;
				} else if (otherField == null) {
					return 1;
				} else if (thisField instanceof Comparable) {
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

		{
			String thisField = this.getCipherIv();
			String otherField = other.getCipherIv();
			if (thisField != otherField) {
				if (thisField == null) {
					return -1;
				} else if (otherField == null) {
					return 1;
				} else if (thisField instanceof Comparable) {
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

		{
			Long thisField = this.getMaterialSerial();
			Long otherField = other.getMaterialSerial();
			if (thisField != otherField) {
				if (thisField == null) {
					return -1;
				} else if (otherField == null) {
					return 1;
				} else if (thisField instanceof Comparable) {
					// Long.compareTo is numeric, so serial 9 sorts before serial 10, unlike a
					// string comparison of the same digits.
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

		{
			String thisField = this.getDeviceId();
			String otherField = other.getDeviceId();
			if (thisField != otherField) {
				if (thisField == null) {
					return -1;
				} else if (otherField == null) {
					return 1;
				} else if (thisField instanceof Comparable) {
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
		// Reached only when every field is reference-equal, both null, or compares as 0.
		return 0;
	}
}
