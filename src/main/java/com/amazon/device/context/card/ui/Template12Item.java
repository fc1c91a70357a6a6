/*
 * A bean for one entry of a Template12 list: just an image and the Action that runs when it is
 * tapped.
 */
package com.amazon.device.context.card.ui;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * A list item for {@link Template12}.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class Template12Item extends TemplateItem {

    private String image;
    private Action action;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Template12Item that = (Template12Item) o;
        // Two items are equal only when they are the same concrete class and both fields match,
        // with null matching null; hashCode uses the same pair of fields.
        return Objects.equals(image, that.image)
                && Objects.equals(action, that.action);
    }

    @Override
    public int hashCode() {
        return Objects.hash(image, action);
    }
}
