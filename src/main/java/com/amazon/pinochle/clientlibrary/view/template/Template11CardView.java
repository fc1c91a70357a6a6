/*
 * Renders the body of a Template11 card: primary and secondary headings, then a capped list of
 * item rows. Each row shows a tertiary text, a number rounded to two decimals, a signed percentage
 * coloured by its sign, two body texts and an optional tap action. CardView.setData inflates the
 * layout from getContentLayoutResourceId once, then calls setupContentView on every call.
 * setupContentView clears the old rows, builds one per item with buildSingleItemView and separates
 * them with buildItemSeparator. getTemplateClass makes CardView select the Template11
 * presentation, which the cast in setupContentView relies on.
 */
package com.amazon.pinochle.clientlibrary.view.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.device.context.card.ui.Action;
import com.amazon.device.context.card.ui.Template;
import com.amazon.device.context.card.ui.Template11;
import com.amazon.device.context.card.ui.Template11Item;
import com.amazon.pinochle.clientlibrary.utils.ActionUtils;
import com.amazon.pinochle.clientlibrary.utils.DisplayUtils;
import com.amazon.pinochle.clientlibrary.utils.LayoutUtils;
import com.amazon.software.pinochle.clientlibrary.R;

import java.util.List;

/**
 * A {@link com.amazon.pinochle.clientlibrary.card.LibraryCard} using the {@link Template11} representation.
 *
 */
public class Template11CardView extends CardView {
    /**
     * Construct with a mandatory Context.
     *
     * @param context The context bound to this card view.
     */
    public Template11CardView(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutResourceId() {
        return R.layout.template11;
    }

    @Override
    protected void setupContentView(Context context, ViewGroup contentView, Template filteredTemplate) {
        ViewGroup itemContainer = (ViewGroup) contentView.findViewById(R.id.message_container);
        // Rows left from a previous setData call on this reused view are removed before the new
        // ones are built.
        itemContainer.removeAllViews();

        // CardView hands over only the first template that is an instance of Template11, so this
        // cast matches.
        Template11 template = (Template11) filteredTemplate;
        TextView primaryTextView = (TextView) contentView.findViewById(R.id.primaryText);
        DisplayUtils.setTextAndVisibility(primaryTextView, template.getPrimaryText());
        TextView secondaryTextView = (TextView) contentView.findViewById(R.id.secondaryText);
        DisplayUtils.setTextAndVisibility(secondaryTextView, template.getSecondaryText());

        List<Template11Item> templateItems = template.getItems();
        // Items past this resource-defined cap are not shown; an empty item list leaves the
        // container empty.
        int maxItems = LayoutUtils.getInteger(context, R.integer.maximumListItems);

        for (int i = 0; i < templateItems.size() && i < maxItems; i++) {
            View itemView = buildSingleItemView(context, templateItems.get(i));
            if (itemView != null) {
                itemContainer.addView(itemView);
            }
            // The separator goes between shown rows only: with 2 items and a cap of 3 the bound is
            // 1, giving item, separator, item.
            if (i < Math.min(templateItems.size(), maxItems) - 1) {
                itemContainer.addView(buildItemSeparator(context));
            }
        }
    }

    /**
     * Construct the item view for a single item in the "items" section of template 11.
     *
     * @param context       the context
     * @param templateItem  an Item section from the template
     * @return              the View constructed for the item.
     */
    private View buildSingleItemView(final Context context, Template11Item templateItem) {
        // Inflated without a parent; the caller attaches it to the item container.
        View itemView = LayoutUtils.inflateLayout(context, R.layout.template11_item, null);
        String tertiaryText = templateItem.getTertiaryText();
        float label1 = templateItem.getLabel1();
        float label2 = templateItem.getLabel2();
        String body1 = templateItem.getBody1();
        String body2 = templateItem.getBody2();
        // Rounded to two decimals, so 3.14159 becomes "3.14"; String.format uses the default
        // locale, so the decimal separator follows it.
        String label1Text = String.format("%.2f", label1);
        String label2Text;

        // The format always prints a sign and a percent sign: 1.5 becomes "+1.50%" wrapped in
        // green, -2.25 becomes "-2.25%" wrapped in red, and 0 becomes "+0.00%" with no colour tag.
        if (label2 > 0) {
            // html font color if the numerical value (label2) is positive
            label2Text = "<font color=\"green\">" +
                    String.format("%+3.2f%%", label2) +
                    "</font>";
        } else if (label2 < 0) {
            // html font color if the numerical value (label2) is negative
            label2Text = "<font color=\"red\">" +
                    String.format("%+3.2f%%", label2) +
                    "</font>";
        } else {
            // the numerical value (label2) is zero
            label2Text = String.format("%+3.2f%%", label2);
        }

        TextView tertiaryTextView = (TextView) itemView.findViewById(R.id.tertiaryText);
        DisplayUtils.setTextAndVisibility(tertiaryTextView, tertiaryText);

        TextView label1View = (TextView) itemView.findViewById(R.id.label1);
        DisplayUtils.setTextAndVisibility(label1View, label1Text);

        TextView label2View = (TextView) itemView.findViewById(R.id.label2);
        // Set as HTML rather than plain text so that the font tag built above colours the
        // percentage.
        DisplayUtils.setHtmlAndVisibility(label2View, label2Text);

        TextView body1View = (TextView) itemView.findViewById(R.id.body1);
        DisplayUtils.setTextAndVisibility(body1View, body1);

        TextView body2View = (TextView) itemView.findViewById(R.id.body2);
        DisplayUtils.setTextAndVisibility(body2View, body2);

        final Action action = templateItem.getAction();
        // Without an action the row gets no click listener.
        if (action != null) {
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap metric is reported before the item's action is performed.
                    getCard().getLibraryCardMetrics().reportCardTapMetric();
                    ActionUtils.performAction(context, action);
                }
            });
        }

        return itemView;
    }

    /**
     * Create the item separator to be placed between two items.
     *
     * @param context   the context
     * @return          the separator view
     */
    protected View buildItemSeparator(Context context) {
        // A fresh divider is inflated per call, since a single view can have only one parent in
        // the container.
        return LayoutUtils.inflateLayout(context, R.layout.item_divider, null);
    }

    @Override
    public String getUniqueIdentifier() {
        return Template11CardView.class.getSimpleName();
    }

    @Override
    public Class<? extends Template> getTemplateClass() {
        return Template11.class;
    }
}
