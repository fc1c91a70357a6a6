package com.amazon.pinochle.clientlibrary.view.text;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.amazon.device.context.card.ui.Action;
import com.amazon.pinochle.clientlibrary.utils.ActionUtils;
import com.amazon.pinochle.clientlibrary.utils.LayoutUtils;
import com.amazon.software.pinochle.clientlibrary.R;

/**
 * A {@link android.text.style.ClickableSpan} that launches an {@link Action}.
 */
public class ActionLinkSpan extends ClickableSpan {
    private Context mContext;
    private Action mAction;
    private Runnable mActionRunnable;
    private boolean mIsPressed;

    /**
     * Constructor
     *
     * @param context A {@link Context} to attach to the span.
     * @param linkAction An {@link Action} to perform when the
     * span is clicked.
     */
    public ActionLinkSpan(final Context context, final Action linkAction) {
        mContext = context;
        mAction = linkAction;
    }

    /**
     * Constructor
     *
     * @param context A {@link Context} to attach to the span.
     * @param actionRunnable A {@link Runnable} to run when the
     * span is clicked.
     */
    public ActionLinkSpan(final Context context, final Runnable actionRunnable) {
        mContext = context;
        mActionRunnable = actionRunnable;
    }

    /**
     * Specify whether the span element should receive a press highlight.
     *
     * @param isPressed A {@link java.lang.Boolean} indicating whether the
     * span should be highlighted. The color applied when this is set
     * to true is defined in the element's {@link #updateDrawState(TextPaint)}
     * implementation.
     */
    public void setPressed(final boolean isPressed) {
        mIsPressed = isPressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Read each time the text is drawn, so a change made through setPressed shows only after
        // the owning view redraws.
        ds.setColor(mIsPressed ? LayoutUtils.getColor(mContext, R.color.amazon_orange_transparent)
                : LayoutUtils.getColor(mContext, R.color.amazon_orange));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View view) {
        // Each constructor sets only one of the two targets. If both were set, the Action would
        // win. With neither set, a click does nothing.
        if(mAction != null) {
            ActionUtils.performAction(mContext, mAction);
        } else if(mActionRunnable != null) {
            mActionRunnable.run();
        }
    }

    /**
     * Package-private read of the pressed state set through setPressed.
     */
    boolean getPressed() {
        return mIsPressed;
    }
}
