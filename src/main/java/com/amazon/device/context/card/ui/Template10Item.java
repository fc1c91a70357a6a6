/*
 * A bean for one entry of a Template10 list: an image, three lines of text, a rating with its
 * image URI, and an Action for taps. Its JSON names the class, and equality covers only the fields
 * declared here.
 */
package com.amazon.device.context.card.ui;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * A list item for {@link Template10}.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class Template10Item extends TemplateItem {

    private String image;
    /**
     * Held through the abstract Action type; the JSON stores the concrete action class, so reading
     * restores, for example, an AndroidPackageAction.
     */
    private Action action;
    private String primaryText;
    private String secondaryText;
    private String tertiaryText;
    /**
     * Defaults to 0.0 until set; the class puts no range on it.
     */
    private float rating;
    private String ratingImgUri;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getTertiaryText() {
        return tertiaryText;
    }

    public void setTertiaryText(String tertiaryText) {
        this.tertiaryText = tertiaryText;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getRatingImgUri() {
        return ratingImgUri;
    }

    public void setRatingImgUri(String ratingImgUri) {
        this.ratingImgUri = ratingImgUri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Template10Item that = (Template10Item) o;
        // Equality requires the exact same class through getClass and then compares each field,
        // with null matching only null. The rating is boxed to Float, so NaN matches NaN but 0.0
        // and -0.0 do not.
        return Objects.equals(image, that.image)
                && Objects.equals(action, that.action)
                && Objects.equals(primaryText, that.primaryText)
                && Objects.equals(secondaryText, that.secondaryText)
                && Objects.equals(tertiaryText, that.tertiaryText)
                && Objects.equals(rating, that.rating)
                && Objects.equals(ratingImgUri, that.ratingImgUri);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, with the rating boxed, so equal items
        // hash alike.
        return Objects.hash(image, action, primaryText, secondaryText, tertiaryText, rating, ratingImgUri);
    }
}
