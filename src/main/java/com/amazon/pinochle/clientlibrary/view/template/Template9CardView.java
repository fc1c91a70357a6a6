/*
 * Renders a Template9 card as a title and a description in which one character range can act as a
 * link to the template's primary action. setupContentView sets the title first. It wraps the
 * description in a SpannableString with a ClickableSpan only when the template's span bounds are
 * valid, and otherwise shows the plain description.
 */
package com.amazon.pinochle.clientlibrary.view.template;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.device.context.card.ui.Template;
import com.amazon.device.context.card.ui.Template9;
import com.amazon.pinochle.clientlibrary.utils.ActionUtils;
import com.amazon.pinochle.clientlibrary.utils.LayoutUtils;
import com.amazon.software.pinochle.clientlibrary.R;

/**
 * A class that handles a {@link Template9} in a {@link CardView}.
 */
public class Template9CardView extends CardView {

    public Template9CardView(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutResourceId() {
        return R.layout.template9;
    }

    @Override
    protected void setupContentView(final Context context, ViewGroup contentView, Template filteredTemplate) {

        // Assumes the template is the Template9 named by getTemplateClass; another type throws
        // ClassCastException.
        final Template9 template = (Template9) filteredTemplate;
        final TextView titleTextView = (TextView) contentView.findViewById(R.id.title);
        titleTextView.setText(template.getTitle());

        final TextView descriptionTextView = (TextView) contentView.findViewById(R.id.description);
        String description = template.getDescription();
        final int startSpan = template.getStartSpan();
        final int endSpan = template.getEndSpan();
        // The range is used only if it is non-empty and lies within the text. For "Tap here now"
        // (length 12), start 4 and end 8 link "here", while start -1, start equal to end, or end
        // 13 fall back to plain text.
        if (startSpan > -1 && startSpan < endSpan && endSpan <= description.length()) {
            final Spannable span = new SpannableString(description);
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Unlike the other templates, this runs the action before reporting the tap
                    // metric, and it reads the primary action at click time rather than at bind
                    // time.
                    ActionUtils.performAction(context, template.getPrimaryAction());
                    getCard().getLibraryCardMetrics().reportCardTapMetric();
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Link text is drawn in the amazon_orange color, without the default
                    // underline.
                    ds.setColor(LayoutUtils.getColor(context, R.color.amazon_orange));
                    ds.setUnderlineText(false);
                }
            }, startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            descriptionTextView.setText(span);
            // LinkMovementMethod routes touches on the text to the ClickableSpan; without it the
            // link would not respond to taps.
            descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            descriptionTextView.setText(description);
        }
    }

    @Override
    public String getUniqueIdentifier() {
        return Template9CardView.class.getSimpleName();
    }

    @Override
    public Class<? extends Template> getTemplateClass() {
        return Template9.class;
    }
}
