/*
 * Fills the template2 layout from a Template2 model. Four plain-text fields and two HTML fields
 * are each shown or hidden through DisplayUtils, and an optional media image is loaded from a URI
 * or hidden. When the template carries a main action, the whole content view becomes tappable. The
 * CardView base supplies the layout id, the card and the content view; setupContentView expects
 * the Template2 type that getTemplateClass reports.
 */
package com.amazon.pinochle.clientlibrary.view.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.device.context.card.ui.Action;
import com.amazon.device.context.card.ui.Template;
import com.amazon.device.context.card.ui.Template2;
import com.amazon.pinochle.clientlibrary.utils.ActionUtils;
import com.amazon.pinochle.clientlibrary.utils.DisplayUtils;
import com.amazon.software.pinochle.clientlibrary.R;

public class Template2CardView extends CardView
{
    @SuppressWarnings("unused")
    private static final String TAG = Template2CardView.class.getSimpleName();

    public Template2CardView(Context context)
    {
        super(context);
    }

    @Override
    protected int getContentLayoutResourceId()
    {
        return R.layout.template2;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    protected void setupContentView(Context context, ViewGroup contentView, Template filteredTemplate)
    {
        // The cast throws ClassCastException for any other Template subtype, so callers must pass
        // the type named by getTemplateClass.
        Template2 template = (Template2) filteredTemplate;

        TextView primaryTextView = ((TextView) contentView.findViewById(R.id.primaryText));
        DisplayUtils.setTextAndVisibility(primaryTextView, template.getPrimaryText());

        TextView secondaryTextView = ((TextView) contentView.findViewById(R.id.secondaryText));
        // Secondary and tertiary text go through the HTML variant of the setter, unlike title,
        // primary, body1 and body2, which are set as plain text.
        DisplayUtils.setHtmlAndVisibility(secondaryTextView, template.getSecondaryText());

        TextView tertiaryTextView = ((TextView) contentView.findViewById(R.id.tertiaryText));
        DisplayUtils.setHtmlAndVisibility(tertiaryTextView, template.getTertiaryText());

        TextView titleView = (TextView) contentView.findViewById(R.id.title);
        DisplayUtils.setTextAndVisibility(titleView, template.getTitle());

        TextView body1View = (TextView) contentView.findViewById(R.id.body1);
        DisplayUtils.setTextAndVisibility(body1View, template.getBody1());

        TextView body2View = (TextView) contentView.findViewById(R.id.body2);
        DisplayUtils.setTextAndVisibility(body2View, template.getBody2());

        ImageView imageView = (ImageView) contentView.findViewById(R.id.media_image);
        // The null check lets a layout without a media_image view skip the image step entirely.
        if (imageView != null)
        {
            String mediaUri = template.getImageUri();
            // TextUtils.isEmpty is true for both null and "", so either one hides the image.
            if (!TextUtils.isEmpty(mediaUri))
                DisplayUtils.setImageAndVisibility(mCard, imageView, mediaUri, R.id.media_image);
            else
            {
                // Clearing the drawable before hiding keeps an image set on an earlier pass from
                // staying in the view.
                imageView.setImageDrawable(null);
                imageView.setVisibility(View.GONE);
            }
        }

        // hook up the go action to the layout.
        final Action mainAction = template.getMainAction();

        if (mainAction != null)
        {
            contentView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The tap metric is reported before performAction, so the tap is counted even
                    // if the action throws.
                    getCard().getLibraryCardMetrics().reportCardTapMetric();
                    ActionUtils.performAction(getContext(), mainAction);
                }
            });
        }
    }

    @Override
    public String getUniqueIdentifier()
    {
        // Returns "Template2CardView", the simple class name.
        return Template2CardView.class.getSimpleName();
    }

    @Override
    public Class<? extends Template> getTemplateClass()
    {
        return Template2.class;
    }
}
