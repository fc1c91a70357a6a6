/*
 * Holds one card's identity, scoring, timing and presentation templates, plus the nested Options
 * and Data parts, as a mutable bean. The collection, Options and Data setters turn null into a
 * fresh empty value; branding is the one part without that default. validate checks the identity
 * fields and that at least one template is present. equals compares every field, while hashCode
 * uses a subset of them.
 */
package com.amazon.device.context.card;

import com.amazon.device.context.ValidationException;
import com.amazon.device.context.card.ui.Template;
import com.amazon.device.context.location.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * A card as producers build it (CardBuilder) and as the platform hands it to the panel. Its
 * collections and parts are never null.
 */
public class Card {

    /**
     * How the platform ranks and groups the card.
     */
    public static class Options {
        /**
         * These default to false, null and 0 until set; equals and hashCode use all three, so two
         * fresh Options are equal.
         */
        private boolean bump;
        private String group;
        private int priority;

        public boolean getBump() {
            return bump;
        }

        public void setBump(boolean bump) {
            this.bump = bump;
        }

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // The check uses getClass rather than instanceof, so a subclass of Options never
            // equals a plain Options.
            if (o == null || getClass() != o.getClass()) return false;
            Options that = (Options) o;
            return bump == that.bump && priority == that.priority && Objects.equals(group, that.group);
        }

