/*
 * Models a card with a required title and description, an optional highlighted span given by start
 * and end positions, and an optional primary action. The nested Builder collects these values and
 * starts both span ends at -1. Its build runs Utils.validate on title and description, then copies
 * all five values into the private fields of a fresh card. equals and hashCode add the five fields
 * to the base Template ones.
 */
package com.amazon.device.context.card.ui;

import com.amazon.device.context.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A card composed of a title, a description text, an optional highlight span and an optional
 * primary action.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class Template9 extends Template {

    /**
     * Private; within this file only Builder.createObj calls it.
     */
    private Template9() {

    }

    /**
     * Returns the card's title.
     *
     * @return The title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Returns the card's description.
     *
     * @return The description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns the start of the highlighted span.
     *
     * @return The start of the span
     */
    public int getStartSpan() {
        // Returns -1 when no span was set through the builder.
        return startSpan;
    }

    /**
     * Returns the end of the highlighted span.
     *
     * @return The end of the span
     */
    public int getEndSpan() {
        return endSpan;
    }

    /**
     * Returns the main action or null if not set.
     *
     * @return The main action of the template or null if one was not set.
     */
    public Action getPrimaryAction() {
        return primaryAction;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        Template9 template9 = (Template9) o;

        // The span ends are ints and are compared by value; the object fields that follow are
        // compared null-safely.
        if (endSpan != template9.endSpan) return false;
        if (startSpan != template9.startSpan) return false;
        if (description != null ? !description.equals(template9.description) : template9.description != null)
            return false;
        if (primaryAction != null ? !primaryAction.equals(template9.primaryAction) : template9.primaryAction != null)
            return false;
        if (title != null ? !title.equals(template9.title) : template9.title != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds title, description, both span ends and the action into the base hash with
        // multiplier 31. Example: with a base hash of 0, null title, description and action, and
        // no span, the steps give 0, 0, -1, 31*-1-1 = -32, then 31*-32 = -992.
        int result = super.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + startSpan;
        result = 31 * result + endSpan;
        result = 31 * result + (primaryAction != null ? primaryAction.hashCode() : 0);
        return result;
    }

    private String title;
    private String description;
    /**
     * -1 is the unset value for both span ends; a card built without withStartAndEndSpan keeps -1
     * and -1.
     */
    private int startSpan = -1;
    private int endSpan = -1;
    private Action primaryAction;

    /**
     * Builder class for {@link Template9}.  This builder will apply the default value for any
     * field not explicitly set to construct the <code>Template9</code> object.
     *
     * <br><br>
     * <dl>
     *  <dt><b>Example:</b></dt>
     *  <dd>
     *  <pre>
     *  Template9 template = new Template9.Builder("Example Title", "Long example description")
     *   .withPrimaryAction(myAction)
     *   .with(..) // Add other template fields
     *   .build();
     *  </pre>
     *  </dd>
     * </dl>
     */
    public static class Builder
            extends Template.Builder<Template9, Template9.Builder> {
        /**
         * Title and description are checked by Utils.validate. Null fails, but an empty string
         * passes because only collections are tested for emptiness.
         */
        @PRequired
        String title;
        @PRequired
        String description;
        /**
         * These start at -1 to match the card's defaults, so build copies -1 when no span was
         * given.
         */
        int startSpan = -1;
        int endSpan = -1;
        Action primaryAction;

        /**
         * Creates a builder for {@link Template9}
         *
         * @param title
         *          The title text
         * @param description
         *          The description text
         */
        public Builder(String title, String description) {
            // Stored unchecked; null values are caught only at build.
            this.title = title;
            this.description = description;
        }

        @Override
        public Template9 build() throws ValidationException {
            // Validation comes before building; a null title or description throws
            // ValidationException and no card is created.
            Utils.validate(this);
            Template9 result = super.build();
            result.title = title;
            result.description = description;
            result.primaryAction = primaryAction;
            // Both span ends are copied as given; nothing checks that start is below end or that
            // either lies within the description.
            result.startSpan = startSpan;
            result.endSpan = endSpan;
            return result;
        }

        @Override
        protected Template9 createObj() {
            // Returns a fresh card through the private constructor.
            return new Template9();
        }

        @Override
        protected Template9.Builder getBuilder() {
            // Returns this typed as Template9.Builder for chaining.
            return this;
        }

        /**
         * Sets the card's title (required).
         *
         * @param title
         *          The card's title
         * @return This builder instance
         */
        public Template9.Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Sets the card's description (required).
         *
         * @param description
         *          The description text
         * @return This builder instance
         */
        public Template9.Builder withDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * Sets the span to be highlighted.
         *
         * @param startSpan
         *          The starting position
         * @param endSpan
         *          The ending position
         * @return This builder instance
         */
        public Template9.Builder withStartAndEndSpan(int startSpan, int endSpan) {
            // Sets both ends together with no range or order check, so passing -1 and -1 restores
            // the unset state.
            this.startSpan = startSpan;
            this.endSpan = endSpan;
            return this;
        }

        /**
         * Sets the main action.
         *
         * @param primaryAction
         *          The main action
         * @return This builder instance
         */
        public Template9.Builder withPrimaryAction(Action primaryAction) {
            this.primaryAction = primaryAction;
            return this;
        }
    }
}
