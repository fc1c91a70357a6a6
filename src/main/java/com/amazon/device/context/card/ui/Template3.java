package com.amazon.device.context.card.ui;

import com.amazon.device.context.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A Template which accepts a media uri for content.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class Template3 extends Template {

    /**
     * Private; within this file only Builder.createObj creates instances, and build() sets their
     * fields directly.
     */
    private Template3() {
    }

    /**
     * Builder for Template3
     */
    public static class Builder extends Template.Builder<Template3, Builder> {
        @PRequired
        String primaryText;
        String mediaUri;
        private String title;
        private String secondaryText;
        /**
         * No constructor takes tertiaryText. It is set only through withTertiaryText and otherwise
         * stays null.
         */
        private String tertiaryText;
        private Action mainAction;

        /**
         * {@link Builder} constructor with just the minimum parameters for Template3
         *
         * @param primaryText {@link String} the text line to display
         * @param mediaUri    {@link String} uri of the media to display
         *
         */
        public Builder(String primaryText, String mediaUri) {
            // The long constructor takes title first, then primaryText, secondaryText, mediaUri
            // and mainAction, so primaryText moves to the second slot here. All but mainAction are
            // Strings, so a swapped argument compiles silently.
            this(null, primaryText, null, mediaUri, null);
        }

        /**
         * {@link Builder} constructor with all useable parameters
         *
         * @param title {@link String} title used by the Template3
         * @param primaryText {@link String} the text line to display
         * @param secondaryText {@link String} the text line to display
         * @param mediaUri    {@link String} uri of the media to display
         * @param mainAction {@link Action} mainAction used by the Template3
         *
         */
        public Builder(String title, String primaryText, String secondaryText, String mediaUri, Action mainAction) {
            this.title = title;
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
            this.mediaUri = mediaUri;
            this.mainAction = mainAction;
        }

        /**
         * Override the main {@link Action} for the Template3
         *
         * @param action {@link Action} mainAction of the Template3
         *
         */
        public Builder withMainAction(Action action) {
            this.mainAction = action;
            return this;
        }

        /**
         * Override the mediaUri {@link String} for the Template3
         *
         * @param mediaUri {@link String} link to the media to display
         *
         */
        public Builder withMediaUri(String mediaUri) {
            this.mediaUri = mediaUri;
            return this;
        }

        /**
         * Override the primaryText {@link String} for the Template3
         *
         * @param primaryText {@link String} text to display
         *
         */
        public Builder withPrimaryText(String primaryText) {
            this.primaryText = primaryText;
            return this;
        }

        /**
         * Override the secondaryText {@link String} for the Template3
         *
         * @param secondaryText {@link String} text to display
         *
         */
        public Builder withSecondaryText(String secondaryText) {
            this.secondaryText = secondaryText;
            return this;
        }

        /**
         * Override the tertiaryText {@link String} for the Template3
         *
         * @param tertiaryText {@link String} text to display
         *
         */
        public Builder withTertiaryText(String tertiaryText) {
            this.tertiaryText = tertiaryText;
            return this;
        }

        /**
         * Add title to the Template3
         *
         * @param title {@link String} text
         *
         */
        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        @Override
        public Template3 build() throws ValidationException {
            // Validation runs before super.build(), so a ValidationException leaves no Template3
            // created.
            Utils.validate(this);
            Template3 template3 = super.build();
            template3.title = title;
            template3.primaryText = primaryText;
            template3.secondaryText = secondaryText;
            template3.tertiaryText = tertiaryText;
            template3.mediaUri = mediaUri;
            template3.mainAction = mainAction;
            return template3;
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected Template3 createObj() {
            return new Template3();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so subclasses never compare equal; this check is also
        // what makes the cast below safe.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Template3 template3 = (Template3) o;
        // super.equals receives the same object o, which is already known to be a Template3.
        return super.equals(template3) &&
                (title != null ? title.equals(template3.title) : template3.title == null) &&
                (mainAction != null ? mainAction.equals(template3.mainAction) : template3.mainAction == null) &&
                (mediaUri != null ? mediaUri.equals(template3.mediaUri) : template3.mediaUri == null) &&
                (primaryText != null ? primaryText.equals(template3.primaryText) : template3.primaryText == null) &&
                (secondaryText != null ? secondaryText.equals(template3.secondaryText) : template3.secondaryText == null) &&
                (tertiaryText != null ? tertiaryText.equals(template3.tertiaryText) : template3.tertiaryText == null);
    }

    public Action getMainAction() {
        return mainAction;
    }

    public String getMediaUri() {
        return mediaUri;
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
        // Hashes the same six fields that equals compares, with null adding 0. Equal objects hash
        // equally only while the two field lists stay in step.
        int result = super.hashCode();
        result = 31 * result + (primaryText != null ? primaryText.hashCode() : 0);
        result = 31 * result + (secondaryText != null ? secondaryText.hashCode() : 0);
        result = 31 * result + (mediaUri != null ? mediaUri.hashCode() : 0);
        result = 31 * result + (mainAction != null ? mainAction.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (tertiaryText != null ? tertiaryText.hashCode() : 0);
        return result;
    }

    private String primaryText;
    private String secondaryText;
    private String tertiaryText;
    private String mediaUri;
    private String title;
    private Action mainAction;
}
