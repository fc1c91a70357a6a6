/*
 * Builds a card with a large header, an image, up to three lines of text, a main action and a list
 * of items, each item carrying primary text, secondary text and an image. A caller creates a
 * Builder with the header, image and primary text, chains with calls, then calls build. build
 * validates the builder, takes an object from the inherited build and copies the builder's fields
 * onto it. equals and hashCode extend the base class versions with this class's fields.
 */
package com.amazon.device.context.card.ui;

import com.amazon.device.context.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class Template1 extends Template {

    /**
     * The second type parameter is this Builder itself, so inherited chain methods can return the
     * concrete type through getBuilder.
     */
    public static class Builder extends Template.Builder<Template1, Builder> {
        @PRequired
        String largeHeader;
        @PRequired
        String image;
        private String primaryText;
        private String secondaryText;
        private String tertiaryText;
        private Action mainAction;
        private List<Template1Item> items;

        /**
         * Short form. For example, new Builder("H", "img.png", "Hi") leaves secondary text,
         * tertiary text and the main action null and starts with no items.
         */
        public Builder(String largeHeader, String image, String primaryText) {
            this(largeHeader, image, primaryText, null, null, null);
        }

        public Builder(String largeHeader, String image, String primaryText, String secondaryText, String tertiaryText, Action mainAction) {
            this.largeHeader = largeHeader;
            this.image = image;
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
            this.tertiaryText = tertiaryText;
            this.mainAction = mainAction;
            // Both constructors end here, so items is never null before build.
            items = new ArrayList<Template1Item>();
        }

        /**
         * Each call makes a new item that stores the three values as given, nulls included.
         */
        private Template1Item makeItem(String primaryText, String secondaryText, String image) {
            Template1Item item = new Template1Item();
            item.setPrimaryText(primaryText);
            item.setSecondaryText(secondaryText);
            item.setImage(image);
            return item;
        }

        @Override
        public Template1 build() throws ValidationException {
            // Validation runs on the builder before any object exists, so a ValidationException
            // ends build with nothing created.
            Utils.validate(this);
            Template1 t = super.build();
            t.largeHeader = largeHeader;
            t.image = image;
            t.primaryText = primaryText;
            t.secondaryText = secondaryText;
            t.tertiaryText = tertiaryText;
            t.mainAction = mainAction;
            // The list is passed by reference, so items added through this builder after build
            // also show up in the built card.
            t.setItems(items);
            return t;
        }

        /**
         * Supplies a new instance through the private constructor, which the nested class is
         * allowed to call.
         */
        @Override
        protected Template1 createObj() {
            return new Template1();
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        public Builder withImage(String image) {
            this.image = image;
            return this;
        }

        /**
         * Items keep the order of these calls, and equals compares that order.
         */
        public Builder withItem(String primaryText, String secondaryText, String image) {
            items.add(makeItem(primaryText, secondaryText, image));
            return this;
        }

        public Builder withLargeHeader(String largeHeader) {
            this.largeHeader = largeHeader;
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

        public Builder withTertiaryText(String tertiaryText) {
            this.tertiaryText = tertiaryText;
            return this;
        }

    }

    private String largeHeader;
    private String image;
    private String primaryText;
    private String secondaryText;
    private String tertiaryText;
    private Action mainAction;
    private List<Template1Item> items;


    /**
     * Private, so code outside Template1 must go through Builder.
     */
    private Template1() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Base state is compared first; a difference there returns false before any field of this
        // class is read.
        if (!super.equals(o)) return false;

        Template1 templateOne = (Template1) o;

        if (image != null ? !image.equals(templateOne.image) : templateOne.image != null) return false;
        if (largeHeader != null ? !largeHeader.equals(templateOne.largeHeader) : templateOne.largeHeader != null)
            return false;
        if (mainAction != null ? !mainAction.equals(templateOne.mainAction) : templateOne.mainAction != null)
            return false;
        if (primaryText != null ? !primaryText.equals(templateOne.primaryText) : templateOne.primaryText != null)
            return false;
        if (secondaryText != null ? !secondaryText.equals(templateOne.secondaryText) : templateOne.secondaryText != null)
            return false;
        if (tertiaryText != null ? !tertiaryText.equals(templateOne.tertiaryText) : templateOne.tertiaryText != null)
            return false;
        // Lists compare element by element in order, so the same items in a different order make
        // the cards unequal.
        return !(items != null ? !items.equals(templateOne.items) : templateOne.items != null);

    }

    public String getImage() {
        return image;
    }

    public List<Template1Item> getItems() {
        return items;
    }

    public String getLargeHeader() {
        return largeHeader;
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

    public String getTertiaryText() {
        return tertiaryText;
    }

    @Override
    public int hashCode() {
        // Starts from the base hash and mixes in the text fields and the main action. items is
        // left out, which still gives equal cards equal hashes because equals checks every field
        // hashed here.
        int result = super.hashCode();
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (largeHeader != null ? largeHeader.hashCode() : 0);
        result = 31 * result + (primaryText != null ? primaryText.hashCode() : 0);
        result = 31 * result + (secondaryText != null ? secondaryText.hashCode() : 0);
        result = 31 * result + (tertiaryText != null ? tertiaryText.hashCode() : 0);
        result = 31 * result + (mainAction != null ? mainAction.hashCode() : 0);
        return result;
    }

    /**
     * Stores the given list with no copy; build passes the builder's own list here.
     */
    public void setItems(List<Template1Item> items) {
        this.items = items;
    }

}
