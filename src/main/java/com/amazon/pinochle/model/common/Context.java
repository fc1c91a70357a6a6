package com.amazon.pinochle.model.common;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/**
 * 
 * Base type representing any type of context about the user.
 * 
 */
@Documentation("Base type representing any type of context about the user.")
@Shape
@Wrapper
@XmlName("Context")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.pinochle.model.common/")
public abstract class Context implements Comparable<Context> {

    /**
     * If the context is device specific then the deviceId will be a part of the
     * context.
     */

    private String deviceId;

    /**
     * The customer ID for whom we want to update the context.
     */

    private String customerId;

    /**
     * This field describes a hint about how confidence is this par of the
     * context.
     */

    private String confidence;

    /**
     * Local time stamp of when the context was generated.
     */

    private Long localTime;

    /**
     * GMT time stamp of when the context was generated.
     */

    private Long gmtTime;

    /**
     * If the context is device specific then the deviceId will be a part of the
     * context.
     */
    @Documentation("If the context is device specific then the deviceId will be a \npart of the context.")
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * If the context is device specific then the deviceId will be a part of the
     * context.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * The customer ID for whom we want to update the context.
     */
    @Documentation("The customer ID for whom we want to update the context.")
    @Required
    public String getCustomerId() {
        return customerId;
    }

    /**
     * The customer ID for whom we want to update the context.
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * This field describes a hint about how confidence is this par of the
     * context.
     */
    @Documentation("This field describes a hint about how confidence is this par of \nthe context.")
    public String getConfidence() {
        return confidence;
    }

    /**
     * This field describes a hint about how confidence is this par of the
     * context.
     */
    public void setConfidence(String confidence) {
        this.confidence = confidence;
    }

    /**
     * Local time stamp of when the context was generated.
     */
    @Documentation("Local time stamp of when the context was generated.")
    public Long getLocalTime() {
        return localTime;
    }

    /**
     * Local time stamp of when the context was generated.
     */
    public void setLocalTime(Long localTime) {
        this.localTime = localTime;
    }

    /**
     * GMT time stamp of when the context was generated.
     */
    @Documentation("GMT time stamp of when the context was generated.")
    public Long getGmtTime() {
        return gmtTime;
    }

    /**
     * GMT time stamp of when the context was generated.
     */
    public void setGmtTime(Long gmtTime) {
        this.gmtTime = gmtTime;
    }

    /**
     * Sum of field hashes starting at 1, where a null field adds 0 and int overflow wraps.
     * Example: only customerId "a" set gives 1 + 97 = 98. Because addition ignores which field
     * holds a value, swapping deviceId and customerId keeps the hash, while equals still tells the
     * two apart. Subclasses mix this value into their own hash, so a change here changes theirs
     * too.
     */
    public int hashCode() {
        int hashCode = 1;
        hashCode = hashCode
                + ((getDeviceId() == null) ? 0 : getDeviceId().hashCode());
        hashCode = hashCode
                + ((getCustomerId() == null) ? 0 : getCustomerId().hashCode());
        hashCode = hashCode
                + ((getConfidence() == null) ? 0 : getConfidence().hashCode());
        hashCode = hashCode
                + ((getLocalTime() == null) ? 0 : getLocalTime().hashCode());
        hashCode = hashCode
                + ((getGmtTime() == null) ? 0 : getGmtTime().hashCode());
        return hashCode;
    }

    /**
     * Accepts any Context, but compareTo runs on this object, so a subclass override of compareTo
     * decides the result.
     */
    public boolean equals(Object rhs) {
        if (rhs == this) {
            return true;
        } else if (rhs instanceof Context) {
            return (compareTo(((Context) rhs)) == 0);
        } else {
            return false;
        }
    }

