/*
 * Value holder for a card's co-branding: an image with alt text, a text label, and one action
 * shared by both. Equality and hashing cover all four fields with null-safe comparison, so two
 * brandings with the same values, nulls included, are equal and hash alike.
 */
package com.amazon.device.context.card;

import com.amazon.device.context.card.ui.Action;

public class CardBranding {
    private Action cobrandedAction;
    private String cobrandedImage;
    private String cobrandedImageAltText;
    private String cobrandedText;

    public Action getCobrandedAction() {
        return this.cobrandedAction;
    }

    public String getCobrandedImage() {
        return this.cobrandedImage;
    }

    public String getCobrandedImageAltText() {
        return this.cobrandedImageAltText;
    }

    public String getCobrandedText() {
        return this.cobrandedText;
    }

    public void setCobrandedAction(Action action) {
        this.cobrandedAction = action;
    }

    public void setCobrandedImage(String cobrandedImage) {
        this.cobrandedImage = cobrandedImage;
    }

    public void setCobrandedImageAltText(String cobrandedImageAltText) {
        this.cobrandedImageAltText = cobrandedImageAltText;
    }

    public void setCobrandedText(String cobrandedText) {
        this.cobrandedText = cobrandedText;
    }

    /**
     * Lists the fields in a different order from their declaration; only the text output is
     * affected.
     */
    public String toString() {
        return "CardBranding [cobrandedText=" + this.cobrandedText + ", cobrandedImage=" + this.cobrandedImage + ", cobrandedImageAltText=" + this.cobrandedImageAltText + ", cobrandedAction=" + this.cobrandedAction + "]";
    }

    /**
     * Same as the usual prime-31 fold seeded with 1 over action, image, alt text and text, with
     * null counting as 0; with every field null the result is 31 to the fourth power, 923521.
     */
    public int hashCode() {
        return (((((((this.cobrandedAction == null ? 0 : this.cobrandedAction.hashCode()) + 31) * 31) + (this.cobrandedImage == null ? 0 : this.cobrandedImage.hashCode())) * 31) + (this.cobrandedImageAltText == null ? 0 : this.cobrandedImageAltText.hashCode())) * 31) + (this.cobrandedText == null ? 0 : this.cobrandedText.hashCode());
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a plain
     * CardBranding even with the same field values.
     */
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        if (getClass() != that.getClass()) {
            return false;
        }
        CardBranding thatBranding = (CardBranding) that;
        // Each field is compared in turn: both null matches, one null does not, otherwise String
        // or Action equals decides.
        if (this.cobrandedAction == null) {
            if (thatBranding.cobrandedAction != null) {
                return false;
            }
        } else if (!this.cobrandedAction.equals(thatBranding.cobrandedAction)) {
            return false;
        }
        if (this.cobrandedImage == null) {
            if (thatBranding.cobrandedImage != null) {
                return false;
            }
        } else if (!this.cobrandedImage.equals(thatBranding.cobrandedImage)) {
            return false;
        }
        if (this.cobrandedImageAltText == null) {
            if (thatBranding.cobrandedImageAltText != null) {
                return false;
            }
        } else if (!this.cobrandedImageAltText.equals(thatBranding.cobrandedImageAltText)) {
            return false;
        }
        if (this.cobrandedText == null) {
            if (thatBranding.cobrandedText != null) {
                return false;
            }
        } else if (!this.cobrandedText.equals(thatBranding.cobrandedText)) {
            return false;
        }
        return true;
    }
}
