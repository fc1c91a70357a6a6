/*
 * Models a deprecated text card with a required primary text, an optional secondary text and an
 * optional main action. The nested Builder gathers these values. Its build runs Utils.validate to
 * reject a null primary text, then copies the three values straight into the private fields of a
 * fresh card. The card exposes no setters, so build writes those fields directly. equals and
 * hashCode add these three fields to the base Template ones.
 */
package com.amazon.device.context.card.ui;

import com.amazon.device.context.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A text card composed of a primary text with, optionally, a secondary text.
 *
 * A main action can be set.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
@Deprecated
public class Template7 extends Template {

    /**
     * Private; within this file only Builder.createObj creates a card.
     */
    private Template7() {

    }

    /**
     * Returns the main action or null if not set.
     *
     * @return The main action of the template or null if one was not set.
     */
    @Deprecated
    public Action getMainAction() {
        // Null when the builder was given no action.
        return mainAction;
    }

    /**
     * Returns the card's primary text.
     *
     * @return The primary text.
     */
    @Deprecated
    public String getPrimaryText() {
        return primaryText;
    }

    /**
     * Returns the card's secondary text.
     *
     * @return The secondary text.
     */
    @Deprecated
    public String getSecondaryText() {
        return secondaryText;
    }

    @Override
    @Deprecated
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Base Template fields must match first.
        if (!super.equals(o)) return false;

        Template7 template7 = (Template7) o;

        // Each field is compared null-safely, and two nulls count as equal.
        if (mainAction != null ? !mainAction.equals(template7.mainAction) : template7.mainAction != null)
            return false;
        if (primaryText != null ? !primaryText.equals(template7.primaryText) : template7.primaryText != null)
            return false;
        if (secondaryText != null ? !secondaryText.equals(template7.secondaryText) : template7.secondaryText != null)
            return false;

        return true;
    }

    @Override
    @Deprecated
    public int hashCode() {
        // Starts from the base hash and folds in primary text, secondary text and action with
        // multiplier 31, with null adding 0. equals checks the same fields, so equal cards hash
        // alike.
        int result = super.hashCode();
        result = 31 * result + (primaryText != null ? primaryText.hashCode() : 0);
        result = 31 * result + (secondaryText != null ? secondaryText.hashCode() : 0);
        result = 31 * result + (mainAction != null ? mainAction.hashCode() : 0);
        return result;
    }

    private Action mainAction;
    private String primaryText;
    private String secondaryText;

    /**
     * Builder class for {@link Template7}.  This builder will apply the default value for any
     * field not explicitly set to construct the <code>Template7</code> object.
     *
     * <br><br>
     * <dl>
     *  <dt><b>Example:</b></dt>
     *  <dd>
     *  <pre>
     *  Template7 template = new Template7.Builder("This is an example text")
     *   .withSecondaryText("This is an example secondary text")
     *   .withMainAction(myAction)
     *   .with(..) // Add other template fields
     *   .build();
     *  </pre>
     *  </dd>
     * </dl>
     */
    @Deprecated
    public static class Builder
            extends Template.Builder<Template7, Template7.Builder> {
        /**
         * Package-private, but Utils.validate still finds it through reflection. Only null fails;
         * an empty string passes.
         */
        @PRequired
        String primaryText;
        private String secondaryText;
        private Action mainAction;

        /**
         * Creates a builder for {@link Template7}
         *
         * @param primaryText
         *          The primary text
         */
        @Deprecated
        public Builder(String primaryText) {
            // Delegates with a null secondary text and a null action.
            this(primaryText, null, null);
        }

        /**
         * Creates a builder for {@link Template7}
         *
         * @param primaryText
         *          The primary text
         * @param secondaryText
         *          The secondary text
         * @param mainAction
         *          The main action of the template
         */
        @Deprecated
        public Builder(String primaryText, String secondaryText,
                       Action mainAction) {
            // Stores the values unchecked; a null primary text is caught only at build.
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
            this.mainAction = mainAction;
        }

        @Override
        @Deprecated
        public Template7 build() throws ValidationException {
            // Validation comes before building, so no card is created when the primary text is
            // null.
            Utils.validate(this);
            Template7 result = super.build();
            // Writes the card's private fields directly, which is allowed because Builder is
            // nested inside Template7.
            result.primaryText = primaryText;
            result.secondaryText = secondaryText;
            result.mainAction = mainAction;
            return result;
        }

        @Override
        protected Template7 createObj() {
            // Returns a fresh card through the private constructor.
            return new Template7();
        }

        @Override
        protected Template7.Builder getBuilder() {
            // Returns this typed as Template7.Builder for chaining through inherited methods.
            return this;
        }

        /**
         * Sets the main action of the template.
         *
         * @param mainAction
         *          The main action of the template
         * @return This builder instance
         */
        @Deprecated
        public Template7.Builder withMainAction(Action mainAction) {
            this.mainAction = mainAction;
            return this;
        }

        /**
         * Sets the card's primary text. This field is required and must not be
         * <code>null</code> when building.
         *
         * @param primaryText
         *          The card's 1st level of text
         * @return This builder instance
         */
        @Deprecated
        public Template7.Builder withPrimaryText(String primaryText) {
            // May be called with null; the error then surfaces at build, not here.
            this.primaryText = primaryText;
            return this;
        }

        /**
         * Sets the optional secondary text.
         *
         * @param secondaryText
         *          The card's 2nd level of text
         * @return This builder instance
         */
        @Deprecated
        public Template7.Builder withSecondaryText(String secondaryText) {
            // Passing null clears a secondary text set earlier, for example through the
            // constructor.
            this.secondaryText = secondaryText;
            return this;
        }
    }
}