    /**
     * Calculate difference between two
     * {@link com.amazon.pinochle.model.common.Context} objects by provided
     * order of fields' comparison:
     * <ol>
     * <li><strong>deviceId</strong></li>
     * <li><strong>customerId</strong></li>
     * <li><strong>confidence</strong></li>
     * <li><strong>localTime</strong></li>
     * <li><strong>gmtTime</strong></li>
     * </ol>
     */
    public int compareTo(Context rhs) {
        // A null argument yields -1 instead of throwing, so a non-null Context sorts before null.
        if (rhs == null) {
            return -1;
        } else if (rhs == this) {
            return 0;
        }
        {
            String _lhsDeviceId = getDeviceId();
            String _rhsDeviceId = rhs.getDeviceId();
            // Identical references, including both null, skip straight to the next field.
            // Otherwise a null value sorts before a set one.
            if (_lhsDeviceId != _rhsDeviceId) {
                if (_lhsDeviceId == null) {
                    return -1;
                } else if (_rhsDeviceId == null) {
                    return 1;
                } else if (_lhsDeviceId instanceof Comparable) {
                    int comparison = ((Comparable<String>) _lhsDeviceId)
                            .compareTo(_rhsDeviceId);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!_lhsDeviceId.equals(_rhsDeviceId)) {
                    int hashCode = _lhsDeviceId.hashCode();
                    int u_hashCode = _rhsDeviceId.hashCode();
                    if (hashCode < u_hashCode) {
                        return -1;
                    } else if (hashCode > u_hashCode) {
                        return 1;
                    }
                }
            }
        }
        {
            // The getter marks customerId as required, but nothing here checks it. A null sorts
            // first like any other field.
            String _lhsCustomerId = getCustomerId();
            String _rhsCustomerId = rhs.getCustomerId();
            if (_lhsCustomerId != _rhsCustomerId) {
                if (_lhsCustomerId == null) {
                    return -1;
                } else if (_rhsCustomerId == null) {
                    return 1;
                } else if (_lhsCustomerId instanceof Comparable) {
                    int comparison = ((Comparable<String>) _lhsCustomerId)
                            .compareTo(_rhsCustomerId);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!_lhsCustomerId.equals(_rhsCustomerId)) {
                    int hashCode = _lhsCustomerId.hashCode();
                    int u_hashCode = _rhsCustomerId.hashCode();
                    if (hashCode < u_hashCode) {
                        return -1;
                    } else if (hashCode > u_hashCode) {
                        return 1;
                    }
                }
            }
        }
        {
            // Confidence is compared as text, so "0.9" and "0.90" are unequal.
            String _lhsConfidence = getConfidence();
            String _rhsConfidence = rhs.getConfidence();
            if (_lhsConfidence != _rhsConfidence) {
                if (_lhsConfidence == null) {
                    return -1;
                } else if (_rhsConfidence == null) {
                    return 1;
                } else if (_lhsConfidence instanceof Comparable) {
                    int comparison = ((Comparable<String>) _lhsConfidence)
                            .compareTo(_rhsConfidence);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!_lhsConfidence.equals(_rhsConfidence)) {
                    int hashCode = _lhsConfidence.hashCode();
                    int u_hashCode = _rhsConfidence.hashCode();
                    if (hashCode < u_hashCode) {
                        return -1;
                    } else if (hashCode > u_hashCode) {
                        return 1;
                    }
                }
            }
        }
        {
            // Long values compare numerically, for example 5 before 7. localTime is checked before
            // gmtTime, so two contexts with different local times are ordered by those even if
            // their GMT times order them the other way.
            Long _lhsLocalTime = getLocalTime();
            Long _rhsLocalTime = rhs.getLocalTime();
            if (_lhsLocalTime != _rhsLocalTime) {
                if (_lhsLocalTime == null) {
                    return -1;
                } else if (_rhsLocalTime == null) {
                    return 1;
                } else if (_lhsLocalTime instanceof Comparable) {
                    int comparison = ((Comparable<Long>) _lhsLocalTime)
                            .compareTo(_rhsLocalTime);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!_lhsLocalTime.equals(_rhsLocalTime)) {
                    int hashCode = _lhsLocalTime.hashCode();
                    int u_hashCode = _rhsLocalTime.hashCode();
                    if (hashCode < u_hashCode) {
                        return -1;
                    } else if (hashCode > u_hashCode) {
                        return 1;
                    }
                }
            }
        }
        {
            Long _lhsGmtTime = getGmtTime();
            Long _rhsGmtTime = rhs.getGmtTime();
            if (_lhsGmtTime != _rhsGmtTime) {
                if (_lhsGmtTime == null) {
                    return -1;
                } else if (_rhsGmtTime == null) {
                    return 1;
                } else if (_lhsGmtTime instanceof Comparable) {
                    int comparison = ((Comparable<Long>) _lhsGmtTime)
                            .compareTo(_rhsGmtTime);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!_lhsGmtTime.equals(_rhsGmtTime)) {
                    int hashCode = _lhsGmtTime.hashCode();
                    int u_hashCode = _rhsGmtTime.hashCode();
                    if (hashCode < u_hashCode) {
                        return -1;
                    } else if (hashCode > u_hashCode) {
                        return 1;
                    }
                }
            }
        }
        // All five fields tie or are both null, and equals treats that as equal.
        return 0;
    }

}
