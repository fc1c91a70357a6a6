package com.amazon.pinochle.clientlibrary.view.template;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.device.context.card.CardBranding;
import com.amazon.device.context.card.ui.Action;
import com.amazon.device.context.card.ui.ActionLink;
import com.amazon.device.context.card.ui.Template;
import com.amazon.pinochle.clientlibrary.card.LibraryCard;
import com.amazon.pinochle.clientlibrary.utils.ActionUtils;
import com.amazon.pinochle.clientlibrary.utils.DisplayUtils;
import com.amazon.pinochle.clientlibrary.utils.LayoutUtils;
import com.amazon.pinochle.clientlibrary.utils.LogUtils;
import com.amazon.pinochle.clientlibrary.view.CardListController;
import com.amazon.pinochle.clientlibrary.view.text.ActionLinkMovementMethod;
import com.amazon.pinochle.clientlibrary.view.text.ActionLinkSpan;
import com.amazon.software.pinochle.clientlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A common base class to most of the different {@link com.amazon.pinochle.clientlibrary.card.LibraryCard}
 * representations. 
 */
public abstract class CardView extends FrameLayout {

    /** The content view of the card, which also holds the action links. */
    private ViewGroup mContentView;

    /** The view into which the card specific content layout is inflated. */
    private ViewGroup mTemplateSpecificView;

    /** The more info view showing the more title/description when the more info action is specified. */
    private View mMoreView;

    /** Action links view that is shown on the bottom of the content view when it has action links. */
    private LinearLayout mActionLinksView;

    /** The cobranding view that is shown on the bottom of the content if the cobranding data is present. */
    private ViewGroup mCobrandingView;

    /** The image used to indicate if there is more information available. */
    private View mShowMoreIconView;

    /** The card that holds the card data. */
    protected LibraryCard mCard;

    /** Whether this card can be dismissed at runtime. */
    private boolean mIsDismissable;

    /** The card's current title. */
    private String mCurrentCardTitle;

    /**
     * A callback that receives events from the CardView and translates them to
     * events relevant to the underlying model.
     */
    private CardListController.CardCallback mCallback;

    /** Construct with a mandatory Context. */
    public CardView(Context context) {
        super(context);
        // Being clickable makes the card consume touches on itself instead of letting them pass to
        // the views beneath.
        setClickable(true);
    }

    /**
     * Setup the card view from a {@link LibraryCard}
     * @param context           App context.
     * @param card              The card to set data from.
     */
    public final void setData(Context context, LibraryCard card) {
        mCard = card;
        // The card is stored before filtering, so getCard() returns it even when no matching
        // template is found and nothing else is set up.
        Template filteredTemplate = filterTemplates(card.getData().getPresentation());
        // With no template of this view's class, the view keeps what it showed before. On a first
        // call it stays empty and its child views stay null.
        if (filteredTemplate == null) {
            LogUtils.warn(this, "Invalid card presentation - skipping setup");
        } else {
            // Inflation happens only on the first call. Later calls reuse the same child views and
            // take the dismissable state, title, content description and more icon from the new
            // template.
            initialize(context, filteredTemplate);
            // The content view is tagged with this card view so code holding only the content view
            // can get back to the card.
            mContentView.setTag(this);

            // This must follow initialize, which inflates the cobranding views it looks up. It
            // must also come before the padding step, which reads their visibility.
            setBrandingData(card);

            setupActionLinksView(context, filteredTemplate);

            setupMoreView(context, mMoreView, filteredTemplate);
            mMoreView.requestLayout();
            mMoreView.invalidate();

            setupContentView(context, mTemplateSpecificView, filteredTemplate);
            mContentView.requestLayout();
            mContentView.invalidate();

            // This runs last because it depends on the cobranding and more-icon visibility settled
            // by the steps above.
            calculateSetBottomPadding();
        }
    }

    /**
     * Set up the layout for action links if they exist. Clears existing action link
     * views if there are no action links in the card data.
     * @param context       App context.
     * @param template      Template containing the content information.
     */
    private void setupActionLinksView(Context context, Template template) {
        // A null or empty list removes the links view entirely rather than leaving an empty one
        // behind.
        List<ActionLink> actionLinks = template.getActionLinks();

        // setup card action links if they exist
        if (actionLinks != null && actionLinks.size() > 0) {
            // create the action links layout if it doesn't exist yet
            if (mActionLinksView == null) {
                // The links view is inflated without a parent and added as the content view's last
                // child. It is kept across calls, so a reused card does not rebuild it.
                mActionLinksView = (LinearLayout) LayoutUtils.inflateLayout(context, R.layout.action_links, null);
                mContentView.addView(mActionLinksView);
            } else {
                // This clears the links from the previous card so they are not duplicated.
                mActionLinksView.removeAllViews();
            }

            for (ActionLink actionLink : actionLinks) {
                addActionLinkView(context, actionLink);
            }
        } else if (mActionLinksView != null) {
            mContentView.removeView(mActionLinksView);
            mActionLinksView = null;
        }
    }

