package com.amazon.device.context.card.ui;

import com.amazon.device.context.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A UI Element which accepts several lines of text and images for content.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class Template13 extends Template {
    private String image;
    private String image1;
    private String image2;
    private String label1;
    private String label2;
    private String primaryText;
    private String secondaryText;
    private String tertiaryText1;
    private String tertiaryText2;
    private String text1;
    private String text2;
    private String text3;
    private String title;

    /**
     * Private, so within this file instances come only from Builder.createObj, and every field
     * stays null until build() fills it.
     */
    private Template13() {}

    /**
     * Builder for Template13
     */
    public static class Builder extends Template.Builder<Template13, Builder> {
        private String image;
        private String image1;
        private String image2;
        private String label1;
        private String label2;
        private String secondaryText;
        private String tertiaryText1;
        private String tertiaryText2;
        private String text1;
        private String text2;
        private String text3;
        private String title;

        /**
         * Set by the constructor and replaceable by withPrimaryText; whichever call comes last
         * wins. Both accept null, but build() then refuses it.
         */
        @PRequired
        private String primaryText;

        /**
         * {@link Builder} constructor
         *
         * @param primaryText The main text for Template13
         */
        public Builder(String primaryText) {
            this.primaryText = primaryText;
        }

        @Override
        protected Builder getBuilder() {
            // Hands the base builder this concrete Builder, so its chained methods return Builder
            // rather than the base type.
            return this;
        }

        @Override
        protected Template13 createObj() {
            return new Template13();
        }

        /**
         * Attaches the first line of image, text and label to Template13
         *
         * @param image1 {@link String} Image of the first line
         * @param tertiaryText1 {@link String} Text of the first line
         * @param label1 {@link String} Label of the first line
         *
         */
        public Builder withLine1(String image1, String tertiaryText1, String label1) {
            // The three values of a line are set as a unit: calling withLine1 again replaces all
            // three, and a null argument clears the earlier value.
            this.image1 = image1;
            this.tertiaryText1 = tertiaryText1;
            this.label1 = label1;
            return this;
        }

        /**
         * Attaches the second line of image, text and label to Template13
         *
         * @param image2 {@link String} Image of the second line
         * @param tertiaryText2 {@link String} Text of the second line
         * @param label2 {@link String} Label of the second line
         *
         */
        public Builder withLine2(String image2, String tertiaryText2, String label2) {
            // Same rule as withLine1, for the second line's three values.
            this.image2 = image2;
            this.tertiaryText2 = tertiaryText2;
            this.label2 = label2;
            return this;
        }

        /**
         * Attaches primary text {@link String } to Template13
         *
         * @param primaryText {@link String} text to add to the Template13, required
         *
         */
        public Builder withPrimaryText(String primaryText) {
            this.primaryText = primaryText;
            return this;
        }

        /**
         * Attaches secondary text {@link String } to Template13
         *
         * @param secondaryText {@link String} text to add to the Template13
         *
         */
        public Builder withSecondaryText(String secondaryText) {
            this.secondaryText = secondaryText;
            return this;
        }

        /**
         * Attach text1 {@link String} to the Template13
         *
         * @param text1 {@link String} Text to add to the Template13
         *
         */
        public Builder withText1(String text1) {
            this.text1 = text1;
            return this;
        }

        /**
         * Attach text2 {@link String} to the Template13
         *
         * @param text2 {@link String} Text to add to the Template13
         */
        public Builder withText2(String text2) {
            this.text2 = text2;
            return this;
        }

        /**
         * Attach text3 {@link String} to the Template13
         *
         * @param text3 {@link String} Text to add to the Template13
         *
         */
        public Builder withText3(String text3) {
            this.text3 = text3;
            return this;
        }

        /**
         * Attaches a single {@link String} title to the Template13
         *
         * @param title {@link String} title to add to the Template13
         *
         */
        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Attaches a single {@link String} image to the Template13
         *
         * @param image {@link String} image to add to Template13
         *
         */
        public Builder withImage(String image) {
            this.image = image;
            return this;
        }

        @Override
        public Template13 build() throws ValidationException {
            // Validation runs first, so when it throws ValidationException super.build() is never
            // reached and no Template13 is filled.
            Utils.validate(this);
            Template13 obj = super.build();
            // Every builder field is copied, nulls included; a field added to both classes must
            // also be copied here or it stays null after build.
            obj.setPrimaryText(primaryText);
            obj.setSecondaryText(secondaryText);
            obj.setTertiaryText1(tertiaryText1);
            obj.setTertiaryText2(tertiaryText2);
            obj.setImage1(image1);
            obj.setImage2(image2);
            obj.setLabel1(label1);
            obj.setLabel2(label2);
            obj.setImage(image);
            obj.setTitle(title);
            obj.setText1(text1);
            obj.setText2(text2);
            obj.setText3(text3);
            return obj;

        }
    }

    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        // The cast below relies on super.equals returning true only when o is a Template13; for
        // any other type it would throw ClassCastException. Each field pair matches only when both
        // are null or equals() holds.
        if (super.equals(o)) {
            Template13 that = (Template13) o;
            ret = (this.image == null ? that.image == null : this.image.equals(that.image))
                    && (this.image1 == null ? that.image1 == null : this.image1.equals(that.image1))
                    && (this.image2 == null ? that.image2 == null : this.image2.equals(that.image2))
                    && (this.label1 == null ? that.label1 == null : this.label1.equals(that.label1))
                    && (this.label2 == null ? that.label2 == null : this.label2.equals(that.label2))
                    && (this.primaryText == null ? that.primaryText == null : this.primaryText.equals(that.primaryText))
                    && (this.secondaryText == null ? that.secondaryText == null
                            : this.secondaryText.equals(that.secondaryText))
                    && (this.tertiaryText1 == null ? that.tertiaryText1 == null
                            : this.tertiaryText1.equals(that.tertiaryText1))
                    && (this.tertiaryText2 == null ? that.tertiaryText2 == null
                            : this.tertiaryText2.equals(that.tertiaryText2))
                    && (this.text1 == null ? that.text1 == null : this.text1.equals(that.text1))
                    && (this.text2 == null ? that.text2 == null : this.text2.equals(that.text2))
                    && (this.text3 == null ? that.text3 == null : this.text3.equals(that.text3))
                    && (this.title == null ? that.title == null : this.title.equals(that.title));
        }
        return ret;
    }

    public String getImage() {
        return image;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getLabel1() {
        return label1;
    }

    public String getLabel2() {
        return label2;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public String getTertiaryText1() {
        return tertiaryText1;
    }

    public String getTertiaryText2() {
        return tertiaryText2;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getText3() {
        return text3;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Folds each field into the base hash with multiplier 31, and null adds 0. With every
        // field null the result is the base hash multiplied by 31 thirteen times, wrapping on int
        // overflow. Field order changes the value but not consistency with equals.
        int result = super.hashCode();
        result = 31 * result + (image == null ? 0 : image.hashCode());
        result = 31 * result + (image1 == null ? 0 : image1.hashCode());
        result = 31 * result + (image2 == null ? 0 : image2.hashCode());
        result = 31 * result + (label1 == null ? 0 : label1.hashCode());
        result = 31 * result + (label2 == null ? 0 : label2.hashCode());
        result = 31 * result + (primaryText == null ? 0 : primaryText.hashCode());
        result = 31 * result + (secondaryText == null ? 0 : secondaryText.hashCode());
        result = 31 * result + (tertiaryText1 == null ? 0 : tertiaryText1.hashCode());
        result = 31 * result + (tertiaryText2 == null ? 0 : tertiaryText2.hashCode());
        result = 31 * result + (text1 == null ? 0 : text1.hashCode());
        result = 31 * result + (text2 == null ? 0 : text2.hashCode());
        result = 31 * result + (text3 == null ? 0 : text3.hashCode());
        result = 31 * result + (title == null ? 0 : title.hashCode());
        return result;
    }

    /**
     * The setters are public, so a built Template13 can still change. Changing a field changes
     * hashCode, so an instance should not be mutated while it sits in a hash-based collection.
     */
    public void setImage(String image) {
        this.image = image;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public void setTertiaryText1(String tertiaryText1) {
        this.tertiaryText1 = tertiaryText1;
    }

    public void setTertiaryText2(String tertiaryText2) {
        this.tertiaryText2 = tertiaryText2;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
