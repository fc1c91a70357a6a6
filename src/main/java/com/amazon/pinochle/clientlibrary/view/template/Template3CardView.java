/*
 * Fills the template3 layout from a Template3 model. The title and three text lines are each shown
 * or hidden through DisplayUtils. A media image with a gradient overlay is loaded from a URI or
 * removed, and the gradient's visibility always follows the image's. The media text block loses
 * its padding when there is no image, and a main action, when present, makes the whole content
 * view tappable.
 */
package com.amazon.pinochle.clientlibrary.view.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.device.context.card.ui.Action;
import com.amazon.device.context.card.ui.Template;
import com.amazon.device.context.card.ui.Template3;
import com.amazon.pinochle.clientlibrary.utils.ActionUtils;
import com.amazon.pinochle.clientlibrary.utils.DisplayUtils;
import com.amazon.software.pinochle.clientlibrary.R;

public class Template3CardView extends CardView
{
    public Template3CardView(Context context)
    {
        super(context);
    }

    @Override
    protected int getContentLayoutResourceId()
    {
        return R.layout.template3;
    }

    protected void setupContentView(Context context, ViewGroup contentView, Template filteredTemplate)
    {
        // The cast throws ClassCastException for any other Template subtype, so only the type
        // named by getTemplateClass may be passed.
        Template3 template = (Template3) filteredTemplate;

        TextView titleTextView = (TextView) contentView.findViewById(R.id.title_text);
        DisplayUtils.setTextAndVisibility(titleTextView, template.getTitle());

        TextView primaryTextView = ((TextView) contentView.findViewById(R.id.primary_text));
        DisplayUtils.setTextAndVisibility(primaryTextView, template.getPrimaryText());

        TextView secondaryTextView = ((TextView) contentView.findViewById(R.id.secondary_text));
        DisplayUtils.setTextAndVisibility(secondaryTextView, template.getSecondaryText());

        TextView tertiaryTextView = ((TextView) contentView.findViewById(R.id.tertiary_text));
        DisplayUtils.setTextAndVisibility(tertiaryTextView, template.getTertiaryText());

        LinearLayout mediaTextLayout = ((LinearLayout) contentView.findViewById(R.id.media_text));
        ImageView mediaImageView = (ImageView) contentView.findViewById(R.id.media_image);
        // The gradient and padding handling also sits inside this check, so a layout without a
        // media_image view leaves them untouched.
        if (mediaImageView != null)
        {
            ImageView mediaImageGradientView = (ImageView) contentView.findViewById(R.id.media_image_gradient);
            String mediaUri = template.getMediaUri();

            // A null or "" URI takes the else branch.
            if (!TextUtils.isEmpty(mediaUri))
            {
                DisplayUtils.setImageAndVisibility(mCard, mediaImageView, mediaUri, R.id.media_image);
                // The gradient is shown only together with a loaded image, so it never overlays an
                // empty slot.
                mediaImageGradientView.setVisibility(View.VISIBLE);
            }
            else
            {
                mediaImageView.setImageDrawable(null);
                mediaImageView.setVisibility(View.GONE);
                mediaImageGradientView.setVisibility(View.GONE);
                // Padding on all four sides of the media text block is set to zero only when there
                // is no media, so a card without an image drops that spacing.
                mediaTextLayout.setPadding(0, 0, 0, 0);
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
        // Returns "Template3CardView", the simple class name.
        return Template3CardView.class.getSimpleName();
    }

    @Override
    public Class<? extends Template> getTemplateClass()
    {
        return Template3.class;
    }
}
