package com.amazon.device.context.card.ui;

import com.amazon.device.context.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A UI Element which accepts several lines of text and images for content.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class Template2 extends Template {

    /**
     * Private; instances come from Builder.createObj, and the class declares no setters, so its
     * fields are written only in Builder.build().
     */
    private Template2() {
    }

    @Override
    public boolean equals(Object o) {
        boolean ret = true;

        // Identical references are equal without further checks. The exact getClass comparison
        // means a subclass instance never equals a Template2, and it has to come before the cast
        // below.
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                ret = false;
            } else if (!super.equals(o)) {
                ret = false;
            } else {
                Template2 that = (Template2) o;

                // A field pair counts as equal when both are null or equals() holds; the first
                // mismatch ends the chain with false.
                if (primaryText != null ? !primaryText.equals(that.primaryText) : that.primaryText != null) {
                    ret = false;
                } else if (imageUri != null ? !imageUri.equals(that.imageUri) : that.imageUri != null) {
                    ret = false;
                } else if (mainAction != null ? !mainAction.equals(that.mainAction) : that.mainAction != null) {
                    ret = false;
                } else if (body1 != null ? !body1.equals(that.body1) : that.body1 != null) {
                    ret = false;
                } else if (secondaryText != null ?
                        !secondaryText.equals(that.secondaryText) : that.secondaryText != null) {
                    ret = false;
                } else if (body2 != null ? !body2.equals(that.body2) : that.body2 != null) {
                    ret = false;
                } else if (tertiaryText != null ?
                        !tertiaryText.equals(that.tertiaryText) : that.tertiaryText != null) {
                    ret = false;
                } else if (title != null ? !title.equals(that.title) : that.title != null) {
                    ret = false;
                }
            }
        }
        return ret;
    }

    public String getBody1() {
        return body1;
    }

    public String getBody2() {
        return body2;
    }

    public String getImageUri() {
        return imageUri;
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

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Folds in the same eight fields that equals compares, and null adds 0. A field hashed
        // here must also be compared in equals, or equal objects could hash differently.
        int result = super.hashCode();
        result = 31 * result + (primaryText != null ? primaryText.hashCode() : 0);
        result = 31 * result + (secondaryText != null ? secondaryText.hashCode() : 0);
        result = 31 * result + (tertiaryText != null ? tertiaryText.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (body1 != null ? body1.hashCode() : 0);
        result = 31 * result + (body2 != null ? body2.hashCode() : 0);
        result = 31 * result + (imageUri != null ? imageUri.hashCode() : 0);
        result = 31 * result + (mainAction != null ? mainAction.hashCode() : 0);
        return result;
    }

    private String primaryText;
    private String secondaryText;
    private String tertiaryText;
    private String title;
    private String body1;
    private String body2;
    private String imageUri;
    private Action mainAction;

    /**
     * Builder for Template2
     * Template2 has the following optional fields, all of which have \"withX()\" functions provided by the Builder
     * - tertiaryText: {@link String} tertiary text to display
     * - title: {@link String} title to display
     * - body1: {@link String} first line of body text
     * - body2: {@link String} second line of body text
     * - imageUri: {@link String} link to the image file to display
     * - mainAction: {@link Action} mainAction used for the Template2
     */
    public static class Builder extends Template.Builder<Template2, Builder> {
        /**
         * Kept only in the builder. Template2 has no link fields, so the links reach the template
         * only through withActionLink in build().
         */
        private ActionLink link1;
        private ActionLink link2;

        /**
         * Both texts are marked required, and they are the only values the short constructor
         * takes.
         */
        @PRequired
        private String primaryText;

        @PRequired
        private String secondaryText;
        private String tertiaryText;
        private String title;
        private String body1;
        private String body2;
        private String imageUri;
        private Action mainAction;

        /**
         * {@link Builder} constructor with just primaryText and secondaryText
         *
         * @param primaryText {@link String} primary text to display
         * @param secondaryText {@link String} secondary text to display
         */
        public Builder(String primaryText, String secondaryText) {
            // The eight nulls follow the long constructor's order: tertiaryText, title, body1,
            // body2, imageUri, link1, link2, mainAction. Most of these are Strings, so a misplaced
            // argument still compiles.
            this(primaryText, secondaryText, null, null, null, null, null, null, null, null);
        }

        /**
         * {@link Builder} constructor with all possible fields
         *
         * @param primaryText {@link String} primary text to display
         * @param secondaryText {@link String} secondary text to display
         * @param tertiaryText {@link String} tertiary text to display
         * @param title {@link String} title to display
         * @param body1 {@link String} first line of body text
         * @param body2 {@link String} second line of body text
         * @param imageUri {@link String} link to the image file to display
         * @param link1 {@link ActionLink} first action link of the Template2
         * @param link2 {@link ActionLink} second action link of the Template2
         * @param mainAction {@link Action} mainAction used for the Template2
         */
        public Builder(String primaryText, String secondaryText, String tertiaryText, String title, String body1,
                String body2, String imageUri, ActionLink link1, ActionLink link2, Action mainAction) {
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
            this.tertiaryText = tertiaryText;
            this.title = title;
            this.body1 = body1;
            this.body2 = body2;
            this.imageUri = imageUri;
            this.link1 = link1;
            this.link2 = link2;
            this.mainAction = mainAction;
        }


        /**
         * Add a first line of body text to Template2
         *
         * @param body1 {@link String} first line of body text
         */
        public Builder withBody1(String body1) {
            this.body1 = body1;
            return this;
        }

        /**
         * Add a second line of body text to Template2
         *
         * @param body2 {@link String} second line of body text
         */
        public Builder withBody2(String body2) {
            this.body2 = body2;
            return this;
        }

        /**
         * Adds an imageUri {@link String} to the Template2
         *
         * @param imageUri {@link String} link to the image file to display
         */
        public Builder withImageUri(String imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        /**
         * Add a main action for the Template2
         *
         * @param mainAction {@link Action} main action of the Template2
         *
         */
        public Builder withMainAction(Action mainAction) {
            this.mainAction = mainAction;
            return this;
        }

        /**
         * Override the primaryText {@link String}
         * @param primaryText {@link String}
         * @return this
         */
        public Builder withPrimaryText(String primaryText) {
            // Replaces the value given to the constructor; the last call wins.
            this.primaryText = primaryText;
            return this;
        }

        /**
         * Add secondaryText {@link String} to the Template2
         *
         * @param secondaryText {@link String}
         * @return this
         */
        public Builder withSecondaryText(String secondaryText) {
            this.secondaryText = secondaryText;
            return this;
        }

        /**
         * Add tertiaryText {@link String} to the Template2
         *
         * @param tertiaryText {@link String}
         * @return this
         */
        public Builder withTertiaryText(String tertiaryText) {
            this.tertiaryText = tertiaryText;
            return this;
        }

        /**
         * Add title {@link String} to the Template2
         *
         * @param title {@link String}
         * @return this
         */
        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Builds a Template2 object based on the parameters provided to this Builder object
         */
        @Override
        public Template2 build() throws ValidationException {
            // Links go to the base builder before validation and before super.build(), whereas
            // Template4 adds them after validation. Each build() call passes them again, even when
            // they are null.
            withActionLink(link1);
            withActionLink(link2);

            Utils.validate(this);
            Template2 t = super.build();
            // Fields are assigned directly because Template2 declares no setters; the nested
            // builder can reach the outer class's private fields.
            t.primaryText = primaryText;
            t.secondaryText = secondaryText;
            t.tertiaryText = tertiaryText;
            t.title = title;
            t.body1 = body1;
            t.body2 = body2;
            t.imageUri = imageUri;
            t.mainAction = mainAction;
            return t;
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected Template2 createObj() {
            return new Template2();
        }
    }
}
