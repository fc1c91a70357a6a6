/*
 * A bean for one entry of a Template11 list: a tertiary text, two float labels, two body texts and
 * a tap Action. It is compared and hashed over exactly those six fields.
 */
package com.amazon.device.context.card.ui;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * A list item for {@link Template11}.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class Template11Item extends TemplateItem {

    private String tertiaryText;
    /**
     * The labels are numbers, not text, and default to 0.0.
     */
    private float label1;
    private float label2;
    private String body1;
    private String body2;
    private Action action;

    public String getTertiaryText() {
        return tertiaryText;
    }

    public void setTertiaryText(String tertiaryText) {
        this.tertiaryText = tertiaryText;
    }

    public float getLabel1() {
        return label1;
    }

    public void setLabel1(float label1) {
        this.label1 = label1;
    }

    public float getLabel2() {
        return label2;
    }

    public void setLabel2(float label2) {
        this.label2 = label2;
    }

    public String getBody1() {
        return body1;
    }

    public void setBody1(String body1) {
        this.body1 = body1;
    }

    public String getBody2() {
        return body2;
    }

    public void setBody2(String body2) {
        this.body2 = body2;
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

        Template11Item that = (Template11Item) o;
        // label1 and label2 are boxed to Float for Objects.equals, so NaN labels match each other
        // but 0.0 and -0.0 do not; equality also requires the same concrete class.
        return Objects.equals(tertiaryText, that.tertiaryText)
                && Objects.equals(label1, that.label1)
                && Objects.equals(label2, that.label2)
                && Objects.equals(body1, that.body1)
                && Objects.equals(body2, that.body2)
                && Objects.equals(action, that.action);
    }

    @Override
    public int hashCode() {
        // Boxing the labels here as well keeps the hash consistent with equals.
        return Objects.hash(tertiaryText, label1, label2, body1, body2, action);
    }
}
