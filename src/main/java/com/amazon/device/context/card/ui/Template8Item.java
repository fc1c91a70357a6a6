/*
 * A bean for one entry of a Template8 list: a tap Action and three lines of text, with no image.
 * Equality and hashing cover exactly these four fields.
 */
package com.amazon.device.context.card.ui;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * A list item for {@link Template8}.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class Template8Item extends TemplateItem {

    /**
     * Typed as the abstract Action, so any Action subclass can be stored here; its JSON carries
     * the concrete class name.
     */
    private Action action;
    private String primaryText;
    private String secondaryText;
    private String tertiaryText;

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

    public String getTertiaryText() {
        return tertiaryText;
    }

    public void setTertiaryText(String tertiaryText) {
        this.tertiaryText = tertiaryText;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Template8Item that = (Template8Item) o;
        // Each field is compared with Objects.equals, so null matches null; items of different
        // classes are never equal.
        return Objects.equals(action, that.action)
                && Objects.equals(primaryText, that.primaryText)
                && Objects.equals(secondaryText, that.secondaryText)
                && Objects.equals(tertiaryText, that.tertiaryText);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal items always get the same hash.
        return Objects.hash(action, primaryText, secondaryText, tertiaryText);
    }
}
