package com.amazon.device.context.card.ui;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Base of the list items that templates hold.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class TemplateItem {
}
