/*
 * Builds a card of items, each with tertiary text, two float labels, two body strings and an
 * action, plus card-level primary and secondary text and up to two action links. All three Builder
 * constructors lead to the ten-argument one, which adds the first item, and withItem appends more.
 * build validates the builder, passes the links to the inherited withActionLink, takes the object
 * from the inherited build and copies text and items onto it.
 */
package com.amazon.device.context.card.ui;

import com.amazon.device.context.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class Template11 extends Template {

    public static class Builder extends Template.Builder<Template11, Builder> {
        /**
         * The field initializer runs before any constructor body, so the first withItem call has a
         * list.
         */
        @PRequired
        private List<Template11Item> items = new ArrayList<Template11Item>();
        private String primaryText;
        private String secondaryText;
        private ActionLink link1;
        private ActionLink link2;

        /**
         * Item-only form. For example, Builder("T", 1.5f, 2f, "b1", "b2", act) gives one item with
         * those values and null card text and links.
         */
        public Builder(String tertiaryText, float label1, float label2, String body1, String body2, Action action) {
            this(null, null, tertiaryText, label1, label2, body1, body2, action, null, null);
        }

        /**
         * The first two strings are card text; the item gets only tertiaryText, the labels, the
         * bodies and the action.
         */
        public Builder(String primaryText, String secondaryText, String tertiaryText, float label1, float label2,
                       String body1, String body2, Action action, ActionLink link1, ActionLink link2) {
            // initialize item
            withItem(tertiaryText, label1, label2, body1, body2, action);
            // initialize card
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
            this.link1 = link1;
            this.link2 = link2;
        }

        /**
         * The two six-argument constructors differ in type order, (String, String, String, float,
         * float, Action) here versus (String, float, float, String, String, Action), so the
         * argument types pick one. This one leaves both bodies null.
         */
        public Builder(String primaryText, String secondaryText, String tertiaryText, float label1, float label2,
                       Action action) {
            this(primaryText, secondaryText, tertiaryText, label1, label2, null, null, action, null, null);
        }

        /**
         * tertiaryValue becomes the item's tertiary text; the labels are primitive floats, so they
         * always hold a number.
         */
        private Template11Item makeItem(String tertiaryValue, float label1, float label2, String body1, String body2, Action action) {
            Template11Item item = new Template11Item();
            item.setTertiaryText(tertiaryValue);
            item.setLabel1(label1);
            item.setLabel2(label2);
            item.setBody1(body1);
            item.setBody2(body2);
            item.setAction(action);

            return item;
        }

        @Override
        public Template11 build() throws ValidationException {
            // Validation runs before anything is created or any link is added.
            Utils.validate(this);
            // Both links go to the inherited withActionLink before super.build runs, even when
            // null.
            withActionLink(link1);
            withActionLink(link2);
            Template11 t = super.build();
            t.primaryText = primaryText;
            t.secondaryText = secondaryText;
            // The card shares the builder's list, so later withItem calls also change the built
            // card.
            t.setItems(items);

            return t;
        }

        @Override
        protected Template11 createObj() {
            return new Template11();
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        public Builder withItem(String tertiaryValue, float label1, float label2, String body1, String body2, Action action) {
            items.add(makeItem(tertiaryValue, label1, label2, body1, body2, action));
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

    private List<Template11Item> items;
    private String primaryText;
    private String secondaryText;

    private Template11() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        Template11 templateOne = (Template11) o;

        // Items compare in order, so the same items rearranged make the cards unequal.
        if (items != null ? !items.equals(templateOne.items) : templateOne.items != null) return false;
        if (primaryText != null ? !primaryText.equals(templateOne.primaryText) : templateOne.primaryText != null)
            return false;
        return !(secondaryText != null ? !secondaryText.equals(templateOne.secondaryText) : templateOne.secondaryText != null);

    }

    public List<Template11Item> getItems() {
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
        // Hashes the same fields equals compares, starting from the base hash.
        result = 31 * result + (items != null ? items.hashCode() : 0);
        result = 31 * result + (primaryText != null ? primaryText.hashCode() : 0);
        result = 31 * result + (secondaryText != null ? secondaryText.hashCode() : 0);
        return result;
    }

    /**
     * Public setters let items and text change after build, which also shifts equality and the
     * hash.
     */
    public void setItems(List<Template11Item> items) {
        this.items = items;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }
}
