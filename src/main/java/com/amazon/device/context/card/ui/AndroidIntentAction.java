/*
 * Holds a description of an Android intent: action, URI, category, flags, target component, type,
 * two maps of extras, a service flag and an app store package name. Callers fill it through
 * setters and the add methods and read it back through getters. The Jackson annotation writes the
 * concrete class name into the JSON, so a value typed as Action reads back as this subclass.
 * equals and hashCode cover the same eleven fields, so two actions filled the same way compare
 * equal and hash alike.
 */
package com.amazon.device.context.card.ui;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.HashMap;
import java.util.Map;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class AndroidIntentAction extends Action {

    private String action;
    private String uri;
    private String category;
    private int flags;
    private String componentPackage;
    private String componentClass;
    private String type;
    /**
     * String and Long extras live in separate maps. Both maps start empty, so the add methods work
     * on a fresh object, but the setters can swap in any map, including null.
     */
    private Map<String, String> extras = new HashMap<String, String>();
    private Map<String, Long> extrasLong = new HashMap<String, Long>();
    private boolean service;
    private String appStorePackageName;

    /**
     * A repeated key replaces the earlier value. This method needs extras to be non-null, so after
     * setExtras(null) it throws NullPointerException.
     */
    public void addExtra(String key, String value) {
        extras.put(key, value);
    }
    
    public void addExtraLong(String key, Long value) {
        extrasLong.put(key, value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AndroidIntentAction that = (AndroidIntentAction) o;

        // Compares the primitive flags first, then each reference field, with two nulls counting
        // as equal; the first mismatch returns false.
        if (flags != that.flags) return false;
        if (action != null ? !action.equals(that.action) : that.action != null) return false;
        if (category != null ? !category.equals(that.category) : that.category != null) return false;
        if (componentClass != null ? !componentClass.equals(that.componentClass) : that.componentClass != null)
            return false;
        if (componentPackage != null ? !componentPackage.equals(that.componentPackage) : that.componentPackage != null)
            return false;
        if (extras != null ? !extras.equals(that.extras) : that.extras != null) return false;
        if (extrasLong != null ? !extrasLong.equals(that.extrasLong) : that.extrasLong != null) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (uri != null ? !uri.equals(that.uri) : that.uri != null) return false;
        if (appStorePackageName != null ? !appStorePackageName.equals(that.appStorePackageName)
                : that.appStorePackageName != null) return false;
        // True only when both service flags match.
        return !(service != that.service);
    }

    public String getAction() {
        return action;
    }

    public String getAppStorePackageName() {
        return appStorePackageName;
    }

    public String getCategory() {
        return category;
    }

    public String getComponentClass() {
        return componentClass;
    }

    public String getComponentPackage() {
        return componentPackage;
    }

    public String getExtra(String key) {
        return extras.get(key);
    }
    
    /**
     * Unlike getExtra, this getter checks for a null map and returns null, which is also the
     * answer for a missing key.
     */
    public Long getExtraLong(String key) {
        return extrasLong != null ? extrasLong.get(key) : null;
    }

    /**
     * Returns the stored map itself, so edits made by the caller change this action and its equals
     * and hashCode results.
     */
    public Map<String, String> getExtras() {
        return extras;
    }
    
    public Map<String, Long> getExtrasLong() {
        return extrasLong;
    }

    public int getFlags() {
        return flags;
    }

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals into the usual 31-multiplier chain, using 0 for a null
        // field. The service flag adds Boolean's hash, 1231 for true or 1237 for false.
        int result = action != null ? action.hashCode() : 0;
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + flags;
        result = 31 * result + (componentPackage != null ? componentPackage.hashCode() : 0);
        result = 31 * result + (componentClass != null ? componentClass.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (extras != null ? extras.hashCode() : 0);
        result = 31 * result + (extrasLong != null ? extrasLong.hashCode() : 0);
        result = 31 * result + Boolean.valueOf(service).hashCode();
        result = 31 * result + (appStorePackageName != null ? appStorePackageName.hashCode() : 0);
        return result;
    }

    public boolean isService() {
        return service;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAppStorePackageName(String appStorePackageName) {
        this.appStorePackageName = appStorePackageName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Package and class are set together; there is no setter for either one alone.
     */
    public void setComponent(String packageName, String className) {
        this.componentPackage = packageName;
        this.componentClass = className;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setExtrasLong(Map<String, Long> extrasLong) {
        this.extrasLong = extrasLong;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setService(boolean service) {
        this.service = service;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        // Every field is listed; extrasLong appears under the label "extras long".
        return "AndroidIntentAction{" +
                "action='" + action + '\'' +
                ", uri='" + uri + '\'' +
                ", category='" + category + '\'' +
                ", flags=" + flags +
                ", componentPackage='" + componentPackage + '\'' +
                ", componentClass='" + componentClass + '\'' +
                ", type='" + type + '\'' +
                ", extras=" + extras +
                ", extras long=" + extrasLong +
                ", service=" + service +
                ", appStorePackageName='" + appStorePackageName + '\'' +
                '}';
    }
}
