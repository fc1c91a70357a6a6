/*
 * Holds the fields shared by user feedback records and gives them value semantics: getters and
 * setters store nullable values, and hashCode, equals and compareTo read every field through the
 * getters. compareTo walks the fields in a fixed order: customerId, localTime, userData, position,
 * deviceId, sessionId, gmtTime, requestId, id, cardOrigin. It returns at the first field that
 * differs, with null placed before any value. equals means compareTo returned zero, so two records
 * are equal only when all ten fields match. HideUnhideFeedback and ImpressionFeedback add their
 * own fields and end their compareTo by calling this one, so these fields act as the final
 * tie-breakers.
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
 * Base class for feedback structures
 */
@Shape
@Wrapper
@XmlName("Feedback")
@Documentation("A record of feedback gathered from the user. This can be an explicit\n" +
        "        feedback got from say a thumbs-up / thumbs-down UI or usage metrics\n" +
        "        like card impression time.")
@XmlNamespace(value = "http://internal.amazon.com/coral/com.amazon.pinochle.model.common/")
public abstract class Feedback implements Comparable<Feedback> {

    /**
     * Every field is a boxed or reference type and may be null; no setter checks its argument, so
     * nulls reach hashCode and compareTo, which handle them explicitly.
     */
    private String customerId;
    /**
     * localTime and gmtTime are stored independently and nothing here derives one from the other;
     * in compareTo localTime is the second key and gmtTime the seventh.
     */
    private Long localTime;
    private String userData;
    private Integer position;
    private String deviceId;
    private String sessionId;
    private Long gmtTime;
    private String requestId;
    private String id;
    /**
     * Kept as a plain String; the two allowed values appear only on the getter's annotation, and
     * the setter stores whatever text it is given.
     */
    private String cardOrigin;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(Long localTime) {
        this.localTime = localTime;
    }

