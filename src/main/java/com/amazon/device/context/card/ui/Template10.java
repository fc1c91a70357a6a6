/*
 * Builds a card from a list of rated items plus card-level primary and secondary text and up to
 * two action links. Each item holds an image, three lines of text, a float rating, a rating image
 * URI and an action. The Builder constructor always adds one item, and further withItem calls add
 * more. build validates the builder, passes both links to the inherited withActionLink, then
 * copies the card text and the item list onto the object from the inherited build.
 */
package com.amazon.device.context.card.ui;

import com.amazon.device.context.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class Template10 extends Template {

    /**
     * The field initializer runs before the constructor body, so the constructor's own withItem
     * call already has a list to add to.
     */
    public static class Builder extends Template.Builder<Template10, Builder> {
        @PRequired
        private List<Template10Item> items = new ArrayList<Template10Item>();
        private String primaryText;
        private String secondaryText;
        private ActionLink link1;
        private ActionLink link2;

        /**
         * Short form. For example, Builder("a.png", "Name", "Sub", 4.5f, "stars.png") adds one
         * item with null tertiary text and action, and leaves card text and both links null.
         */
        public Builder(String image, String primaryText, String secondaryText, float rating, String ratingImgUri) {
            this(image, primaryText, secondaryText, null, rating, ratingImgUri, null, null, null, null, null);
        }

        /**
         * primaryText and secondaryText fill the first item, while primaryTextCard and
         * secondaryTextCard become the card's own text.
         */
        public Builder(String image, String primaryText, String secondaryText, String tertiaryText, float rating,
                       String ratingImgUri, Action action, String primaryTextCard, String secondaryTextCard,
                       ActionLink link1, ActionLink link2) {
            // initialize item
            withItem(image, primaryText, secondaryText, tertiaryText, rating, ratingImgUri, action);
            // initialize card
            this.primaryText = primaryTextCard;
            this.secondaryText = secondaryTextCard;
            this.link1 = link1;
            this.link2 = link2;
        }

        /**
         * Copies each argument into a new item unchanged; rating is a primitive float, so it
         * always holds a number.
         */
        private Template10Item makeItem(String image, String pt, String st, String ttt, float rating,
                                        String ratingImgUri, Action action) {
            Template10Item item = new Template10Item();
            item.setImage(image);
            item.setAction(action);
            item.setPrimaryText(pt);
            item.setSecondaryText(st);
            item.setTertiaryText(ttt);
            item.setRating(rating);
            item.setRatingImgUri(ratingImgUri);

            return item;
        }

        @Override
        public Template10 build() throws ValidationException {
            // Validation runs first, so a ValidationException leaves nothing built and neither
            // link added.
            Utils.validate(this);
            // The links reach the inherited withActionLink before super.build runs, and both are
            // passed even when null.
            withActionLink(link1);
            withActionLink(link2);
            Template10 t = super.build();
            t.primaryText = primaryText;
            t.secondaryText = secondaryText;
            // The built card shares the builder's list, so items added after build appear in it
            // too.
            t.setItems(items);

            return t;
        }

        @Override
        protected Template10 createObj() {
            return new Template10();
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        /**
         * Short item form that sets tertiary text and action to null.
         */
        public Builder withItem(String image, String pt, String st, float rating, String ratingImgUri) {
            return withItem(image, pt, st, null, rating, ratingImgUri, null);
        }

        public Builder withItem(String image, String primaryText, String secondaryText, String tertiaryText,
                                float rating, String ratingImgUri, Action action) {
            items.add(makeItem(image, primaryText, secondaryText, tertiaryText, rating, ratingImgUri, action));
            return this;
        }

        public Builder withPrimaryText(String primaryText) {
            this.primaryText = primaryText;
            return this;
        }

        public Builder withSecondaryText(String secondaryText) {
            this.secondaryText = secondaryText;
            return this;
        }
    }

    private List<Template10Item> items;
    private String primaryText;
    private String secondaryText;

    /**
     * Private, so outside code must use Builder.
     */
    private Template10() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        Template10 templateOne = (Template10) o;

        if (items != null ? !items.equals(templateOne.items) : templateOne.items != null) return false;
        if (primaryText != null ? !primaryText.equals(templateOne.primaryText) : templateOne.primaryText != null)
            return false;
        return !(secondaryText != null ? !secondaryText.equals(templateOne.secondaryText) : templateOne.secondaryText != null);

    }

    public List<Template10Item> getItems() {
        return items;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Covers the base hash, items and both texts, the same fields that equals compares.
        result = 31 * result + (items != null ? items.hashCode() : 0);
        result = 31 * result + (primaryText != null ? primaryText.hashCode() : 0);
        result = 31 * result + (secondaryText != null ? secondaryText.hashCode() : 0);
        return result;
    }

    /**
     * These public setters let items and text change after build, which changes equals and
     * hashCode results as well.
     */
    public void setItems(List<Template10Item> items) {
        this.items = items;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }
}
