/*
 * Models a deprecated list card whose ordered Template8Item entries each have a primary text and
 * an optional secondary text, tertiary text and action. The nested Builder seeds the list with one
 * item in its constructor and appends more with withItem. At build it checks the @PRequired list
 * with Utils.validate before handing it to a new card. Equality and hashing extend the base
 * Template fields with the ordered item list.
 */
package com.amazon.device.context.card.ui;

import com.amazon.device.context.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A list card whose items each carry a primary text, an optional secondary and tertiary text,
 * and an optional action.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
@Deprecated
public class Template8 extends Template {
   /**
     * Returns template8's items list
     *
     * @return The items
     */
    @Deprecated
    public List<Template8Item> getItems() {
        // Returns the stored list itself, not a copy.
        return items;
    }

    @Deprecated
    public void setItems(List<Template8Item> items) {
        this.items = items;
    }

    /**
     * Private; within this file only Builder.createObj calls it.
     */
    private Template8() {

    }

    private List<Template8Item> items;

    @Override
    @Deprecated
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Base fields must match before the items are compared.
        if (!super.equals(o)) return false;

        Template8 template8 = (Template8) o;

        // Ordered comparison through Template8Item.equals; a null list matches only null.
        if (items != null ? !items.equals(template8.items) : template8.items != null) return false;

        return true;
    }

    @Override
    @Deprecated
    public int hashCode() {
        // Seeds with the base hash so the result agrees with equals.
        int result = super.hashCode();
        result = 31 * result + (items != null ? items.hashCode() : 0);
        return result;
    }

    /**
     * Builder class for {@link Template8}. A minimum of one item must be provided with a primary text.
     * This builder will apply the default value for any field not explicitly set to construct the
     * <code>Template8</code> object.
     *
     * <br><br>
     * <dl>
     *  <dt><b>Example:</b></dt>
     *  <dd>
     *  <pre>
     *  Template8 template = new Template8.Builder("Item #1a", "Item #1b", "Item #1c", myAction)
     *   .withItem("Item #2a", "Item #2b", "Item #2c", myAction)
     *   .withItem(...) // Add more items
     *   .with(..) // Add other template fields
     *   .build();
     *  </pre>
     *  </dd>
     * </dl>
     */
    @Deprecated
    public static class Builder
            extends Template.Builder<Template8, Template8.Builder> {
        /**
         * Utils.validate rejects null or an empty list but does not look inside the items, so an
         * item whose primary text is null still passes.
         */
        @PRequired
        List<Template8Item> items;

        /**
         * Creates a builder for {@link Template8} with the first item containing only a primary text.
         *
         * @param itemPrimaryText
         *          The first item's primary text
         */
        @Deprecated
        public Builder(String itemPrimaryText) {
            // Leaves the first item's secondary text, tertiary text and action null.
            this(itemPrimaryText, null, null, null);
        }

        /**
         * Creates a builder for {@link Template8} with the first item.
         *
         * @param itemPrimaryText
         *          The first item's primary text
         * @param itemSecondaryText
         *          The first item's secondary text
         * @param itemTertiaryText
         *          The first item's tertiary text
         * @param itemAction
         *          The first item's action
         */
        @Deprecated
        public Builder(String itemPrimaryText, String itemSecondaryText,
                       String itemTertiaryText, Action itemAction) {
            // Must exist before withItem appends to it; the constructor's item ends up first.
            this.items = new ArrayList<Template8Item>();
            withItem(itemPrimaryText, itemSecondaryText, itemTertiaryText, itemAction);
        }

        /**
         * Copies the arguments to a new item as given, nulls included.
         */
        private Template8Item makeItem(String primaryText, String secondaryText,
                                       String tertiaryText, Action action) {
            Template8Item item = new Template8Item();
            item.setAction(action);
            item.setPrimaryText(primaryText);
            item.setSecondaryText(secondaryText);
            item.setTertiaryText(tertiaryText);
            return item;
        }

        @Override
        @Deprecated
        public Template8 build() throws ValidationException {
            // Throws ValidationException before any card is built if the list is unset.
            Utils.validate(this);
            Template8 result = super.build();
            // The builder's list is passed by reference, so items added later also show up in
            // cards already built.
            result.setItems(items);
            return result;
        }

        @Override
        protected Template8 createObj() {
            return new Template8();
        }

        @Override
        protected Template8.Builder getBuilder() {
            return this;
        }

        /**
         * Add an item to the template with the primary text.
         *
         * @param itemPrimaryText
         *          The item's primary text
         * @return This builder instance
         */
        @Deprecated
        public Template8.Builder withItem(String itemPrimaryText) {
            // Short form with only the primary text; the other values become null.
            return withItem(itemPrimaryText, null, null, null);
        }

        /**
         * Add an item to the template with the primary, secondary and tertiary text
         * and an action.
         *
         * @param itemPrimaryText
         *          The item's primary text
         * @param itemSecondaryText
         *          The item's secondary text
         * @param itemTertiaryText
         *          The item's tertiary text
         * @param itemAction
         *          The item's action
         * @return This builder instance
         */
        public Template8.Builder withItem(String itemPrimaryText, String itemSecondaryText,
                                          String itemTertiaryText, Action itemAction) {
            // Appends in call order; repeated items are kept.
            items.add(makeItem(itemPrimaryText, itemSecondaryText, itemTertiaryText, itemAction));
            return this;
        }
    }
}
