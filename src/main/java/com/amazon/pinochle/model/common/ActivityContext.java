/*
 * Holds one user-context record that adds an activity type to the inherited Context fields.
 * Ordering and equality both come from compareTo. It compares type first, then defers to
 * Context.compareTo, which checks deviceId, customerId, confidence, localTime and gmtTime in that
 * order. equals is true only when compareTo returns 0, and hashCode folds type in before the
 * Context hash.
 */
package com.amazon.pinochle.model.common;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.EnumValues;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/**
 * 
 * The type of activity performed by the user.
 * 
 */
@Documentation("The type of activity performed by the user.")
@Shape
@Wrapper
@XmlName("ActivityContext")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.pinochle.model.common/")
public class ActivityContext extends Context {

    /**
     * Symbolic name for the activity.
     */

    private String type;

    /**
     * Symbolic name for the activity.
     */
    @Documentation("Symbolic name for the activity.")
    @EnumValues({
        "IN_VEHICLE",
        "ON_BICYCLE",
        "ON_FOOT",
        "STILL"
    })
    public String getType() {
        return type;
    }

    /**
     * Symbolic name for the activity.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Starts at 1 and adds type's hash, then multiplies by 31 and adds Context's hash; with a null
     * type the result is 31 * 1 + super.hashCode().
     */
    public int hashCode() {
        int hashCode = 1;
        hashCode = hashCode + ((getType() == null) ? 0 : getType().hashCode());
        hashCode = 31 * hashCode + super.hashCode();
        return hashCode;
    }

    public boolean equals(Object rhs) {
        if (rhs == this) {
            return true;
        } else if (rhs instanceof ActivityContext) {
            // Equality comes from compareTo, so two instances are equal only when type and every
            // Context field match.
            return (compareTo(((ActivityContext) rhs)) == 0);
        } else {
            return false;
        }
    }

    /**
     * Calculate difference between two
     * {@link com.amazon.pinochle.model.common.ActivityContext}
     * objects by provided order of fields' comparison:
     * <ol>
     * <li><strong>type</strong></li>
     * <li><strong>Super</strong></li>
     * </ol>
     */
    public int compareTo(Context rhs) {
        if (rhs == null) {
            // A null argument places this object first instead of throwing.
            return -1;
        } else if (rhs == this) {
            return 0;
        } else if (!(rhs instanceof ActivityContext)) {
            // Any Context that is not an ActivityContext sorts after this one, whatever its fields
            // hold.
            return 1;
        }
        ActivityContext _other = ((ActivityContext) rhs);
        {
            String _lhsType = getType();
            String _rhsType = _other.getType();
            // The same String reference, or two nulls, skips straight to the inherited comparison.
            if (_lhsType != _rhsType) {
                if (_lhsType == null) {
                    // A null type sorts before any non-null type.
                    return -1;
                } else if (_rhsType == null) {
                    return 1;
                } else if (_lhsType instanceof Comparable) {
                    // Plain String order: "IN_VEHICLE" against "STILL" gives 'I' - 'S' = -10, so
                    // IN_VEHICLE sorts first.
                    int comparison = ((Comparable<String> ) _lhsType)
                            .compareTo(_rhsType);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!_lhsType.equals(_rhsType)) {
                    int hashCode = _lhsType.hashCode();
                    int u_hashCode = _rhsType.hashCode();
                    if (hashCode < u_hashCode) {
                        return -1;
                    } else if (hashCode > u_hashCode) {
                        return 1;
                    }
                }
            }
        }
        // When the types tie, Context.compareTo walks the shared fields and returns 0 only if all
        // of them match.
        int _superResult = super.compareTo((Context) _other);
        if (_superResult != 0) {
            return _superResult;
        }
        return 0;
    }

}
