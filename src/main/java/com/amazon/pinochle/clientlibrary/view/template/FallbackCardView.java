package com.amazon.pinochle.clientlibrary.view.template;

import android.content.Context;
import android.view.ViewGroup;

import com.amazon.device.context.card.ui.Template;
import com.amazon.software.pinochle.clientlibrary.R;

/**
 * A CardView that can be used when the other card views are unable to parse the card.
 *
 */
public class FallbackCardView extends CardView {
       /**
     * Construct with a mandatory Context.
     *
     * @param context The context bound to this card view.
     */
    public FallbackCardView(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutResourceId() {
        return R.layout.fallback_card_view;
    }

    @Override
    protected void setupContentView(Context context, ViewGroup contentView, Template template) {}

    @Override
    public String getUniqueIdentifier() {
        return FallbackCardView.class.getSimpleName();
    }

    @Override
    public Class<? extends Template> getTemplateClass() {
        // Template.class matches every template, so the first entry of the presentation is used.
        return Template.class;
    }
}
