package com.amazon.pinochle.clientlibrary.view;

import android.content.Context;

import com.amazon.device.context.card.ui.Template;
import com.amazon.pinochle.clientlibrary.view.template.CardView;

import java.util.List;

/**
 * Creates card views in three ways: from a template instance, from a template class with no data
 * (for measuring), or from a list of templates for one view that can show any of them.
 */
public interface CardViewFactory {

	/**
	 * Get a card view for the template.
	 *
	 * @param context : the context from which to retrieve the view for the instantiated and updated card view.
	 * @param template : a template to retrieve the card view
	 * @return CardView for the template instance if supported.
	 */
	public CardView getCardViewForType(Context context, Template template);

	/**
	 * Get a card view WITHOUT ANY CARD DATA populated. Useful for getting the view heights or packing
	 * when the card data is not yet known.
	 * @param context : the context to create the view.
	 * @param templateClass : the class of template that would be rendered when assigning context using the
	 * {@code CardView.update()} method.
	 * @return CardView for the template if available
	 */
	public CardView getCardViewForType(Context context, Class<? extends Template> templateClass);

    /**
     * Get a suitable card view for the list of templates, which can be used to display any of the
     * specified templates.
     *
     * @param context : the context from which to retrieve the view for the instantiated and updated card view.
     * @param templates : a list of templates (e.g. Library page cards) to generate the common card view for.
     */
    public CardView getCardViewForType(Context context, List<Template> templates);

}
