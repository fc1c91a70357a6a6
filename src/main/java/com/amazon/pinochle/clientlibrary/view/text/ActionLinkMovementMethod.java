/*
 * Adds a pressed state to LinkMovementMethod: DOWN marks the ActionLinkSpan under the finger, UP
 * or CANCEL clears it, and every event still goes to the superclass.
 */
package com.amazon.pinochle.clientlibrary.view.text;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Clicks the {@link ActionLinkSpan} under the finger on release, and shows it pressed meanwhile.
 */
public class ActionLinkMovementMethod extends LinkMovementMethod {

    /**
     * The span marked at the last DOWN stays marked even if the finger slides away, until UP or
     * CANCEL.
     */
    private ActionLinkSpan mPressedSpan;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mPressedSpan = findSpan(widget, buffer, event);
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(true);
                widget.invalidate();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(false);
                mPressedSpan = null;
                widget.invalidate();
            }
        }
        final boolean handled = super.onTouchEvent(widget, buffer, event);
        if (action == MotionEvent.ACTION_UP) {
            // LinkMovementMethod selects the link text on DOWN, so removing the selection after
            // release keeps the link from staying highlighted.
            Selection.removeSelection(buffer);
        }
        return handled;
    }

    private static ActionLinkSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        if (widget.getLayout() == null) {
            return null;
        }
        // Converts view coordinates into layout coordinates by removing the padding and adding the
        // scroll offset.
        final int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        final int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        final int line = widget.getLayout().getLineForVertical(y);
        final int offset = widget.getLayout().getOffsetForHorizontal(line, x);
        // These are the spans covering that one character offset; when several overlap, the first
        // is taken.
        final ActionLinkSpan[] spans = buffer.getSpans(offset, offset, ActionLinkSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