    /**
     * Add an action link to the action links layout.
     * @param context           App context.
     * @param actionLink        The action link to be added to the action links layout.
     */
    private void addActionLinkView(Context context, ActionLink actionLink) {
        // retrieve the necessary data to create the textview for the action link
        TextView actionLinkView = (TextView) LayoutUtils.inflateLayout(context, R.layout.action_link_item, null);
        // Both offsets -1 means the whole text is the link, e.g. "Open" gives 0 to 4. Any other
        // offsets are used as given and must lie within the text, or setSpan throws.
        String actionLinkText = actionLink.getText();
        int startSpan = actionLink.getStartSpan();
        int endSpan = actionLink.getEndSpan();

        // no span given: the whole text becomes the link
        if (startSpan == -1 && endSpan == -1) {
            startSpan = 0;
            endSpan = actionLinkText.length();
        }

        // set the text string to a spannable with our own action link span
        Spannable span = new SpannableString(actionLinkText);
        span.setSpan(
                new ActionLinkSpan(context, actionLink.getAction()),
                startSpan,
                endSpan,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionLinkView.setText(span);

        // Use our own ActionLinkMovementMethod so clicks reach the action link spans.
        actionLinkView.setMovementMethod(new ActionLinkMovementMethod());
        // add the view to the action links layout
        mActionLinksView.addView(actionLinkView);
    }

    /**
     * Sets a callback that receives events from the CardView and translates them to
     * events relevant to the underlying model.
     * @param callback The controller callback implementation.
     */
    public void setCardCallback(CardListController.CardCallback callback) {
        mCallback = callback;
    }

    /**
     * Initialize necessary views.
     * @param context               App context.
     * @param template              Template containing the content information.
     */
    private void initialize(Context context, Template template) {

        // This guards one-time setup; card_view is inflated straight into this FrameLayout.
        if (mContentView == null) {
            // Initialize the content views
            LayoutUtils.inflateLayout(context, R.layout.card_view, this);
            mContentView = (ViewGroup) findViewById(R.id.content_view);
            mTemplateSpecificView = (ViewGroup) findViewById(R.id.template_specific_view);
            mMoreView = findViewById(R.id.show_more);
            mShowMoreIconView = findViewById(R.id.show_more_icon);

            // Set up callback listeners.
            mShowMoreIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback and the card are read at tap time, so a later setCardCallback
                    // or setData takes effect without re-registering.
                    if (mCallback != null) {
                        mCallback.onShowMoreClicked(mCard);
                    }
                }
            });

            // The subclass layout fills the template-specific container and is not inflated again
            // when the card is reused.
            LayoutUtils.inflateLayout(context, getContentLayoutResourceId(), mTemplateSpecificView);

            // The card is made focusable so it can take focus and its content description can be
            // spoken.
            setFocusable(true);

            // Show the content view by default.
            showContentView();

