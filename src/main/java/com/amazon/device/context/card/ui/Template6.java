/*
 * Models a deprecated list card holding an ordered list of Template6Item entries, each with an
 * image, primary, secondary and tertiary text, time text, badge text and action. The nested
 * Builder starts the list with one item from its constructor and appends more with withItem. At
 * build it runs Utils.validate on the @PRequired items field before giving the list to a new card.
 * Equality and hashing combine the base Template fields with the ordered item list.
 */
package com.amazon.device.context.card.ui;

import com.amazon.device.context.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A list card whose items each carry an optional image, a primary, secondary and tertiary text,
 * a time text, a badge text and an action.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
@Deprecated
public class Template6 extends Template {
    /**
     * Returns Template6's items list.
     *
     * @return The items
     */
    @Deprecated
    public List<Template6Item> getItems() {
        // Returns the stored list itself, not a copy.
        return items;
    }

    @Deprecated
    public void setItems(List<Template6Item> items) {
        this.items = items;
    }

    /**
     * Private; within this file only Builder.createObj calls it.
     */
    private Template6() {

    }

    private List<Template6Item> items;

    @Override
    @Deprecated
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Base Template fields are compared before the items.
        if (!super.equals(o)) return false;

        Template6 template6 = (Template6) o;

        // Ordered list comparison using Template6Item.equals; a null list matches only another
        // null list.
        if (items != null ? !items.equals(template6.items) : template6.items != null) return false;

        return true;
    }

    @Override
    @Deprecated
    public int hashCode() {
        // Starts from the base hash, so equal cards, which also share base fields, hash alike.
        int result = super.hashCode();
        result = 31 * result + (items != null ? items.hashCode() : 0);
        return result;
    }

    /**
     * Builder class for {@link Template6}.  This builder will apply the default value for any
     * field not explicitly set to construct the <code>Template6</code> object.
     *
     * <br><br>
     * <dl>
     *  <dt><b>Example:</b></dt>
     *  <dd>
     *  <pre>
     *  Template6 template = new Template6.Builder("(optional image)", "Item #1 (primary text)", "Item #1 (secondary text)")
     *   .withItem("(next item's image)", "Item #2 (primary text)", "Item #2 (secondary text)", "Item #2 (tertiary text)", "4 AM", "New", myAction)
     *   .withItem(...) // Add more items
     *   .with(..) // Add other template fields
     *   .build();
     *  </pre>
     *  </dd>
     * </dl>
     */
    @Deprecated
    public static class Builder
            extends Template.Builder<Template6, Template6.Builder> {
        /**
         * Utils.validate fails the build if this list is null or empty.
         */
        @PRequired
        List<Template6Item> items;

        /**
         * Creates a builder for {@link Template6} with the first item only having an image,
         * primary text and secondary text.
         *
         * @param itemImage
         *          The first item's image
         * @param itemPrimaryText
         *          The first item's primary text
         * @param itemSecondaryText
         *          The first item's secondary text
         */
        @Deprecated
        public Builder(String itemImage, String itemPrimaryText,
                       String itemSecondaryText) {
            // Leaves the first item's tertiary text, time text, badge text and action null.
            this(itemImage, itemPrimaryText, itemSecondaryText, null, null, null, null);
        }

        /**
         * Creates a builder for {@link Template6} with the first item.
         *
         * @param itemImage
         *          The first item's image
         * @param itemPrimaryText
         *          The first item's primary text
         * @param itemSecondaryText
         *          The first item's secondary text
         * @param itemTertiaryText
         *          The first item's tertiary text
         * @param itemTimeText
         *          The first item's time text
         * @param itemBadgeText
         *          The first item's badge text
         * @param itemAction
         *          The first item's action
         */
        @Deprecated
        public Builder(String itemImage, String itemPrimaryText,
                       String itemSecondaryText, String itemTertiaryText,
                       String itemTimeText, String itemBadgeText, Action itemAction) {
            // Created before withItem, which appends to it, so the constructor's item is always
            // first.
            this.items = new ArrayList<Template6Item>();
            withItem(itemImage, itemPrimaryText, itemSecondaryText, itemTertiaryText, itemTimeText, itemBadgeText, itemAction);
        }

        /**
         * The argument order here and in withItem is time text, then badge text, then action; in
         * Template5 the action comes before the badge. Swapping two String arguments still
         * compiles and silently puts text in the wrong field.
         */
        private Template6Item makeItem(String image, String primaryText, String secondaryText,
                                       String tertiaryText, String timeText,
                                       String badge, Action action) {
            Template6Item item = new Template6Item();
            item.setImage(image);
            item.setBadgeText(badge);
            item.setAction(action);
            item.setPrimaryText(primaryText);
            item.setSecondaryText(secondaryText);
            item.setTertiaryText(tertiaryText);
            item.setTimeText(timeText);
            return item;
        }

        @Override
        @Deprecated
        public Template6 build() throws ValidationException {
            // Checks the required list before anything is built and throws ValidationException
            // when it is unset.
            Utils.validate(this);
            Template6 result = super.build();
            // The builder's own list is handed over, so later withItem calls also change cards
            // already built.
            result.setItems(items);
            return result;
        }

        @Override
        protected Template6 createObj() {
            return new Template6();
        }

        @Override
        protected Template6.Builder getBuilder() {
            // Returns this typed as Template6.Builder, so inherited chain methods keep the
            // concrete type.
            return this;
        }

        /**
         * Add an item to the template.
         *
         * @param itemImage
         *          The item's image
         * @param itemPrimaryText
         *          The item's primary text
         * @param itemSecondaryText
         *          the item's secondary text
         * @return This builder instance
         */
        @Deprecated
        public Template6.Builder withItem(String itemImage, String itemPrimaryText, String itemSecondaryText) {
            // Delegates with tertiary text, time text, badge text and action set to null.
            return withItem(itemImage, itemPrimaryText, itemSecondaryText, null, null, null, null);
        }

        /**
         * Add an item to the template.
         *
         * @param itemImage
         *          the item's image
         * @param itemPrimaryText
         *          the item's primary text
         * @param itemSecondaryText
         *          the item's secondary text
         * @param itemTertiaryText
         *          the item's tertiary text
         * @param itemTimeText
         *          the item's time text
         * @param itemBadgeText
         *          the item's badge text
         * @param itemAction
         *          the item's action
         * @return This builder instance
         */
        @Deprecated
        public Template6.Builder withItem(String itemImage, String itemPrimaryText,
                                          String itemSecondaryText, String itemTertiaryText,
                                          String itemTimeText, String itemBadgeText,
                                          Action itemAction) {
            // Appends in call order; duplicate items are kept.
            items.add(makeItem(itemImage, itemPrimaryText, itemSecondaryText, itemTertiaryText, itemTimeText, itemBadgeText, itemAction));
            return this;
        }
    }
}
