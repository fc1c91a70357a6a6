/*
 * Holds the seven display fields of one Template4 list item as a mutable bean: action, badge text,
 * image, and primary, secondary, tertiary and time text, each with a plain getter and setter.
 * equals and hashCode are both built from exactly these seven fields, so two items built with the
 * same values compare equal and hash alike, which lets lists of items be compared by content. The
 * Jackson class-name type annotation records the concrete class, so the item can be read back as
 * this subtype of TemplateItem.
 */
package com.amazon.device.context.card.ui;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A list item for {@link Template4}.
 *
 * @see Template4
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class Template4Item extends TemplateItem {

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Using getClass rather than instanceof means an instance of a subclass never equals a
		// plain Template4Item, which keeps equals symmetric.
		if (o == null || getClass() != o.getClass()) return false;

        Template4Item that = (Template4Item) o;

        // Each field is compared null-safely: two nulls match, but a null and a non-null value do
        // not. The first differing field ends the check.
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

	public Action getAction() {
		return action;
	}

	public String getBadgeText() {
		return badgeText;
	}

	public String getImage() {
		return image;
	}

	public String getPrimaryText() {
		return primaryText;
	}

	public String getSecondaryText() {
		return secondaryText;
	}

	public String getTertiaryText() {
		return tertiaryText;
	}

	public String getTimeText() {
		return timeText;
	}

	@Override
	public int hashCode() {
		// Combines the same seven fields that equals compares, in a fixed order, multiplying by 31
		// at each step and adding 0 for null. An item with every field null hashes to 0; an item
		// with only image set hashes to image.hashCode() times 31 to the sixth power, wrapping on
		// int overflow.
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
	 * All fields start null, and nothing in this class requires any of them to be set.
	 */
	private Action action;
	private String badgeText;
	private String image;
	private String primaryText;
	private String secondaryText;
	private String tertiaryText;
	private String timeText;

	public void setAction(Action action) {
		this.action = action;
	}

	public void setBadgeText(String badgeText) {
		this.badgeText = badgeText;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setPrimaryText(String primaryText) {
		this.primaryText = primaryText;
	}

	public void setSecondaryText(String secondaryText) {
		this.secondaryText = secondaryText;
	}

	public void setTertiaryText(String tertiaryText) {
		this.tertiaryText = tertiaryText;
	}

	public void setTimeText(String timeText) {
		this.timeText = timeText;
	}
}
