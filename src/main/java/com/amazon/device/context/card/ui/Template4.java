package com.amazon.device.context.card.ui;

import com.amazon.device.context.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A template that accepts many list elements which can have text, images, badges and actions.
 * To build this template you need to do the following:
 *
 *  1. Create new Template4 builder object with your first item using
 *     {@link Builder#Builder(String, String, String, String, Action, String) withBuilder}
 *  2. You can add an additional items using {@link Builder#withItem(String, String, String, String, Action, String) withItem}
 *  3. You can attach an ActionLinks to Template4
 *  4. Each time you call withItem, it will be added as a new item in Template4
 *
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class Template4 extends Template {

    private Template4() {
    }

    /**
     * Builder for Template4.
     */
    public static class Builder extends Template.Builder<Template4, Builder> {
        /**
         * The list is initialised before any constructor body runs, so the constructor's withItem
         * call has a list to add to. Every constructor ends in the full one, so a builder always
         * starts with exactly one item.
         */
        @PRequired
        private List<Template4Item> items = new ArrayList<>();

        private String primaryText;
        private String secondaryText;
        private ActionLink link1;
        private ActionLink link2;
        private boolean smallVariant;

        /**
         * A {@link Builder} constructor which takes three required parameters.
         *
         * @param image the image of the template list element.
         * @param itemTitle title of the template list element.
         * @param itemSubtitle the subtitle of the template list element.
         */
        public Builder(String image, String itemTitle, String itemSubtitle) {
            // The eight nulls fill thumbnail, summary, action, badgeText, primaryText,
            // secondaryText, link1 and link2, in the full constructor's order.
            this(image, itemTitle, itemSubtitle, null, null, null, null, null, null, null, null);
        }

        /**
         * A {@link Builder} constructor with a first item that has no thumbnail.
         *
         * @param image the image of the template list element.
         * @param itemTitle title of the template list element.
         * @param itemSubtitle the subtitle of the template list element.
         * @param summary the summary of the template list element.
         * @param action the action of the template list element.
         * @param badgeText Text to display in a badge on the image
         */
        @Deprecated
        public Builder(String image, String itemTitle, String itemSubtitle, String summary, Action action,
                String badgeText) {
            // Puts null in the thumbnail slot, the fourth argument of the full constructor, so
            // summary, action and badgeText keep their positions.
            this(image, itemTitle, itemSubtitle, null, summary, action, badgeText, null, null, null, null);
        }

        /**
         * This constructor will take different paramenters and create Builder object.
         *
         * @param image the image of the template list element.
         * @param itemTitle title of the template list element.
         * @param itemSubtitle the subtitle of the template list element.
         * @param thumbnail the thumbnail of the template list element.
         * @param summary the summary of the template list element.
         * @param action the action of the template list element.
         * @param badgeText Text to display in a badge on the image
         * @param primaryText primary text of the template.
         * @param secondaryText secondary text of the template.
         * @param link1 First action link of the template
         * @param link2 Second action link of the template
         */
        public Builder(String image, String itemTitle, String itemSubtitle, String thumbnail, String summary,
                Action action, String badgeText, String primaryText, String secondaryText, ActionLink link1,
                ActionLink link2) {
            // Adds the first item before any template-level field is set. itemTitle becomes that
            // item's primary text, not the template's.
            withItem(image, itemTitle, itemSubtitle, thumbnail, summary, action, badgeText);
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
            this.link1 = link1;
            this.link2 = link2;
            smallVariant = false;
        }

        /**
         * Builds a Template4Item object from the given parameters.
         *
         * @param image the image of the template list element.
         * @param itemTitle title of the template list element.
         * @param itemSubtitle the subtitle of the template list element.
         * @param thumbnail the thumbnail of the template list element.
         * @param summary the summary of the template list element.
         * @param action the action of the template list element.
         * @param badgeText Text to display in a badge on the image
         * @return Template4Item object
         */
        private Template4Item makeItem(String image, String itemTitle, String itemSubtitle, String thumbnail, String summary, Action action, String badgeText) {
            // Fields are not mapped by name: itemTitle goes to primaryText, itemSubtitle to
            // secondaryText, thumbnail to tertiaryText and summary to timeText.
            Template4Item item = new Template4Item();

            item.setImage(image);
            item.setTimeText(summary);
            item.setAction(action);
            item.setPrimaryText(itemTitle);
            item.setSecondaryText(itemSubtitle);
            item.setTertiaryText(thumbnail);
            item.setBadgeText(badgeText);

            return item;
        }

        /**
         * This adds an item with just minimum parameters required for an item and add it to items list.
         *
         * @return Builder object
         */
        public Builder withItem(String image, String primaryText, String subtitle) {
            // The primaryText parameter here is the item's title, not the template's primary text;
            // the other four item fields are null.
            return withItem(image, primaryText, subtitle, null, null, null, null);
        }

        /**
         * This adds an item without a thumbnail to the items list.
         *
         * @param image the image of the template list element.
         * @param itemTitle title of the template list element.
         * @param itemSubtitle the subtitle of the template list element.
         * @param summary the summary of the template list element.
         * @param action the action of the template list element.
         * @param badgeText Text to display in a badge on the image
         * @return Builder object
         */
        @Deprecated
        public Builder withItem(String image, String itemTitle, String itemSubtitle, String summary, Action action,
                String badgeText) {
            return withItem(image, itemTitle, itemSubtitle, null, summary, action, badgeText);
        }

        /**
         * This method creates Template4Item object and adds it to the items list.
         *
         * @param image the image of the template list element.
         * @param itemTitle title of the template list element.
         * @param itemSubtitle the subtitle of the template list element.
         * @param thumbnail the thumbnail of the template list element.
         * @param summary the summary of the template list element.
         * @param action the action of the template list element.
         * @param badgeText Text to display in a badge on the image
         * @return Builder object
         */
        public Builder withItem(String image, String itemTitle, String itemSubtitle, String thumbnail, String summary, Action action, String badgeText) {

            // Items keep insertion order, and a duplicate is added as a separate entry.
            items.add(makeItem(image, itemTitle, itemSubtitle, thumbnail, summary, action, badgeText));

            return this;
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        /**
         * This method sets the primary text of the template.
         *
         * @param primaryText primary text of the template.
         * @return Builder object
         */
        public Builder withPrimaryText(String primaryText) {
            this.primaryText = primaryText;
            return this;
        }

        /**
         * This method sets the secondary text of the template.
         *
         * @param secondaryText secondary text of the template.
         * @return Builder object
         */
        public Builder withSecondaryText(String secondaryText) {
            this.secondaryText = secondaryText;
            return this;
        }

        /**
         * Overrides the false set by the constructor; it applies to the whole template, not to
         * single items.
         */
        public Builder withSmallVariant(boolean smallVariant) {
            this.smallVariant = smallVariant;
            return this;
        }

        @Override
        protected Template4 createObj() {
            return new Template4();
        }

        @Override
        public Template4 build() throws ValidationException {
            // Validation runs before the links are added to the base builder, the reverse of
            // Template2. Each build() call adds link1 and link2 again, nulls included.
            Utils.validate(this);
            super.withActionLink(this.link1);
            super.withActionLink(this.link2);

            Template4 t = super.build();
            t.primaryText = this.primaryText;
            t.secondaryText = this.secondaryText;
            t.smallVariant = this.smallVariant;

            // The template receives the builder's own list without a copy, so items added through
            // this builder later also appear in the built template.
            t.setItems(this.items);
            return t;
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean ret = true;

        if (this == o) {
            ret = true;
        } else if (o == null || getClass() != o.getClass()) {
            ret = false;
        } else if (!super.equals(o)) {
            ret = false;
        } else {
            Template4 that = (Template4) o;
            // items are compared with List.equals, so the same items in a different order make the
            // templates unequal.
            if (smallVariant != that.smallVariant) {
                ret = false;
            } else if (items != null ? !items.equals(that.items) : that.items != null) {
                ret = false;
            } else if (primaryText != null ? !primaryText.equals(that.primaryText) : that.primaryText != null) {
                ret = false;
            } else if (secondaryText != null ? !secondaryText.equals(that.secondaryText) : that.secondaryText != null) {
                ret = false;
            }
        }
        return ret;
    }

    public List<Template4Item> getItems() {
        // Returns the stored list itself; changes made through it alter this template and its
        // hashCode.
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
        result = 31 * result + (items != null ? items.hashCode() : 0);
        result = 31 * result + (primaryText != null ? primaryText.hashCode() : 0);
        result = 31 * result + (secondaryText != null ? secondaryText.hashCode() : 0);
        // Adds 1 or 0, so two templates that differ only in smallVariant have hashes exactly one
        // apart.
        result = 31 * result + (smallVariant ? 1 : 0);
        return result;
    }

    public boolean isSmallVariant() {
        return smallVariant;
    }

    /**
     * Stores the given reference as it is. Null is accepted, and equals and hashCode both handle
     * it.
     */
    public void setItems(List<Template4Item> items) {
        this.items = items;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public void setSmallVariant(boolean smallVariant) {
        this.smallVariant = smallVariant;
    }

    private List<Template4Item> items;
    private boolean smallVariant;

    private String primaryText;
    private String secondaryText;
}
