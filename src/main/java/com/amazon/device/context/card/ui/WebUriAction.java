/*
 * An Action carrying one URI, which alone decides equality and hash; the class-name type marker
 * lets JSON read it back as this exact type.
 */
package com.amazon.device.context.card.ui;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * Opens a web URI.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class WebUriAction extends Action {

    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so a subclass with the same URI is never equal to a plain
        // WebUriAction.
        if (o == null || getClass() != o.getClass()) return false;

        WebUriAction that = (WebUriAction) o;
        return Objects.equals(uri, that.uri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uri);
    }
}