            // The more view always starts hidden; only showMoreView or flipToMoreView reveals it.
            hideMoreView();
        }

        // Read on every call, so a reused view reports the current template.
        mIsDismissable = template.getDismissable();

        // A missing more title becomes an empty string so the talkback strings never get a
        // null argument.
        mCurrentCardTitle = template.getMoreTitle() != null ? template.getMoreTitle() : "";

        String contentDescription;

        if (mIsDismissable) {
            contentDescription = LayoutUtils.getString(mContext, R.string.talkbackDismissibleCardSelected, mCurrentCardTitle);
        } else {
            contentDescription = LayoutUtils.getString(mContext, R.string.talkbackUndismissibleCardSelected, mCurrentCardTitle);
        }

        setContentDescription(contentDescription);

        // Verify if more info is available.
        if (template.getMoreInfoAvailable()) {
            showMoreIcon();
        } else {
            hideMoreIcon();
        }
    } 

    public void dismiss(boolean hidden) {
        // This hides the content, the more view and the icon. The view itself stays attached and
        // its card data is kept.
        hideContentView();
        hideMoreView();
        hideMoreIcon();

        String announcement;

        // Hidden and dismissed differ only in the announcement made.
        if (hidden) {
            announcement = LayoutUtils.getString(mContext, R.string.talkbackCardHidden, mCurrentCardTitle);
        } else {
            announcement = LayoutUtils.getString(mContext, R.string.talkbackCardDismissed, mCurrentCardTitle);
        }

        announceForAccessibility(announcement);
    }

    public void flipToMoreView() {
        // Content is hidden first, yet showMoreView still reads its measured height. That value
        // keeps its last measure until the next layout pass, so the back is at least as tall as
        // the front.
        hideContentView();
        showMoreView();

        announceForAccessibility(LayoutUtils.getString(mContext, R.string.talkbackCardFlippedToBack, mCurrentCardTitle));
    }

    public void flipToContentView() {
        hideMoreView();
        showContentView();

        announceForAccessibility(LayoutUtils.getString(mContext, R.string.talkbackCardFlippedToContent, mCurrentCardTitle));
    }

    public View getContentView() {
        return mContentView;
    }
    public View getMoreView() {
        return mMoreView;
    }
    public void showContentView() {
        if (mContentView != null) {
            // This clears rotation, alpha and translation a flip animation may have left, so the
            // view does not reappear turned or faded.
            restoreViewProperties(mContentView);
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    public void hideContentView() {
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
    }

    public boolean isContentViewVisible() {
        // return the visibility of the view or false if the view is null
        return (mContentView != null) && (mContentView.getVisibility() == View.VISIBLE);
    }

    public void showMoreView() {
        if (mMoreView != null) {
            restoreViewProperties(mMoreView);
            mMoreView.setVisibility(View.VISIBLE);
            // mContentView is not null-checked here because initialize sets it together with
            // mMoreView, so a non-null more view implies a content view.
            mMoreView.setMinimumHeight(mContentView.getMeasuredHeight());
        }
    }

    public void hideMoreView() {
        if (mMoreView != null) {
            mMoreView.setVisibility(View.GONE);
        }
    }

    public boolean isMoreViewVisible() {
        return (mMoreView != null) && (mMoreView.getVisibility() == View.VISIBLE);
    }

    public void showMoreIcon() {
        if (mShowMoreIconView != null) {
            mShowMoreIconView.setVisibility(View.VISIBLE);
        }
    }

    public void hideMoreIcon() {
        if (mShowMoreIconView != null) {
            mShowMoreIconView.setVisibility(View.GONE);
        }
    }

    public void setMoreIconEnabled(boolean enabled) {
        if (mShowMoreIconView != null) {
            mShowMoreIconView.setEnabled(enabled);
        }
    }

    public void setMoreIconSelected(boolean selected) {
        if (mShowMoreIconView != null) {
            mShowMoreIconView.setSelected(selected);
        }
    }


    /**
     * Restores properties that may have been changed during the animation.
     * @param view The view to restore.
     */
    private void restoreViewProperties(View view) {
        if (view != null) {
            view.setRotationY(0.0f);
            view.setRotationX(0.0f);
            view.setAlpha(1.0f);
            view.setTranslationX(0.0f);
        }
    }

    protected void setupMoreView(Context context, View moreView, Template filteredTemplate) {
        TextView moreTitleTextView = (TextView) moreView.findViewById(R.id.show_more_title);
        TextView moreDescTextView  = (TextView) moreView.findViewById(R.id.show_more_body);
        View showMoreAction = mMoreView.findViewById(R.id.show_more_action);

        DisplayUtils.setTextAndVisibility(moreTitleTextView, filteredTemplate.getMoreTitle());
        DisplayUtils.setTextAndVisibility(moreDescTextView,  filteredTemplate.getMoreDescription());
        showMoreAction.setOnClickListener(null);
        // Each call replaces the previous listener, and the card is read at tap time.
        showMoreAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    mCallback.onDontShowAnymoreClicked(mCard);
                }
            }
        });
    }

    protected LinearLayout getActionLinksLayout() {
        return mActionLinksView;
    }

    /**
     * Gets the underlying library card.
     *
     * @return A library card instance.
     */
    public LibraryCard getCard() {
        return mCard;
    }

    /**
     * Filter through the templates to find the template that this card view cares about.
     * @param templates All the templates.
     * @return  The first template of interest or null if none of the interested templates are present.
     */
    private Template filterTemplates(List<Template> templates) {
        List<Template> result = new ArrayList<Template>();
        // A null template class matches nothing, so setData skips setup.
        Class<? extends Template> templateClass = getTemplateClass();
        if (templateClass != null) {
            // Presentation order is kept, so the first matching template wins. The list itself
            // must not be null.
            for (Template template : templates) {
                if (templateClass.isInstance(template)) {
                    result.add(template);
                }
            }
        }

        return !result.isEmpty() ? result.get(0) : null;
    }

    /**
     * Reports whether the card is dismissable at runtime.
     *
     * @return True when this card can be dismissed at runtime, false if otherwise.
     */
    public boolean isDismissable() {
        return mIsDismissable;
    }

    /**
     * Sets up the cobranding view at the very bottom of the content
     * if branding exists in the card data.
     * @param card          The library card to retrieve the branding data from.
     */
    private void setBrandingData(LibraryCard card) {
        CardBranding branding = card.getData().getBranding();

        // These views are looked up on every call and exist only after initialize has inflated
        // card_view.
        mCobrandingView = (ViewGroup) findViewById(R.id.cobranding_view);
        ViewGroup cobrandingViewItemDivider = (ViewGroup) findViewById(R.id.cobranding_item_divider);

        // With no branding the whole bar is hidden, and the padding step falls back to the
        // more-icon or default padding.
        if (branding == null) {
            mCobrandingView.setVisibility(View.GONE);
        } else {
            // Shown again in case an earlier card of this view had no branding.
            mCobrandingView.setVisibility(View.VISIBLE);
            ImageView contentBrandingImage = (ImageView) mCobrandingView.findViewById(R.id.brandingImage);
            TextView contentBrandingText = (TextView) mCobrandingView.findViewById(R.id.brandingText);
            String brandingImageData = branding.getCobrandedImage();
            final Action cobrandedAction = branding.getCobrandedAction();

            View.OnClickListener onclick = null;

            if (cobrandedAction != null) {
                // A click, not every touch event, so the action runs once per tap and not while
                // scrolling.
                onclick = new View.OnClickListener() {
                    public void onClick(View v) {
                        ActionUtils.performAction(mContext, cobrandedAction);
                    }
                };
            }

            // An image takes precedence over text, and the text view is then hidden.
            if (brandingImageData != null) {
                cobrandingViewItemDivider.setVisibility(View.VISIBLE);
                contentBrandingImage.setVisibility(View.VISIBLE);
                contentBrandingText.setVisibility(View.GONE);

                // onclick is null when there is no action, which clears any listener left from an
                // earlier card.
                contentBrandingImage.setOnClickListener(onclick);
                DisplayUtils.setImageAndVisibility(card, contentBrandingImage, brandingImageData, R.id.brandingImage);
            } else {
                String brandingText = branding.getCobrandedText();

                // With no image and null or empty text, the bar is hidden.
                if (TextUtils.isEmpty(brandingText)) {
                    mCobrandingView.setVisibility(View.GONE);
                } else {
                    cobrandingViewItemDivider.setVisibility(View.VISIBLE);
                    contentBrandingImage.setVisibility(View.GONE);
                    contentBrandingText.setVisibility(View.VISIBLE);
                    contentBrandingText.setText(brandingText);
                    contentBrandingText.setOnClickListener(onclick);
                }
            }
        }
    }

    /**
     * Calculate the bottom padding and set it onto the content view and the more info view.
     * It does this calculation by checking if the cobranding view is present and if the
     * more info available icon is hidden or removed. Both of these event change the bottom
     * padding.
     */
    private void calculateSetBottomPadding() {
        int paddingPx;

        // The order of priority is branding padding, then small-icon padding, then the default.
        if (mCobrandingView.getVisibility() == View.VISIBLE) {
            paddingPx = LayoutUtils.getDimensionPixelSize(mContext, R.dimen.contentViewBrandingBottomPadding);
        } else if (mShowMoreIconView.getVisibility() == View.VISIBLE) {
            paddingPx = LayoutUtils.getDimensionPixelSize(mContext, R.dimen.cardSmallIconPaddingBottom);
        } else {
            paddingPx = LayoutUtils.getDimensionPixelSize(mContext, R.dimen.cardContainerPaddingBottom);
        }

        // Left, top and right padding are set to 0, overriding any padding from the layout.
        mContentView.setPadding(0, 0, 0, paddingPx);
        mMoreView.setPadding(0, 0, 0, paddingPx);
    }

    // Begin abstract interface.
    /**
     * Get the layout resource ID for the card's content.
     * @return the resource ID.
     */
    protected abstract int getContentLayoutResourceId();

    /**
     * Sets up the content view. This is card specific.
     *
     * @param context   The app context.
     * @param contentView      The content view to inflate with the content from the card and template.
     * @param template   The template to inflate the contentView.
     */
    protected abstract void setupContentView(Context context, ViewGroup contentView, Template template);

    /**
     * Gets a unique identifier.
     * @return An identifier.
     */
    public abstract String getUniqueIdentifier();

    /**
     * Gets the template class that this card view is interested in.
     * @return  A template class.
     */
    public abstract Class<? extends Template> getTemplateClass();
}