        @Override
        public int hashCode() {
            // Objects.hash boxes the three values, and a null group counts as 0 in the hash, which
            // matches how equals handles null.
            return Objects.hash(bump, group, priority);
        }
    }

    /**
     * What the card is about: its time, place, locale and linked data.
     */
    public static class Data {
        /**
         * Any of these may stay null; a new Card starts with a Data whose four fields are all
         * null.
         */
        private Date time;
        private Location location;
        private String locale;
        private String linkedData;

        public Date getTime() {
            return time;
        }

        /**
         * Stores the given Date itself, not a copy, so changing that Date later also changes this
         * card's data.
         */
        public void setTime(Date time) {
            this.time = time;
        }

        public Location getLocation() {
            return location;
        }

        public void setLocation(Location location) {
            this.location = location;
        }

        public String getLocale() {
            return locale;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }

        public String getLinkedData() {
            return linkedData;
        }

        public void setLinkedData(String linkedData) {
            this.linkedData = linkedData;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Data that = (Data) o;
            // Compares all four fields; Location's own equals decides whether two locations match.
            return Objects.equals(time, that.time) && Objects.equals(location, that.location)
                    && Objects.equals(locale, that.locale) && Objects.equals(linkedData, that.linkedData);
        }

        @Override
        public int hashCode() {
            return Objects.hash(time, location, locale, linkedData);
        }
    }

    private String cardId;
    private String producer;
    private String type;
    private String requestId;
    private String customerId;
    private String deviceId;
    private String instanceId;
    private String treatmentId;
    private String weblabSessionId;
    private String userData;
    private String experimentId;
    /**
     * Scores default to 0.0; equals compares them with Double.compare, so NaN matches NaN but 0.0
     * and -0.0 differ.
     */
    private double producerScore;
    private double platformScore;
    private Date createTime;
    private Date expiry;
    /**
     * These five start out non-null, and their setters keep them that way by replacing null with a
     * new empty value.
     */
    private Collection<String> tags = new ArrayList<String>();
    private Collection<Entitlement> entitlements = new ArrayList<Entitlement>();
    private List<Template> presentation = new ArrayList<Template>();
    private Options options = new Options();
    private Data data = new Data();
    /**
     * Unlike the parts above, branding has no default and may be null.
     */
    private CardBranding branding;

    public Card() {
    }

    /**
     * Checks the fields the platform and the panel rely on.
     */
    public void validate() throws ValidationException {
        ValidationUtils.checkNotNull(cardId, "cardId");
        ValidationUtils.checkNotNull(producer, "producer");
        ValidationUtils.checkNotNull(type, "type");
        ValidationUtils.checkNotEmpty(presentation, "presentation");
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A UUID the platform gives this instance of the card.
     */
    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getTreatmentId() {
        return treatmentId;
    }

    public void setTreatmentId(String treatmentId) {
        this.treatmentId = treatmentId;
    }

    public String getWeblabSessionId() {
        return weblabSessionId;
    }

    public void setWeblabSessionId(String weblabSessionId) {
        this.weblabSessionId = weblabSessionId;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public String getExperimentId() {
        return experimentId;
    }

    public void setExperimentId(String experimentId) {
        this.experimentId = experimentId;
    }

    public double getProducerScore() {
        return producerScore;
    }

    public void setProducerScore(double producerScore) {
        this.producerScore = producerScore;
    }

    public double getPlatformScore() {
        return platformScore;
    }

    public void setPlatformScore(double platformScore) {
        this.platformScore = platformScore;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Keeps the caller's Date object, so later changes to it show up in the card; setExpiry
     * behaves the same way.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getExpiry() {
        return expiry;
    }

    public void setExpiry(Date expiry) {
        this.expiry = expiry;
    }

    /**
     * Returns the card's own collection, not a copy, so a caller who adds tags changes the card
     * directly.
     */
    public Collection<String> getTags() {
        return tags;
    }

    public void setTags(Collection<String> tags) {
        // A null argument installs a new empty ArrayList instead, so getTags never returns null
        // after this call.
        this.tags = tags != null ? tags : new ArrayList<String>();
    }

    public Collection<Entitlement> getEntitlements() {
        return entitlements;
    }

    public void setEntitlements(Collection<Entitlement> entitlements) {
        this.entitlements = entitlements != null ? entitlements : new ArrayList<Entitlement>();
    }

    public List<Template> getPresentation() {
        return presentation;
    }

    public void setPresentation(List<Template> presentation) {
        // Passing null leaves an empty template list in place, never a null one.
        this.presentation = presentation != null ? presentation : new ArrayList<Template>();
    }

    public Options getOptions() {
        return options;
    }

    public void setOptions(Options options) {
        // A null argument resets to a fresh Options with default values; the previous Options is
        // not kept.
        this.options = options != null ? options : new Options();
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data != null ? data : new Data();
    }

    public CardBranding getBranding() {
        return branding;
    }

    public void setBranding(CardBranding branding) {
        // Stored as given, null included; equals uses Objects.equals, so a null branding matches
        // only another null.
        this.branding = branding;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Card that = (Card) o;
        // Tags and entitlements are copied into ArrayLists before they are compared, so the
        // collection type does not matter but iteration order does: [x, y] equals [x, y] but not
        // [y, x]. Presentation relies on each Template's equals, and Options and Data rely on
        // their own.
        return Objects.equals(cardId, that.cardId) && Objects.equals(producer, that.producer)
                && Objects.equals(type, that.type) && Objects.equals(requestId, that.requestId)
                && Objects.equals(customerId, that.customerId) && Objects.equals(deviceId, that.deviceId)
                && Objects.equals(instanceId, that.instanceId) && Objects.equals(treatmentId, that.treatmentId)
                && Objects.equals(weblabSessionId, that.weblabSessionId)
                && Objects.equals(userData, that.userData) && Objects.equals(experimentId, that.experimentId)
                && Double.compare(producerScore, that.producerScore) == 0
                && Double.compare(platformScore, that.platformScore) == 0
                && Objects.equals(createTime, that.createTime) && Objects.equals(expiry, that.expiry)
                && new ArrayList<String>(tags).equals(new ArrayList<String>(that.tags))
                && new ArrayList<Entitlement>(entitlements).equals(new ArrayList<Entitlement>(that.entitlements))
                && presentation.equals(that.presentation) && options.equals(that.options)
                && data.equals(that.data) && Objects.equals(branding, that.branding);
    }

    @Override
    public int hashCode() {
        // Hashes only six of the fields that equals compares, so equal cards always hash alike;
        // changing any of those six while the card is in a hash set or used as a map key makes it
        // unreachable there.
        return Objects.hash(cardId, producer, type, requestId, createTime, presentation);
    }

    @Override
    public String toString() {
        // Prints only identity, times, tags and templates; the other ids, user data, scores,
        // entitlements, options, data and branding are left out.
        return "Card [cardId=" + cardId + ", producer=" + producer + ", type=" + type
                + ", requestId=" + requestId + ", createTime=" + createTime + ", expiry=" + expiry
                + ", tags=" + tags + ", presentation=" + presentation + "]";
    }
}
