/*
 * Marks required builder fields; RUNTIME retention keeps the mark visible to reflection.
 */
package com.amazon.device.context.card.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@interface PRequired {
}
