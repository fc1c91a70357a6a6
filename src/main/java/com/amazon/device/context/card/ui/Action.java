package com.amazon.device.context.card.ui;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Base of what a card, an item, a cobranding or an action link does when tapped.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class Action {
}
