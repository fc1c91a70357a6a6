/*
 * Describes a broadcast as an action string plus string extras, compared by value over both, with
 * a Jackson class-name tag so it reads back from JSON as this Action subclass.
 */
package com.amazon.device.context.card.ui;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.HashMap;
import java.util.Map;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class BroadcastIntentAction extends Action {
    private String action;
    private Map<String, String> extras = new HashMap<String, String>();

    /**
     * Needs a non-null extras map; a repeated key overwrites the earlier value.
     */
    public void addExtra(String key, String value) {
        extras.put(key, value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BroadcastIntentAction that = (BroadcastIntentAction) o;

        if (action != null ? !action.equals(that.action) : that.action != null) return false;
        // Extras maps are equal when they hold the same key-value pairs, in any order.
        return extras != null ? extras.equals(that.extras) : that.extras == null;

    }

    public String getAction() {
        return action;
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    /**
     * Returns the live map, so edits made by the caller alter equality and the hash.
     */
    public Map<String, String> getExtras() {
        return extras;
    }

    @Override
    public int hashCode() {
        int result = action != null ? action.hashCode() : 0;
        result = 31 * result + (extras != null ? extras.hashCode() : 0);
        return result;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    @Override
    public String toString() {
        return "BroadcastIntentAction{" +
                "action='" + action + '\'' +
                ", extras=" + extras +
                '}';
    }
}
