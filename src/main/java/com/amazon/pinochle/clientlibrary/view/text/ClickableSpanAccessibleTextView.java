package com.amazon.pinochle.clientlibrary.view.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

/**
 * This class is used to provide a text view that detects the current
 * {@link android.text.style.ClickableSpan} in a {@link android.text.Spannable}
 * and forwards accessibility click events to that span.
 */

public class ClickableSpanAccessibleTextView extends TextView {
    /**
     * Initialized after the TextView constructor returns. setAccessibilityManager can replace it.
     */
    private AccessibilityManager mAccessibilityManager = AccessibilityManager.getInstance(mContext);
    private ClickableSpan mSpan;

    public ClickableSpanAccessibleTextView(final Context context) {
        super(context);
    }

    public ClickableSpanAccessibleTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableSpanAccessibleTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void sendAccessibilityEvent(int eventType) {
        // The event is always dispatched normally. The span click is added only when accessibility
        // is enabled and a span was found.
        super.sendAccessibilityEvent(eventType);

        // With accessibility enabled, a click on the view triggers the current span.
        if(eventType == AccessibilityEvent.TYPE_VIEW_CLICKED
                && mAccessibilityManager.isEnabled() && mSpan != null) {
            mSpan.onClick(this);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);

        // Only SpannableString text is scanned. Any other text, or text without a clickable span,
        // leaves no span to trigger.
        mSpan = null;
        if(!TextUtils.isEmpty(text) && text instanceof SpannableString) {
            final SpannableString spannable = (SpannableString) text;
            final ClickableSpan[] spans =
                    spannable.getSpans(0, text.length(), ClickableSpan.class);
            if(spans.length > 0) {
                // When the text holds several clickable spans, the last one returned is the one
                // triggered.
                mSpan = spans[spans.length - 1];
            }
        }
    }

    /**
     * Package-private setter for replacing the manager used in the enabled check.
     */
    void setAccessibilityManager(final AccessibilityManager accessibilityManager) {
        mAccessibilityManager = accessibilityManager;
    }

    ClickableSpan getCurrentSpan() {
        return mSpan;
    }
}
