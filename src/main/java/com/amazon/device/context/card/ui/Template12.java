/*
 * Builds a card of image items, each pairing an image with its own action, plus card-level primary
 * and secondary text and a main action. The Builder constructor sets the card fields and adds the
 * first image, and withImage adds more. build validates the builder, takes the object from the
 * inherited build and copies the text, main action and item list onto it.
 */
package com.amazon.device.context.card.ui;

import com.amazon.device.context.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class Template12 extends Template {

    public static class Builder extends Template.Builder<Template12, Builder> {
        /**
         * Final, so the builder keeps one list for its whole life. The initializer runs before the
         * constructor body, which lets the constructor's withImage call add to it.
         */
        @PRequired
        private final List<Template12Item> items = new ArrayList<Template12Item>();
        private String primaryText;
        private String secondaryText;
        private Action mainAction;

        /**
         * For example, Builder("Title", null, open, "a.png", tap) sets the title and main action,
         * leaves secondary text null and adds one item pairing "a.png" with tap.
         */
        public Builder(String primaryText, String secondaryText, Action mainAction, String image, Action action) {
            // initialize card
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
            this.mainAction = mainAction;
            // initialize item
            withImage(image, action);
        }

        @Override
        public Template12 build() throws ValidationException {
            // A ValidationException here stops build before any object is created.
            Utils.validate(this);

            Template12 t = super.build();
            t.primaryText = primaryText;
            t.secondaryText = secondaryText;
            t.mainAction = mainAction;
            // The card gets the builder's final list itself, so images added after build appear in
            // it too.
            t.setItems(items);

            return t;
        }

        @Override
        protected Template12 createObj() {
            return new Template12();
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        /**
         * Each call adds exactly one item in call order, and nulls are stored as given.
         */
        public Builder withImage(String image, Action action) {
            Template12Item item = new Template12Item();
            item.setImage(image);
            item.setAction(action);
            items.add(item);
            return this;
        }

        public Builder withMainAction(Action mainAction) {
            this.mainAction = mainAction;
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

    private List<Template12Item> items;
    private Action mainAction;
    private String primaryText;
    private String secondaryText;

    /**
     * Private, so outside code must use Builder.
     */
    private Template12() {}

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Base state is compared before the class check, then each field of this class, with two
        // nulls counting as equal.
        if (!super.equals(obj)) return false;
        if (getClass() != obj.getClass()) return false;

        Template12 other = (Template12) obj;

        if (items == null) {
            if (other.items != null) return false;
        } else if (!items.equals(other.items)) return false;

        if (mainAction == null) {
            if (other.mainAction != null) return false;
        } else if (!mainAction.equals(other.mainAction)) return false;

        if (primaryText == null) {
            if (other.primaryText != null) return false;
        } else if (!primaryText.equals(other.primaryText)) return false;

        if (secondaryText == null) {
            if (other.secondaryText != null)
                return false;
        } else if (!secondaryText.equals(other.secondaryText)) return false;

        return true;
    }

    public List<Template12Item> getItems() {
        return items;
    }

    public Action getMainAction() {
        return mainAction;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    @Override
    public int hashCode() {
        final int prime = 31;

        int result = super.hashCode();

        // Mixes in the same four fields as equals, each step multiplying by 31 after the base
        // hash; a null field adds 0.
        result = result * prime + ((items == null) ? 0 : items.hashCode());
        result = result * prime + ((mainAction == null) ? 0 : mainAction.hashCode());
        result = result * prime + ((primaryText == null) ? 0 : primaryText.hashCode());
        result = result * prime + ((secondaryText == null) ? 0 : secondaryText.hashCode());

        return result;
    }

    /**
     * Public setters let the card change after build, which also changes equals and hashCode
     * results.
     */
    public void setItems(List<Template12Item> items) {
        this.items = items;
    }

    public void setMainAction(Action mainAction) {
        this.mainAction = mainAction;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }
}
