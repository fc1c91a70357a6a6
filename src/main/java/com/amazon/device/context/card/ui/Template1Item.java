/*
 * A bean for one entry of a Template1 list: primary and secondary text plus an image, with no
 * Action of its own. Equality and hashing use exactly these three fields.
 */
package com.amazon.device.context.card.ui;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * A list item for {@link Template1}.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class Template1Item extends TemplateItem {

    private String primaryText;
    private String secondaryText;
    private String image;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Template1Item that = (Template1Item) o;
        // Objects.equals lets unset fields compare equal, so two fresh items are equal; the
        // getClass check keeps any subclass separate.
        return Objects.equals(primaryText, that.primaryText)
                && Objects.equals(secondaryText, that.secondaryText)
                && Objects.equals(image, that.image);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields, in the same order, as equals, so equal items always hash
        // alike.
        return Objects.hash(primaryText, secondaryText, image);
    }
}
