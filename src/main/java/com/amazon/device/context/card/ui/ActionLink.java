/*
 * Holds the link text, the span bounds and the Action to run. With no setters, only the public
 * constructor or reflection fills it, and the class name is written into its JSON so that reading
 * rebuilds the same type.
 */
package com.amazon.device.context.card.ui;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * A tappable text shown below a card. The spans mark the tappable part of the text; -1 for
 * both makes the whole text the link.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class ActionLink {

    private String text;
    private int startSpan;
    private int endSpan;
    private Action action;

    /**
     * An instance made this way keeps both spans at 0 unless they are filled afterwards, unlike
     * the -1 that the public constructor sets.
     */
    private ActionLink() {
    }

    public ActionLink(String text, Action action) {
        this.text = text;
        this.startSpan = -1;
        this.endSpan = -1;
        this.action = action;
    }

    public String getText() {
        return text;
    }

    public int getStartSpan() {
        return startSpan;
    }

    public int getEndSpan() {
        return endSpan;
    }

    public Action getAction() {
        return action;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ActionLink that = (ActionLink) o;
        return startSpan == that.startSpan && endSpan == that.endSpan
                && Objects.equals(text, that.text) && Objects.equals(action, that.action);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, startSpan, endSpan, action);
    }
}
