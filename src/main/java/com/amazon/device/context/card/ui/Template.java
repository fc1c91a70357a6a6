/*
 * Holds the state every template shares, filled either by a typed Builder or by JSON, which stores
 * the concrete class name so the right subclass is rebuilt. A subclass builder supplies createObj
 * for a new instance and getBuilder for itself; build then copies the links and flags into that
 * instance. moreTitle and moreDescription have no setters, and the builder never touches them.
 */
package com.amazon.device.context.card.ui;

import com.amazon.device.context.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every card template: the action links and the options shared by all templates.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class Template {

    /**
     * Base of every template builder; build() creates the template and copies the shared fields.
     */
    public abstract static class Builder<T extends Template, B extends Template.Builder<T, B>> {
        /**
         * The builder's defaults match the template's field defaults: dismissable on, more info
         * on, and no links.
         */
        private final List<ActionLink> actionLinks = new ArrayList<ActionLink>();
        private boolean dismissable = true;
        private boolean moreInfoAvailable = true;

        /**
         * A null link is ignored.
         */
        public B withActionLink(ActionLink actionLink) {
            if (actionLink != null) {
                actionLinks.add(actionLink);
            }
            // getBuilder returns the concrete builder type, so chained calls can still reach the
            // subclass's own methods.
            return getBuilder();
        }

        public B withIsDismissable(boolean dismissable) {
            this.dismissable = dismissable;
            return getBuilder();
        }

        public B withMoreInfoAvailable(boolean moreInfoAvailable) {
            this.moreInfoAvailable = moreInfoAvailable;
            return getBuilder();
        }

        public T build() throws ValidationException {
            T obj = createObj();
            Template template = obj;
            // The list is copied, so links added to the builder after build do not reach templates
            // that were already built; one builder can therefore build several templates.
            template.actionLinks = new ArrayList<ActionLink>(actionLinks);
            template.dismissable = dismissable;
            template.moreInfoAvailable = moreInfoAvailable;
            return obj;
        }

        protected abstract T createObj();

        protected abstract B getBuilder();
    }

    private List<ActionLink> actionLinks = new ArrayList<ActionLink>();
    private boolean dismissable = true;
    private boolean moreInfoAvailable = true;
    private String moreTitle;
    private String moreDescription;

    protected Template() {
    }

    public List<ActionLink> getActionLinks() {
        return actionLinks;
    }

    public boolean getDismissable() {
        return dismissable;
    }

    public boolean getMoreInfoAvailable() {
        return moreInfoAvailable;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public String getMoreDescription() {
        return moreDescription;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Template that = (Template) o;

        if (dismissable != that.dismissable) return false;
        if (moreInfoAvailable != that.moreInfoAvailable) return false;
        // Subclass fields are not compared here; the earlier getClass check only makes sure both
        // objects are the same concrete template type.
        if (actionLinks != null ? !actionLinks.equals(that.actionLinks) : that.actionLinks != null) return false;
        if (moreTitle != null ? !moreTitle.equals(that.moreTitle) : that.moreTitle != null) return false;
        return !(moreDescription != null ? !moreDescription.equals(that.moreDescription) : that.moreDescription != null);
    }

    @Override
    public int hashCode() {
        // Mixes the same five fields that equals compares, multiplying by 31 at each step, so
        // equal templates hash alike.
        int result = actionLinks != null ? actionLinks.hashCode() : 0;
        result = 31 * result + (dismissable ? 1 : 0);
        result = 31 * result + (moreInfoAvailable ? 1 : 0);
        result = 31 * result + (moreTitle != null ? moreTitle.hashCode() : 0);
        result = 31 * result + (moreDescription != null ? moreDescription.hashCode() : 0);
        return result;
    }
}
