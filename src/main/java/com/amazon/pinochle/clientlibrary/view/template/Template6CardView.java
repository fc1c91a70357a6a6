/*
 * Renders a Template6 card as a vertical list of item rows, each inflated from its own layout and
 * separated by divider views. setupContentView clears the container, casts the template and walks
 * its items in order. buildSingleItemView fills one row's image and text fields and wires its tap
 * handler, and buildItemSeparator supplies each divider. A tapped row reports a card tap metric
 * through the inherited getCard() before running the item's action.
 */
package com.amazon.pinochle.clientlibrary.view.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.device.context.card.ui.Action;
import com.amazon.device.context.card.ui.Template;
import com.amazon.device.context.card.ui.Template6;
import com.amazon.device.context.card.ui.Template6Item;
import com.amazon.pinochle.clientlibrary.utils.ActionUtils;
import com.amazon.pinochle.clientlibrary.utils.DisplayUtils;
import com.amazon.pinochle.clientlibrary.utils.LayoutUtils;
import com.amazon.software.pinochle.clientlibrary.R;

import java.util.List;

/**
 * A Template6 with multiple items vertically stacked.
 * <p/>
 * This is a concrete implementation of a {@link CardView} that handles a
 * {@link Template6} instance.
 */
public class Template6CardView extends CardView {

    public Template6CardView(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutResourceId() {
        return R.layout.template6;
    }

    @Override
    protected void setupContentView(Context context, ViewGroup contentView, Template filteredTemplate) {

        final ViewGroup itemContainer =
                (ViewGroup) contentView.findViewById(R.id.message_container);
        // Clearing first keeps rows from piling up when the same content view is bound again.
        itemContainer.removeAllViews();

        // The cast assumes the template is a Template6, the class getTemplateClass reports; any
        // other type throws ClassCastException here.
        final Template6 template = (Template6) filteredTemplate;

        final List<Template6Item> templateItems = template.getItems();
        for (int i = 0; i < templateItems.size(); i++) {
            final View itemView = buildSingleItemView(context, templateItems.get(i));
            if (itemView != null) {
                itemContainer.addView(itemView);
            }

            // A divider goes after every index but the last, so three items give item, divider,
            // item, divider, item; an empty list adds nothing at all.
            if (i < templateItems.size() - 1) {
                itemContainer.addView(buildItemSeparator(context));
            }
        }
    }

    private View buildSingleItemView(final Context context, final Template6Item templateItem) {
        // Each row is a fresh view from the template6_item layout; the lookups below search only
        // inside it.
        final View itemView = LayoutUtils.inflateLayout(context, R.layout.template6_item, null);

        // Process card contents.
        final String primaryText = templateItem.getPrimaryText();
        final String secondaryText = templateItem.getSecondaryText();
        final String tertiaryText = templateItem.getTertiaryText();
        final String timeText = templateItem.getTimeText();
        final String imageUri = templateItem.getImage();
        final String badgeText = templateItem.getBadgeText();

        final ImageView avatarImageView = (ImageView) itemView.findViewById(R.id.localImage);
        // Loading the image and setting the avatar's visibility are left to DisplayUtils, which
        // also receives the card and the view id.
        DisplayUtils.setImageAndVisibility(mCard, avatarImageView, imageUri, R.id.localImage);

        final TextView primaryMessage = (TextView) itemView.findViewById(R.id.primaryMessage);
        DisplayUtils.setTextAndVisibility(primaryMessage, primaryText);

        final TextView secondaryMessage = (TextView) itemView.findViewById(R.id.secondaryMessage);
        // Only the secondary line passes the extra true flag to setTextAndVisibility; the other
        // text fields use the two-argument form.
        DisplayUtils.setTextAndVisibility(secondaryMessage, secondaryText, true);

        final TextView tertiaryMessage = (TextView) itemView.findViewById(R.id.tertiaryMessage);
        DisplayUtils.setTextAndVisibility(tertiaryMessage, tertiaryText);

        final TextView primaryExtrasMessage = (TextView) itemView.findViewById(R.id.primaryExtrasMessage);
        DisplayUtils.setTextAndVisibility(primaryExtrasMessage, timeText);

        // The badge text is shown in the view with id callCount.
        final TextView badgeMessage = (TextView) itemView.findViewById(R.id.callCount);
        DisplayUtils.setTextAndVisibility(badgeMessage, badgeText);

        final Action action = templateItem.getAction();
        // Rows without an action get no click listener; on a tap the metric is recorded before the
        // action runs with the Context passed to this method.
        if (action != null) {
            itemView.setOnClickListener(new OnClickListener() {
                public void onClick(final View view) {
                    getCard().getLibraryCardMetrics().reportCardTapMetric();
                    ActionUtils.performAction(context, action);
                }
            });
        }

        return itemView;
    }

    /**
     * Creates the horizontal divider view.  Override to provide a different style.
     * @return view to add as the divider between items
     */
    protected View buildItemSeparator(final Context context) {
        // Each call inflates a new divider, because an Android view that already has a parent
        // cannot be added to the container again.
        return LayoutUtils.inflateLayout(context, R.layout.item_divider, null);
    }

    @Override
    public String getUniqueIdentifier() {
        // Returns the simple class name, "Template6CardView", as this view's identifier.
        return Template6CardView.class.getSimpleName();
    }

    @Override
    public Class<? extends Template> getTemplateClass() {
        return Template6.class;
    }
}
