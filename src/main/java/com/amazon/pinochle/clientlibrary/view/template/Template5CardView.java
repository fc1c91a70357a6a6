package com.amazon.pinochle.clientlibrary.view.template;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.device.context.card.ui.Action;
import com.amazon.device.context.card.ui.Template;
import com.amazon.device.context.card.ui.Template5;
import com.amazon.device.context.card.ui.Template5Item;
import com.amazon.pinochle.clientlibrary.utils.ActionUtils;
import com.amazon.pinochle.clientlibrary.utils.DisplayUtils;
import com.amazon.pinochle.clientlibrary.utils.LayoutUtils;
import com.amazon.software.pinochle.clientlibrary.R;

import java.util.List;

/**
 * View for Template5.  Each template item is rendered in one row.
 */
public class Template5CardView extends CardView
{
    public Template5CardView(Context context)
    {
        super(context);
    }

    @Override
    protected int getContentLayoutResourceId()
    {
        return R.layout.template5;
    }
    
    /**
     * Construct the layout for {@link Template5} content.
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
        // inflate the items into the container
        ViewGroup itemContainer = (ViewGroup) contentView.findViewById(R.id.message_container);
        // Drops rows from an earlier binding so a reused view does not append the items a second
        // time.
        itemContainer.removeAllViews();
        
        // iterate through the items and add them to the layout.
        final Template5 template = (Template5) filteredTemplate;
        List<Template5Item> templateItems = template.getItems();

        // Unlike Template4, every item is rendered with no cap. Separators go only between rows,
        // so three items give three rows and two separators.
        for (int i = 0; i < templateItems.size(); i++)
        {
            View itemView = buildSingleItemView(context, templateItems.get(i));

            if (itemView != null)
            {
                itemContainer.addView(itemView);
            }
            
            // build each item as a slightly separated row.
            if (i < templateItems.size() - 1)
                itemContainer.addView(buildItemSeparator(context)); 
        }
    }

    /**
     * Builds a single row item based on {@link Template5Item}
     * 
     * @param context
     *            An Android context
     * @param templateItem
     *            The template resource (item) from which the view is to be built
     * @return A view representing the template item
     */
    private View buildSingleItemView(final Context context, Template5Item templateItem)
    {
        View itemView = LayoutUtils.inflateLayout(context, R.layout.template5_item, null);

        String primaryText = templateItem.getPrimaryText();
        String imageUri = templateItem.getImage();
        String thumbnailImage = templateItem.getInlineImage();
        String secondaryText = templateItem.getSecondaryText();

        // The placeholder is used only when an inline image is present and the sub text is null or
        // empty. An empty inline image string still counts as present here.
        if (templateItem.getInlineImage() != null)
        {
            if (TextUtils.isEmpty(secondaryText))
            {
                // an item with an inline image but no text gets
                // the MMS "no text" placeholder as its sub text
                secondaryText = LayoutUtils.getString(context, R.string.mms_message_no_text);
            }
        }
        
        ImageView avatarImageView = (ImageView) itemView.findViewById(R.id.localImage);
        DisplayUtils.setImageAndVisibility(mCard, avatarImageView, imageUri, R.id.localImage);

        TextView primaryMessage = ((TextView) itemView.findViewById(R.id.primaryMessage));
        DisplayUtils.setTextAndVisibility(primaryMessage, primaryText);

        TextView secondaryMessage = ((TextView) itemView.findViewById(R.id.secondaryMessage));
        DisplayUtils.setTextAndVisibility(secondaryMessage, secondaryText);

        ImageView thumbnailImageView = (ImageView) itemView.findViewById(R.id.thumbnailImage);
        DisplayUtils.setImageAndVisibility(mCard, thumbnailImageView, thumbnailImage, R.id.thumbnailImage);

        // hook up the main action to the layout.
        final Action action = templateItem.getAction();
        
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
        
        // A color tints both the arrow overlay and the text container background. A null color
        // leaves both as the layout defines them.
        Integer color = templateItem.getColor();
        if (color != null)
        {
            Drawable overlayDrawable = LayoutUtils.getDrawable(context, R.drawable.arrow);
            // mutate() gives this row its own drawable state, so the tint does not spread to other
            // rows that load the same arrow resource.
            overlayDrawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            itemView.findViewById(R.id.localImageOverlay).setBackground(overlayDrawable);
            
            View textContainer = itemView.findViewById(R.id.textContainer);
            textContainer.setBackgroundColor(color);
        }
        
        return itemView;
    }
    
    /**
     * Builds a separator between rows
     * 
     * @param context
     *            An Android context
     * @return The separator view
     */
    protected View buildItemSeparator(Context context)
    {
        // Each call inflates a new divider because a view can have only one parent.
        return LayoutUtils.inflateLayout(context, R.layout.item_divider, null);
    }
    
    @Override
    public String getUniqueIdentifier()
    {
        return Template5CardView.class.getSimpleName();
    }

    @Override
    public Class<? extends Template> getTemplateClass()
    {
        return Template5.class;
    }
}