    /**
     * A value set by the producer. This value will be included on all
     *         callbacks related to this card and any metrics/feedback data stored.
     *         <p>
     *         The platform only passes this value. The producer can store anything
     *         they need here.
     */
    @Documentation("A value set by the producer. This value will be included on all\n" +
            "        callbacks related to this card and any metrics/feedback data stored.\n" +
            "        \n" +
            "        The platform only passes this value. The producer can store anything\n" +
            "        they need here.")
    public String getUserData() {
        // Compared third in compareTo, so records with the same customer and local time are
        // ordered by this producer-supplied text.
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * UUID which is used to uniquely identify a right panel session.
     */
    @Documentation("UUID which is used to uniquely identify a right panel session.")
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Long getGmtTime() {
        return gmtTime;
    }

    public void setGmtTime(Long gmtTime) {
        this.gmtTime = gmtTime;
    }

    /**
     * A UUID generated for this instance of the card. Any update to the
     *         card with the same (producer, type, cardId) will create a new
     *         requestId.
     */
    @Documentation("A UUID generated for this instance of the card. Any update to the\n" +
            "        card with the same (producer, type, cardId) will create a new\n" +
            "        requestId.")
    @Required
    public String getRequestId() {
        // The getter is marked required, but the setter and compareTo still accept null, and a
        // null requestId sorts before any set one.
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * A UUID generated for this feedback record.The client will generate the UUID.
     */
    @Documentation("A UUID generated for this feedback record.The client will generate the UUID.")
    @Required
    public String getId() {
        // Even with an id per record, equality needs all ten fields to match, so two records with
        // the same id but different positions are unequal.
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Marked required with DEVICE and CLOUD as its listed values; compareTo orders them as text,
     * so CLOUD sorts before DEVICE.
     */
    @Required
    @EnumValues(value = {"DEVICE", "CLOUD"})
    public String getCardOrigin() {
        return cardOrigin;
    }

    public void setCardOrigin(String cardOrigin) {
        this.cardOrigin = cardOrigin;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and adds each field's hash, or 0 for null, and the int sum wraps on overflow
        // without error. Example: position 3, gmtTime 10L and all else null gives 1 + 3 + 10 = 14,
        // since small Integer and Long values hash to themselves.
        int hashCode = 1;

        hashCode += (getCustomerId() == null) ? 0 : getCustomerId().hashCode();

        hashCode += (getLocalTime() == null) ? 0 : getLocalTime().hashCode();

        hashCode += (getUserData() == null) ? 0 : getUserData().hashCode();
        hashCode += (getPosition() == null) ? 0 : getPosition().hashCode();
        hashCode += (getDeviceId() == null) ? 0 : getDeviceId().hashCode();
        hashCode += (getSessionId() == null) ? 0 : getSessionId().hashCode();
        hashCode += (getGmtTime() == null) ? 0 : getGmtTime().hashCode();

        hashCode += (getRequestId() == null) ? 0 : getRequestId().hashCode();
        hashCode += (getId() == null) ? 0 : getId().hashCode();
        hashCode += (getCardOrigin() == null) ? 0 : getCardOrigin().hashCode();
        // Every field that compareTo checks is summed here, and each field hash depends only on
        // content, so records that equals accepts as equal get the same hash.
        return hashCode;
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut skips walking all ten fields when an object is compared with itself.
        if (other == this) {
            return true;
        }
        // A null argument fails the instanceof test, so compareTo is never reached with null from
        // equals.
        if (!(other instanceof Feedback)) {
            return false;
        }

        // The call dispatches on this object's runtime class, so a subclass that overrides
        // compareTo has its own fields checked as well.
        return compareTo((Feedback) other) == 0;
    }

    @Override
    public int compareTo(Feedback that) {
        // A null argument returns -1, placing this record before null rather than raising an
        // exception.
        if (that == null) {
            return -1;
        }
        // Same-object check lets equals and sorting return at once.
        if (that == this) {
            return 0;
        }
        {
            // Each block below repeats one pattern for one field; any nonzero result ends the
            // comparison, so earlier fields dominate later ones.
            String thisCustomerId = getCustomerId();
            String thatCustomerId = that.getCustomerId();
            // Reference inequality is the gate: the same object or two nulls count as equal and
            // move on to the next block, while distinct objects with equal text reach compareTo,
            // get 0 and also move on.
            if (thisCustomerId != thatCustomerId) {
                // Null sorts first: this null against that "x" returns -1, and the reverse returns
                // 1.
                if (thisCustomerId == null) {
                    return -1;
                }
                if (thatCustomerId == null) {
                    return 1;
                }
                // Strings compare by character: "abc" against "abd" stops at 'c' versus 'd' and
                // returns 99 - 100 = -1.
                if (thisCustomerId instanceof Comparable<?>) {
                    @SuppressWarnings(value = "unchecked")
                    int result = ((Comparable<String>) thisCustomerId).compareTo(thatCustomerId);
                    // Only a difference returns; equal customer ids drop through to the localTime
                    // block.
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisCustomerId.equals(thatCustomerId)) {
                    int thisHash = thisCustomerId.hashCode();
                    int thatHash = thatCustomerId.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    }
                    if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
        }
        {
            // Long comparison is numeric: localTime 5 against 7 returns -1, so with matching
            // customers the smaller time sorts first.
            Long thisLocalTime = getLocalTime();
            Long thatLocalTime = that.getLocalTime();
            if (thisLocalTime != thatLocalTime) {
                if (thisLocalTime == null) {
                    return -1;
                }
                if (thatLocalTime == null) {
                    return 1;
                }
                if (thisLocalTime instanceof Comparable<?>) {
                    @SuppressWarnings(value = "unchecked")
                    int result = ((Comparable<Long>) thisLocalTime).compareTo(thatLocalTime);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisLocalTime.equals(thatLocalTime)) {
                    int thisHash = thisLocalTime.hashCode();
                    int thatHash = thatLocalTime.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    }
                    if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
        }
        {
            // userData is compared as ordinary text under the same null-first rule, whatever the
            // producer put in it.
            String thisUserData = getUserData();
            String thatUserData = that.getUserData();
            if (thisUserData != thatUserData) {
                if (thisUserData == null) {
                    return -1;
                }
                if (thatUserData == null) {
                    return 1;
                }
                if (thisUserData instanceof Comparable<?>) {
                    @SuppressWarnings(value = "unchecked")
                    int result = ((Comparable<String>) thisUserData).compareTo(thatUserData);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisUserData.equals(thatUserData)) {
                    int thisHash = thisUserData.hashCode();
                    int thatHash = thatUserData.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    }
                    if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
        }
        {
            // Integer order is numeric: position 2 against 10 returns -1, whereas the text forms
            // would put "10" before "2".
            Integer thisPosition = getPosition();
            Integer thatPosition = that.getPosition();
            if (thisPosition != thatPosition) {
                if (thisPosition == null) {
                    return -1;
                }
                if (thatPosition == null) {
                    return 1;
                }
                if (thisPosition instanceof Comparable<?>) {
                    @SuppressWarnings(value = "unchecked")
                    int result = ((Comparable<Integer>) thisPosition).compareTo(thatPosition);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisPosition.equals(thatPosition)) {
                    int thisHash = thisPosition.hashCode();
                    int thatHash = thatPosition.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    }
                    if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
        }
        {
            // deviceId is reached only when customer, local time, user data and position all
            // match.
            String thisDeviceId = getDeviceId();
            String thatDeviceId = that.getDeviceId();
            if (thisDeviceId != thatDeviceId) {
                if (thisDeviceId == null) {
                    return -1;
                }
                if (thatDeviceId == null) {
                    return 1;
                }
                if (thisDeviceId instanceof Comparable<?>) {
                    @SuppressWarnings(value = "unchecked")
                    int result = ((Comparable<String>) thisDeviceId).compareTo(thatDeviceId);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisDeviceId.equals(thatDeviceId)) {
                    int thisHash = thisDeviceId.hashCode();
                    int thatHash = thatDeviceId.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    }
                    if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
        }
        {
            // sessionId is compared as text with nulls first.
            String thisSessionId = getSessionId();
            String thatSessionId = that.getSessionId();
            if (thisSessionId != thatSessionId) {
                if (thisSessionId == null) {
                    return -1;
                }
                if (thatSessionId == null) {
                    return 1;
                }
                if (thisSessionId instanceof Comparable<?>) {
                    @SuppressWarnings(value = "unchecked")
                    int result = ((Comparable<String>) thisSessionId).compareTo(thatSessionId);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisSessionId.equals(thatSessionId)) {
                    int thisHash = thisSessionId.hashCode();
                    int thatHash = thatSessionId.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    }
                    if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
        }
        {
            // gmtTime breaks ties only after the six keys above are all equal, so it does not lead
            // the sort order as localTime can.
            Long thisGmtTime = getGmtTime();
            Long thatGmtTime = that.getGmtTime();
            if (thisGmtTime != thatGmtTime) {
                if (thisGmtTime == null) {
                    return -1;
                }
                if (thatGmtTime == null) {
                    return 1;
                }
                if (thisGmtTime instanceof Comparable<?>) {
                    @SuppressWarnings(value = "unchecked")
                    int result = ((Comparable<Long>) thisGmtTime).compareTo(thatGmtTime);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisGmtTime.equals(thatGmtTime)) {
                    int thisHash = thisGmtTime.hashCode();
                    int thatHash = thatGmtTime.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    }
                    if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
        }
        {
            // requestId is the eighth key, so a sort groups records of one card instance together
            // only when all earlier fields also match.
            String thisRequestId = getRequestId();
            String thatRequestId = that.getRequestId();
            if (thisRequestId != thatRequestId) {
                if (thisRequestId == null) {
                    return -1;
                }
                if (thatRequestId == null) {
                    return 1;
                }
                if (thisRequestId instanceof Comparable<?>) {
                    @SuppressWarnings(value = "unchecked")
                    int result = ((Comparable<String>) thisRequestId).compareTo(thatRequestId);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisRequestId.equals(thatRequestId)) {
                    int thisHash = thisRequestId.hashCode();
                    int thatHash = thatRequestId.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    }
                    if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
        }
        {
            // The record's id is the ninth key and decides only when the eight earlier keys tie.
            String thisId = getId();
            String thatId = that.getId();
            if (thisId != thatId) {
                if (thisId == null) {
                    return -1;
                }
                if (thatId == null) {
                    return 1;
                }
                if (thisId instanceof Comparable<?>) {
                    @SuppressWarnings(value = "unchecked")
                    int result = ((Comparable<String>) thisId).compareTo(thatId);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisId.equals(thatId)) {
                    int thisHash = thisId.hashCode();
                    int thatHash = thatId.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    }
                    if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
        }
        {
            // cardOrigin is the final key; "CLOUD" against "DEVICE" returns 'C' - 'D' = -1.
            String thisCardOrigin = getCardOrigin();
            String thatCardOrigin = that.getCardOrigin();
            if (thisCardOrigin != thatCardOrigin) {
                if (thisCardOrigin == null) {
                    return -1;
                }
                if (thatCardOrigin == null) {
                    return 1;
                }
                if (thisCardOrigin instanceof Comparable<?>) {
                    @SuppressWarnings(value = "unchecked")
                    int result = ((Comparable<String>) thisCardOrigin).compareTo(thatCardOrigin);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisCardOrigin.equals(thatCardOrigin)) {
                    int thisHash = thisCardOrigin.hashCode();
                    int thatHash = thatCardOrigin.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    }
                    if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
        }
        // Reached only when each field pair was the same reference, both null, or equal by
        // compareTo; equals then reports true.
        return 0;
    }

}
