/*
 * A bean for one entry of a Template5 list: an image, a time text, primary and secondary texts, an
 * inline image, badge text, an optional colour and a tap Action. All eight fields take part in
 * equality and hashing, and the JSON form records the class name.
 */
package com.amazon.device.context.card.ui;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * A list item for {@link Template5}; the colour may be null.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class Template5Item extends TemplateItem {

    private String image;
    private String timeText;
    private Action action;
    private String primaryText;
    private String secondaryText;
    private String inlineImage;
    private String badgeText;
    /**
     * The colour is boxed so that "no colour" can be told apart from a colour whose value is 0;
     * equals treats null and 0 as different.
     */
    private Integer color;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public String getInlineImage() {
        return inlineImage;
    }

    public void setInlineImage(String inlineImage) {
        this.inlineImage = inlineImage;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    public Integer getColor() {
        return color;
    }

    /**
     * Accepts null, which clears the colour.
     */
    public void setColor(Integer color) {
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Template5Item that = (Template5Item) o;
        // Compares all eight fields with Objects.equals, so unset texts or images match each
        // other; the getClass check rejects subclasses.
        return Objects.equals(image, that.image)
                && Objects.equals(timeText, that.timeText)
                && Objects.equals(action, that.action)
                && Objects.equals(primaryText, that.primaryText)
                && Objects.equals(secondaryText, that.secondaryText)
                && Objects.equals(inlineImage, that.inlineImage)
                && Objects.equals(badgeText, that.badgeText)
                && Objects.equals(color, that.color);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts the colour even when it is null and counts it as 0 in the hash,
        // which is consistent with equals.
        return Objects.hash(image, timeText, action, primaryText, secondaryText, inlineImage, badgeText, color);
    }
}
