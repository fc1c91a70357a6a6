/*
 * Renders a Template8 card as a vertical list of text-only rows with a divider between neighbours.
 * setupContentView empties the container, casts the template and adds each item's row in order.
 * buildSingleItemView fills the primary, secondary and tertiary text of one row and attaches a tap
 * handler when the item has an action. buildItemSeparator provides the dividers and can be
 * overridden to restyle them.
 */
package com.amazon.pinochle.clientlibrary.view.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.device.context.card.ui.Action;
import com.amazon.device.context.card.ui.Template;
import com.amazon.device.context.card.ui.Template8;
import com.amazon.device.context.card.ui.Template8Item;
import com.amazon.pinochle.clientlibrary.utils.ActionUtils;
import com.amazon.pinochle.clientlibrary.utils.DisplayUtils;
import com.amazon.pinochle.clientlibrary.utils.LayoutUtils;
import com.amazon.software.pinochle.clientlibrary.R;

import java.util.List;

/**
 * A Template8 with multiple items vertically stacked.
 * <p/>
 * This is a concrete implementation of a {@link CardView} that handles a {@link
 * Template8} instance.
 */
public class Template8CardView extends CardView {

    public Template8CardView(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutResourceId() {
        return R.layout.template8;
    }

    @Override
    protected void setupContentView(Context context, ViewGroup contentView, Template filteredTemplate) {

        // Looks up the ViewGroup with id container in the template8 layout and removes earlier
        // rows, so binding again does not duplicate them.
        final ViewGroup itemContainer = (ViewGroup) contentView.findViewById(R.id.container);
        itemContainer.removeAllViews();

        // Assumes the template is the Template8 reported by getTemplateClass; another type throws
        // ClassCastException.
        final Template8 template = (Template8) filteredTemplate;

        final List<Template8Item> templateItems = template.getItems();
        for (int i = 0; i < templateItems.size(); i++) {
            final View itemView = buildSingleItemView(context, templateItems.get(i));
            if (itemView != null) {
                itemContainer.addView(itemView);
            }

            // Dividers go only between rows: two items leave the container holding item, divider,
            // item, and a single item gets none.
            if (i < templateItems.size() - 1) {
                itemContainer.addView(buildItemSeparator(context));
            }
        }
    }

    /**
     * Creates the horizontal divider view.  Override to provide a different style.
     *
     * @return view to add as the divider between items
     */
    protected View buildItemSeparator(final Context context) {
        // A fresh divider is inflated on each call, because a view already in a parent cannot be
        // added a second time.
        return LayoutUtils.inflateLayout(context, R.layout.item_divider, null);
    }

    private View buildSingleItemView(final Context context, final Template8Item templateItem) {
        // Each row is a new view inflated from template8_item; the text views below are looked up
        // within it.
        final View itemView = LayoutUtils.inflateLayout(context, R.layout.template8_item, null);

        // Process card contents.
        final String primaryText = templateItem.getPrimaryText();
        final String secondaryText = templateItem.getSecondaryText();
        final String tertiaryText = templateItem.getTertiaryText();

        final TextView primaryMessage = (TextView) itemView.findViewById(R.id.primary);
        // All three text fields use the two-argument setTextAndVisibility, unlike the secondary
        // line in Template6CardView.
        DisplayUtils.setTextAndVisibility(primaryMessage, primaryText);

        final TextView secondaryMessage = (TextView) itemView.findViewById(R.id.secondary);
        DisplayUtils.setTextAndVisibility(secondaryMessage, secondaryText);

        final TextView tertiaryMessage = (TextView) itemView.findViewById(R.id.tertiary);
        DisplayUtils.setTextAndVisibility(tertiaryMessage, tertiaryText);

        final Action action = templateItem.getAction();
        // Only items with an action become clickable; a tap reports the metric before the action
        // runs with the captured Context.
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

    @Override
    public String getUniqueIdentifier() {
        // Returns the simple class name, "Template8CardView", as this view's identifier.
        return Template8CardView.class.getSimpleName();
    }

    @Override
    public Class<? extends Template> getTemplateClass() {
        return Template8.class;
    }
}
