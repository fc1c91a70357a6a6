/*
 * Renders the body of a Template10 card: a primary and a secondary heading, then a capped list of
 * item rows. Each row shows an image, two messages, a rating drawn either as a bar or as an image,
 * a tertiary message and an optional tap action. CardView.setData inflates the layout from
 * getContentLayoutResourceId once, then calls setupContentView on every call. setupContentView
 * builds one row per item through buildSingleItemView and puts a buildItemSeparator divider
 * between rows. getTemplateClass tells CardView which presentation template to pick, so
 * setupContentView only ever receives Template10 instances.
 */
package com.amazon.pinochle.clientlibrary.view.template;

import amazon.widget.RatingBar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.device.context.card.ui.Action;
import com.amazon.device.context.card.ui.Template;
import com.amazon.device.context.card.ui.Template10;
import com.amazon.device.context.card.ui.Template10Item;
import com.amazon.pinochle.clientlibrary.utils.ActionUtils;
import com.amazon.pinochle.clientlibrary.utils.DisplayUtils;
import com.amazon.pinochle.clientlibrary.utils.LayoutUtils;
import com.amazon.software.pinochle.clientlibrary.R;

import java.util.List;

/**
 * A {@link com.amazon.pinochle.clientlibrary.card.LibraryCard} using the {@link Template10} representation.
 *
 */
public class Template10CardView extends CardView {
    /**
     * Construct with a mandatory Context.
     *
     * @param context The context bound to this card view.
     */
    public Template10CardView(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutResourceId() {
        return R.layout.template10;
    }

    @Override
    protected void setupContentView(Context context, ViewGroup contentView, Template filteredTemplate) {
        ViewGroup itemContainer = (ViewGroup) contentView.findViewById(R.id.message_container);
        // CardView reuses the inflated layout across setData calls, so rows from the previous card
        // are still here; clearing first stops them from piling up.
        itemContainer.removeAllViews();

        // The cast holds because CardView passes only the first presentation template that is an
        // instance of getTemplateClass(), here Template10.
        Template10 template = (Template10) filteredTemplate;
        TextView primaryTextView = (TextView) contentView.findViewById(R.id.primaryText);
        DisplayUtils.setTextAndVisibility(primaryTextView, template.getPrimaryText());
        TextView secondaryTextView = (TextView) contentView.findViewById(R.id.secondaryText);
        DisplayUtils.setTextAndVisibility(secondaryTextView, template.getSecondaryText());

        List<Template10Item> templateItems = template.getItems();
        // This resource integer caps how many rows are shown; items beyond it are dropped, and an
        // empty list produces no rows and no separators.
        int maxItems = LayoutUtils.getInteger(context, R.integer.maximumListItems);

        for (int i = 0; i < templateItems.size() && i < maxItems; i++) {
            View itemView = buildSingleItemView(context, templateItems.get(i));
            if (itemView != null) {
                itemContainer.addView(itemView);
            }
            // A separator follows every shown row except the last: with 5 items and a cap of 3 the
            // bound is 2, so the container gets item, separator, item, separator, item.
            if (i < Math.min(templateItems.size(), maxItems) - 1) {
                itemContainer.addView(buildItemSeparator(context));
            }
        }
    }

    /**
     * Construct the item view for a single item in the "items" section of template 10.
     *
     * @param context       the context
     * @param templateItem  an Item section from the template
     * @return              the View constructed for the item.
     */
    private View buildSingleItemView(final Context context, Template10Item templateItem) {
        // Inflated without a parent; setupContentView adds the returned view to the item
        // container.
        View itemView = LayoutUtils.inflateLayout(context, R.layout.template10_item, null);
        String primaryText = templateItem.getPrimaryText();
        String secondaryText = templateItem.getSecondaryText();
        String tertiaryText = templateItem.getTertiaryText();
        float rating = templateItem.getRating();
        String imageUri = templateItem.getImage();
        String ratingImgUri = templateItem.getRatingImgUri();

        ImageView avatarImageView = (ImageView) itemView.findViewById(R.id.localImage);
        // mCard was set by setData before setupContentView ran, so the card is available to the
        // image loading here.
        DisplayUtils.setImageAndVisibility(mCard, avatarImageView, imageUri, R.id.localImage);

        TextView primaryMessage = (TextView) itemView.findViewById(R.id.primaryMessage);
        DisplayUtils.setTextAndVisibility(primaryMessage, primaryText);
        TextView secondaryMessage = (TextView) itemView.findViewById(R.id.secondaryMessage);
        DisplayUtils.setTextAndVisibility(secondaryMessage, secondaryText);

        RatingBar ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
        ImageView ratingImageView = (ImageView) itemView.findViewById(R.id.ratingImage);
        // The rating goes onto the bar even when the rating image replaces it.
        ratingBar.setRating(rating);
        // A non-empty rating image URI takes precedence over the bar; a null or empty URI hides
        // the image and shows the bar instead.
        if (TextUtils.isEmpty(ratingImgUri)) {
            ratingImageView.setVisibility(View.GONE);
            ratingBar.setVisibility(View.VISIBLE);
        } else {
            ratingBar.setVisibility(View.GONE);
            DisplayUtils.setImageAndVisibility(mCard, ratingImageView, ratingImgUri, R.id.ratingImage);
        }

        TextView tertiaryMessage = (TextView) itemView.findViewById(R.id.tertiaryMessage);
        DisplayUtils.setTextAndVisibility(tertiaryMessage, tertiaryText);

        final Action action = templateItem.getAction();
        // Rows without an action get no click listener.
        if (action != null) {
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap metric is reported before the action runs, through the same card
                    // that setData stored.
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
        // Each call inflates a new view, because one divider view cannot be added to the container
        // in more than one place.
        return LayoutUtils.inflateLayout(context, R.layout.item_divider, null);
    }

    @Override
    public String getUniqueIdentifier() {
        return Template10CardView.class.getSimpleName();
    }

    @Override
    public Class<? extends Template> getTemplateClass() {
        return Template10.class;
    }
}
