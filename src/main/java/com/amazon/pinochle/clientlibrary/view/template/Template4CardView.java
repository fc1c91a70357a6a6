package com.amazon.pinochle.clientlibrary.view.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.device.context.card.ui.Action;
import com.amazon.device.context.card.ui.Template;
import com.amazon.device.context.card.ui.Template4;
import com.amazon.device.context.card.ui.Template4Item;
import com.amazon.pinochle.clientlibrary.utils.ActionUtils;
import com.amazon.pinochle.clientlibrary.utils.DisplayUtils;
import com.amazon.pinochle.clientlibrary.utils.LayoutUtils;
import com.amazon.software.pinochle.clientlibrary.R;

import java.util.List;

/**
 * View for Template4.  Each template item is rendered in one row.
 */
public class Template4CardView extends CardView
{
    public Template4CardView(Context context)
    {
        super(context);
    }

    @Override
    protected int getContentLayoutResourceId()
    {
        return R.layout.template4;
    }
    
    /**
     * Construct the layout for {@link Template4} content.
     * 
     * @param context
     *            An Android context
     * @param contentView
     *            The {@link ViewGroup} within the {@link CardView} in which to
     *            construct this content view.
     * @param filteredTemplate
     *            The template to use for content construction.
     */
    protected void setupContentView(final Context context, ViewGroup contentView, Template filteredTemplate)
    {
        // inflate the items into the message container.
        ViewGroup itemContainer = (ViewGroup) contentView.findViewById(R.id.message_container);
        // Drops rows from an earlier binding so a reused view does not append the items a second
        // time.
        itemContainer.removeAllViews();

        // The cast assumes callers only pass the type returned by getTemplateClass().
        final Template4 template = (Template4) filteredTemplate;

        TextView primaryTextView = ((TextView) contentView.findViewById(R.id.primaryText));
        DisplayUtils.setTextAndVisibility(primaryTextView, template.getPrimaryText());

        TextView secondaryTextView = ((TextView) contentView.findViewById(R.id.secondaryText));
        DisplayUtils.setTextAndVisibility(secondaryTextView, template.getSecondaryText());

        // Read once, so every row in the card uses the same item layout.
        boolean buildSmallVariant = template.isSmallVariant();
        
        // iterate through the items and add them to the layout.
        List<Template4Item> templateItems = template.getItems();

        // maximumListItems caps the rows shown. For example, with a cap of 3, five items give
        // three rows, and two items give two rows.
        int maxItems = LayoutUtils.getInteger(context, R.integer.maximumListItems);
        for (int i = 0; i < maxItems && i < templateItems.size() ; i++)
        {
            View itemView = buildSingleItemView(context, templateItems.get(i), buildSmallVariant);

            if (itemView != null)
            {
                itemContainer.addView(itemView);
            }
            
            // build each item as a slightly separated row.
            if (i < templateItems.size() - 1 && i < maxItems - 1)
                itemContainer.addView(buildItemSeparator(context)); 
        }
    }

    /**
     * Builds a single row item based on {@link Template4Item}
     * 
     * @param context
     *            An Android context.
     * @param templateItem
     *            The template resource (item) from which the view is to be built.
     * @param buildSmallVariant
     *            Indicates whether to use the template4_item_small layout.
     * @return A view representing the template item.
     */
    private View buildSingleItemView(final Context context, Template4Item templateItem, boolean buildSmallVariant)
    {
        View itemView;
        if (buildSmallVariant)
        {
            itemView = LayoutUtils.inflateLayout(context, R.layout.template4_item_small, null);
        }
        else
        {
            itemView = LayoutUtils.inflateLayout(context, R.layout.template4_item, null);
        }

        String primaryText = templateItem.getPrimaryText();
        String secondaryText = templateItem.getSecondaryText();
        String tertiaryText = templateItem.getTertiaryText();
        String timeText = templateItem.getTimeText();
        String imageUri = templateItem.getImage();
        String badgeText = templateItem.getBadgeText();

        ImageView avatarImageView = (ImageView) itemView.findViewById(R.id.localImage);
        // The image URI is passed on even when null; showing or hiding the view is left to
        // setImageAndVisibility.
        DisplayUtils.setImageAndVisibility(mCard, avatarImageView, imageUri, R.id.localImage);

        TextView primaryMessage = ((TextView) itemView.findViewById(R.id.primaryMessage));
        DisplayUtils.setTextAndVisibility(primaryMessage, primaryText);

        TextView secondaryMessage = ((TextView) itemView.findViewById(R.id.secondaryMessage));
        DisplayUtils.setTextAndVisibility(secondaryMessage, secondaryText);

        TextView tertiaryMessage = ((TextView) itemView.findViewById(R.id.tertiaryMessage));
        // Only the tertiary line is rendered as HTML; the other lines are plain text.
        DisplayUtils.setHtmlAndVisibility(tertiaryMessage, tertiaryText);

        TextView primaryExtrasMessage = ((TextView) itemView.findViewById(R.id.primaryExtrasMessage));
        DisplayUtils.setTextAndVisibility(primaryExtrasMessage, timeText);

        TextView badgeMessage = ((TextView) itemView.findViewById(R.id.callCount));
        DisplayUtils.setTextAndVisibility(badgeMessage, badgeText);

        // hook up the main action to the layout.
        final Action action = templateItem.getAction();
        
        // Each row carries its own action; there is no card-wide action, and rows without one get
        // no listener.
        if (action != null)
        {
            itemView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    getCard().getLibraryCardMetrics().reportCardTapMetric();
                    ActionUtils.performAction(context, action);
                }
            });
        }
        
        return itemView;
    }
    
    /**
     * Builds a separator between items.
     * 
     * @param context
     *            An Android context.
     * @return The separator view.
     */
    protected View buildItemSeparator(Context context)
    {
        // Each call inflates a new divider because a view can have only one parent, so one
        // separator cannot be added twice.
        return LayoutUtils.inflateLayout(context, R.layout.item_divider, null);
    }
    
    @Override
    public String getUniqueIdentifier()
    {
        return Template4CardView.class.getSimpleName();
    }

    @Override
    public Class<? extends Template> getTemplateClass()
    {
        return Template4.class;
    }
}
