/*
 * Holds the seven display values of one deprecated Template6 list item: action, badge text, image,
 * and primary, secondary, tertiary and time text, each with a plain getter and setter and all
 * starting null. equals and hashCode are built from exactly these seven fields, so Template6 can
 * compare its item lists by content. The field set is the same as in Template4Item, but the two
 * classes never equal each other because equals requires the same runtime class.
 */
package com.amazon.device.context.card.ui;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A list item for {@link Template6}.
 *
 * @see Template6
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
@Deprecated
public class Template6Item extends TemplateItem {

    @Override
    @Deprecated
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass instead of instanceof means subclasses and other item types, such as a
        // Template4Item with identical values, never compare equal.
        if (o == null || getClass() != o.getClass()) return false;

        Template6Item that = (Template6Item) o;

        // Null-safe per field: both null counts as equal, while one null does not.
        if (action != null ? !action.equals(that.action) : that.action != null) return false;
        if (badgeText != null ? !badgeText.equals(that.badgeText) : that.badgeText != null)
            return false;
        if (image != null ? !image.equals(that.image) : that.image != null) return false;
        if (primaryText != null ? !primaryText.equals(that.primaryText) : that.primaryText != null)
            return false;
        if (secondaryText != null ? !secondaryText.equals(that.secondaryText) : that.secondaryText != null)
            return false;
        if (tertiaryText != null ? !tertiaryText.equals(that.tertiaryText) : that.tertiaryText != null)
            return false;
        if (timeText != null ? !timeText.equals(that.timeText) : that.timeText != null)
            return false;

        return true;
    }

    @Deprecated
    public Action getAction() {
        return action;
    }

    @Deprecated
    public String getBadgeText() {
        return badgeText;
    }

    @Deprecated
    public String getImage() {
        return image;
    }

    @Deprecated
    public String getPrimaryText() {
        return primaryText;
    }

    @Deprecated
    public String getSecondaryText() {
        return secondaryText;
    }

    @Deprecated
    public String getTertiaryText() {
        return tertiaryText;
    }

    @Deprecated
    public String getTimeText() {
        return timeText;
    }

    @Override
    @Deprecated
    public int hashCode() {
        // Mixes the same fields that equals checks, in the order image, primary, secondary,
        // tertiary, time, badge, action. Each step multiplies by 31 and a null adds 0, so an
        // all-null item hashes to 0.
        int result = image != null ? image.hashCode() : 0;
        result = 31 * result + (primaryText != null ? primaryText.hashCode() : 0);
        result = 31 * result + (secondaryText != null ? secondaryText.hashCode() : 0);
        result = 31 * result + (tertiaryText != null ? tertiaryText.hashCode() : 0);
        result = 31 * result + (timeText != null ? timeText.hashCode() : 0);
        result = 31 * result + (badgeText != null ? badgeText.hashCode() : 0);
        result = 31 * result + (action != null ? action.hashCode() : 0);
        return result;
    }

    /**
     * No field is required at this level; Template6.Builder fills all of them and uses null for
     * arguments left out.
     */
    private Action action;
    private String badgeText;
    private String image;
    private String primaryText;
    private String secondaryText;
    private String tertiaryText;
    private String timeText;

    @Deprecated
    public void setAction(Action action) {
        this.action = action;
    }

    @Deprecated
    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    @Deprecated
    public void setImage(String image) {
        this.image = image;
    }

    @Deprecated
    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    @Deprecated
    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    @Deprecated
    public void setTertiaryText(String tertiaryText) {
        this.tertiaryText = tertiaryText;
    }

    @Deprecated
    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }
}
