/*
 * Models a list card whose content is an ordered list of Template5Item entries, each with an
 * image, primary and secondary text, inline image, time text, action, badge text and badge color.
 * Cards are created only through the nested Builder. Its constructors always seed the list with a
 * first item, withItem appends more in call order, and build runs Utils.validate on the @PRequired
 * items field before handing the builder's list to the new card. equals and hashCode extend the
 * base Template ones with the item list, so two cards match only if their base fields and their
 * items, in order, match.
 */
package com.amazon.device.context.card.ui;

import com.amazon.device.context.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A list card with a uniform list of items.
 *
 * Each item has a primary and a secondary text and can have an optional image, inline image,
 * time text, badge text with a color, and an action.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class Template5 extends Template {
    /**
     * Returns Template5's items list.
     *
     * @return The items
     */
    public List<Template5Item> getItems() {
        // Returns the stored list itself, so changes made through it show up in the card.
        return items;
    }

    public void setItems(List<Template5Item> items) {
        // Stores the given reference without copying. Null is accepted, and a null list never
        // equals an empty one.
        this.items = items;
    }

    /**
     * Private, so within this file new cards come only from Builder.createObj; the nested Builder
     * is allowed to call it.
     */
    private Template5() {

    }

    private List<Template5Item> items;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Base Template fields must match before the item list is examined.
        if (!super.equals(o)) return false;

        Template5 template5 = (Template5) o;

        // List equality is ordered and calls Template5Item.equals on each element, so the same
        // items in a different order make the cards differ.
        if (items != null ? !items.equals(template5.items) : template5.items != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Seeds the hash with the base hash so it stays consistent with equals, which also checks
        // the base fields; a null list adds 0.
        int result = super.hashCode();
        result = 31 * result + (items != null ? items.hashCode() : 0);
        return result;
    }

    /**
     * Builder class for {@link Template5}.  This builder will apply the default value for any
     * field not explicitly set to construct the <code>Template5</code> object.
     *
     * <br><br>
     * <dl>
     *  <dt><b>Example:</b></dt>
     *  <dd>
     *  <pre>
     *  Template5 template = new Template5.Builder(
     *      Template.Image.MY_IMAGE,
     *      "Item #1 (primary text)",
     *      "Item #1 (secondary text)",
     *      "4 AM",
     *      myAction,
     *      "New",
     *      Color.MAGENTA)
     *   .withItem(Template.Image.MY_IMAGE2, "Item #2", "subtext",
     *             inlineImageString, "5 AM", myAction, "New",
     *             Color.MAGENTA)
     *   .withItem(...) // Add more items
     *   .with(..) // Add other template fields
     *   .build();
     *  </pre>
     *  </dd>
     * </dl>
     */
    public static class Builder
            extends Template.Builder<Template5, Template5.Builder> {
        /**
         * Checked by Utils.validate at build time, where null or an empty list fails. The
         * constructors always add one item, so the list is normally non-empty.
         */
        @PRequired
        List<Template5Item> items;

        /**
         * Creates a builder for {@link Template5} with the first item only having an image,
         * primary text and secondary text.
         *
         * @param itemImage
         *          The first item's image
         * @param itemPrimaryText
         *          The first item's primary text
         * @param itemSecondaryText
         *          The first item's secondary text
         */
        public Builder(String itemImage, String itemPrimaryText,
                       String itemSecondaryText) {
            // Fills time text, action, badge text and badge color with null; the next constructor
            // then adds null for the inline image.
            this(itemImage, itemPrimaryText, itemSecondaryText,
                    null, null, null, null);
        }

        /**
         * Creates a builder for {@link Template5} with the first item.
         *
         * @param itemImage
         *          The first item's image
         * @param itemPrimaryText
         *          The first item's primary text
         * @param itemSecondaryText
         *          The first item's secondary text
         * @param itemTimeText
         *          The first item's time text
         * @param itemAction
         *          The first item's action
         * @param itemBadgeText
         *          The first item's badge text
         * @param itemBadgeTextColor
         *          The first item's badge text color
         */
        public Builder(String itemImage, String itemPrimaryText,
                       String itemSecondaryText, String itemTimeText,
                       Action itemAction,
                       String itemBadgeText,
                       Integer itemBadgeTextColor) {
            // Passes null as the inline image, which is the fourth argument of the full
            // constructor, between secondary text and time text.
            this(itemImage, itemPrimaryText, itemSecondaryText,
                    null, itemTimeText, itemAction, itemBadgeText, itemBadgeTextColor);
        }

        /**
         * Creates a builder for {@link Template5} with the first item.
         *
         * @param itemImage
         *          The first item's item image
         * @param itemPrimaryText
         *          The first item's primary text
         * @param itemSecondaryText
         *          The first item's secondary text
         * @param itemInlineImage
         *          The first item's inline image (see {@link #withItem})
         * @param itemTimeText
         *          The first item's time text
         * @param itemAction
         *          The first item's action
         * @param itemBadgeText
         *          The first item's badge text
         * @param itemBadgeTextColor
         *          The first item's badge text color
         */
        public Builder(String itemImage, String itemPrimaryText,
                       String itemSecondaryText, String itemInlineImage,
                       String itemTimeText, Action itemAction,
                       String itemBadgeText, Integer itemBadgeTextColor) {
            // The list must exist before withItem runs because withItem appends to it; this first
            // item therefore always sits at index 0.
            this.items = new ArrayList<Template5Item>();
            withItem(itemImage, itemPrimaryText, itemSecondaryText, itemInlineImage, itemTimeText, itemAction, itemBadgeText,
                    itemBadgeTextColor);
        }

        /**
         * Builds one Template5Item by passing each argument to its setter. No argument is checked,
         * so nulls pass straight through.
         */
        private Template5Item makeItem(String image, String primaryText,
                        String secondaryText, String inlineImage,
                                       String timeText, Action action,
                                       String badge, Integer badgeTextColor) {
            Template5Item item = new Template5Item();
            item.setImage(image);
            item.setTimeText(timeText);
            item.setAction(action);
            item.setPrimaryText(primaryText);
            item.setSecondaryText(secondaryText);
            item.setInlineImage(inlineImage);
            item.setBadgeText(badge);
            item.setColor(badgeTextColor);
            return item;
        }

        @Override
        public Template5 build() throws ValidationException {
            // Validation runs first, so a builder with a null or empty item list throws
            // ValidationException before any card is created.
            Utils.validate(this);
            Template5 result = super.build();
            // Hands over the builder's own list, not a copy. Items added with withItem after build
            // also appear in cards already built, and repeated build calls produce cards that
            // share one list.
            result.setItems(items);
            return result;
        }

        @Override
        protected Template5 createObj() {
            // Factory hook that returns a fresh Template5 through the private constructor.
            return new Template5();
        }

        @Override
        protected Template5.Builder getBuilder() {
            // Returns this with the concrete builder type, so chained calls inherited from
            // Template.Builder keep returning Template5.Builder.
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
        public Template5.Builder withItem(String itemImage,
                                          String itemPrimaryText,
                                          String itemSecondaryText) {
            // Short form: the inline image, time text, action, badge text and badge color are all
            // null.
            return withItem(itemImage, itemPrimaryText, itemSecondaryText,
                    null, null, null, null,
                    null);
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
         * @param itemInlineImage
         *          the item's inline image
         * @param itemTimeText
         *          the item's time text
         * @param itemAction
         *          the item's action
         * @param itemBadgeText
         *          the item's badge text
         * @param itemBadgeTextColor
         *          the item's badge text color for <code>itemBadgeText</code>
         *
         * @return This builder instance
         */
        public Template5.Builder withItem(String itemImage,
                                          String itemPrimaryText,
                                          String itemSecondaryText,
                                          String itemInlineImage,
                                          String itemTimeText,
                                          Action itemAction,
                                          String itemBadgeText,
                                          Integer itemBadgeTextColor) {
            // Appends, so items keep the order of the calls; duplicates are kept as separate
            // entries.
            items.add(makeItem(itemImage, itemPrimaryText, itemSecondaryText,
                    itemInlineImage, itemTimeText, itemAction, itemBadgeText,
                    itemBadgeTextColor));
            return this;
        }
    }
}
