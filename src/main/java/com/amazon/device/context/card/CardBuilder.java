/*
 * Fluent builder that fills in a single Card through its setters and nested objects (options,
 * data, branding, tags, templates, entitlements) and checks it on build. Each with method changes
 * the one card at once and returns the builder for chaining; nothing is checked until build calls
 * the card's own validation. Branding is created lazily and shared between the image and text
 * methods.
 */
package com.amazon.device.context.card;

import com.amazon.device.context.ValidationException;
import com.amazon.device.context.card.ui.Action;
import com.amazon.device.context.card.ui.Template;
import com.amazon.device.context.location.Location;

import java.util.Arrays;
import java.util.Date;

public class CardBuilder {
    /**
     * One card per builder: build returns this same instance, so with calls made after build still
     * change the card already returned.
     */
    private Card card = new Card();

    public CardBuilder withCardId(String cardId) {
        this.card.setCardId(cardId);
        return this;
    }

    public CardBuilder withCustomerId(String customerId) {
        this.card.setCustomerId(customerId);
        return this;
    }

    public CardBuilder withDeviceId(String deviceId) {
        this.card.setDeviceId(deviceId);
        return this;
    }

    public CardBuilder withInstanceId(String instanceId) {
        this.card.setInstanceId(instanceId);
        return this;
    }

    public CardBuilder withProducer(String producer) {
        this.card.setProducer(producer);
        return this;
    }

    public CardBuilder withProducerScore(double producerScore) {
        this.card.setProducerScore(producerScore);
        return this;
    }

    public CardBuilder withType(String type) {
        this.card.setType(type);
        return this;
    }

    public CardBuilder withTreatmentId(String treatmentId) {
        this.card.setTreatmentId(treatmentId);
        return this;
    }

    public CardBuilder withWeblabSessionId(String weblabSessionId) {
        this.card.setWeblabSessionId(weblabSessionId);
        return this;
    }

    public CardBuilder withUserData(String userData) {
        this.card.setUserData(userData);
        return this;
    }

    public CardBuilder withExperimentId(String experimentId) {
        this.card.setExperimentId(experimentId);
        return this;
    }

    /**
     * The Long is unboxed for the Date constructor, so passing null throws NullPointerException;
     * the value is taken as epoch milliseconds.
     */
    public CardBuilder withCreateTime(Long createTime) {
        this.card.setCreateTime(new Date(createTime));
        return this;
    }

    /**
     * Same unboxing rule as createTime: a null expiry throws NullPointerException.
     */
    public CardBuilder withExpiry(Long expiry) {
        this.card.setExpiry(new Date(expiry));
        return this;
    }

    public CardBuilder withPlatformScore(double platformScore) {
        this.card.setPlatformScore(platformScore);
        return this;
    }

    /**
     * Appends to the card's tag collection rather than replacing it, so two calls add both sets of
     * tags.
     */
    public CardBuilder withTags(String... tags) {
        this.card.getTags().addAll(Arrays.asList(tags));
        return this;
    }

    /**
     * Templates accumulate across calls in the same way tags do.
     */
    public CardBuilder withTemplates(Template... presentation) {
        this.card.getPresentation().addAll(Arrays.asList(presentation));
        return this;
    }

    /**
     * Options, data and entitlements are changed through the objects the card returns from its
     * getters, not through setters on the card.
     */
    public CardBuilder withOptionBump(boolean bump) {
        this.card.getOptions().setBump(bump);
        return this;
    }

    public CardBuilder withOptionGroup(String group) {
        this.card.getOptions().setGroup(group);
        return this;
    }

    public CardBuilder withOptionPriority(int priority) {
        this.card.getOptions().setPriority(priority);
        return this;
    }

    public CardBuilder withDataTime(Date time) {
        this.card.getData().setTime(time);
        return this;
    }

    @Deprecated
    public CardBuilder withDataLocation(Location location) {
        this.card.getData().setLocation(location);
        return this;
    }

    public CardBuilder withDataLocale(String locale) {
        this.card.getData().setLocale(locale);
        return this;
    }

    public CardBuilder withDataLinkedData(String linkedData) {
        this.card.getData().setLinkedData(linkedData);
        return this;
    }

    @Deprecated
    public CardBuilder withEntitlements(Entitlement... entitlements) {
        this.card.getEntitlements().addAll(Arrays.asList(entitlements));
        return this;
    }

    /**
     * The branding holds a single action. It is set here only when imageURL is non-null, so
     * withCobrandedImage(null, alt, a) clears the image but leaves any earlier action in place,
     * and a later withCobrandedText with non-null text replaces whatever action this call set.
     */
    public CardBuilder withCobrandedImage(String imageURL, String altText, Action action) {
        CardBranding branding = this.card.getBranding();
        if (branding == null) {
            branding = new CardBranding();
            this.card.setBranding(branding);
        }
        branding.setCobrandedImage(imageURL);
        branding.setCobrandedImageAltText(altText);
        if (imageURL != null) {
            branding.setCobrandedAction(action);
        }
        return this;
    }

    public CardBuilder withCobrandedText(String text, Action action) {
        CardBranding branding = this.card.getBranding();
        if (branding == null) {
            branding = new CardBranding();
            this.card.setBranding(branding);
        }
        branding.setCobrandedText(text);
        // Same rule as for images: a null text clears the label but keeps the current action.
        if (text != null) {
            branding.setCobrandedAction(action);
        }
        return this;
    }

    /**
     * Throws ValidationException when Card.validate rejects the card; nothing is reset, so the
     * builder still holds the invalid card.
     */
    public Card build() throws ValidationException {
        this.card.validate();
        return this.card;
    }
}
