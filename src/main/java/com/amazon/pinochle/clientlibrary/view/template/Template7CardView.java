/*
 * Renders a Template7 card as two text lines taken from the template. When the template has a main
 * action, the whole content view gets a tap handler that reports a card tap metric and then runs
 * that action.
 */
package com.amazon.pinochle.clientlibrary.view.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.device.context.card.ui.Action;
import com.amazon.device.context.card.ui.Template;
import com.amazon.device.context.card.ui.Template7;
import com.amazon.pinochle.clientlibrary.utils.ActionUtils;
import com.amazon.pinochle.clientlibrary.utils.DisplayUtils;
import com.amazon.software.pinochle.clientlibrary.R;

public class Template7CardView extends CardView {

    public Template7CardView(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutResourceId() {
        return R.layout.template7;
    }

    @Override
    protected void setupContentView(Context context, ViewGroup contentView, Template filteredTemplate) {

        // Assumes the template is the Template7 named by getTemplateClass; any other type throws
        // ClassCastException.
        final Template7 template = (Template7) filteredTemplate;

        final TextView primaryTextView = (TextView) contentView.findViewById(R.id.primary_text);
        DisplayUtils.setTextAndVisibility(primaryTextView, template.getPrimaryText());

        final TextView secondaryTextView = (TextView) contentView.findViewById(R.id.secondary_text);
        DisplayUtils.setTextAndVisibility(secondaryTextView, template.getSecondaryText());

        final Action mainAction = template.getMainAction();
        // With no main action this method sets no listener, so it makes nothing tappable.
        if (mainAction != null) {
            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    getCard().getLibraryCardMetrics().reportCardTapMetric();
                    // Uses the view's own getContext() rather than the context parameter of
                    // setupContentView.
                    ActionUtils.performAction(getContext(), mainAction);
                }
            });
        }

    }

    @Override
    public String getUniqueIdentifier() {
        return Template7CardView.class.getSimpleName();
    }

    @Override
    public Class<? extends Template> getTemplateClass() {
        return Template7.class;
    }
}
