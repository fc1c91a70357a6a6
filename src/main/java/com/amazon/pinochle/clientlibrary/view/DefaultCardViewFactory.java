package com.amazon.pinochle.clientlibrary.view;

import android.content.Context;

import com.amazon.device.context.card.ui.Template;
import com.amazon.device.context.card.ui.Template1;
import com.amazon.device.context.card.ui.Template10;
import com.amazon.device.context.card.ui.Template11;
import com.amazon.device.context.card.ui.Template2;
import com.amazon.device.context.card.ui.Template3;
import com.amazon.device.context.card.ui.Template4;
import com.amazon.device.context.card.ui.Template5;
import com.amazon.device.context.card.ui.Template6;
import com.amazon.device.context.card.ui.Template7;
import com.amazon.device.context.card.ui.Template8;
import com.amazon.device.context.card.ui.Template9;
import com.amazon.pinochle.clientlibrary.utils.LogUtils;
import com.amazon.pinochle.clientlibrary.view.template.CardView;
import com.amazon.pinochle.clientlibrary.view.template.FallbackCardView;
import com.amazon.pinochle.clientlibrary.view.template.Template10CardView;
import com.amazon.pinochle.clientlibrary.view.template.Template11CardView;
import com.amazon.pinochle.clientlibrary.view.template.Template1CardView;
import com.amazon.pinochle.clientlibrary.view.template.Template2CardView;
import com.amazon.pinochle.clientlibrary.view.template.Template3CardView;
import com.amazon.pinochle.clientlibrary.view.template.Template4CardView;
import com.amazon.pinochle.clientlibrary.view.template.Template5CardView;
import com.amazon.pinochle.clientlibrary.view.template.Template6CardView;
import com.amazon.pinochle.clientlibrary.view.template.Template7CardView;
import com.amazon.pinochle.clientlibrary.view.template.Template8CardView;
import com.amazon.pinochle.clientlibrary.view.template.Template9CardView;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;

/**
 * The DefaultCardViewFactory is used to generate a CardView object based on the available
 * templates in a Card object passed by the platform.
 */
public class DefaultCardViewFactory implements CardViewFactory {
	/**
	 * Default view class to use if its unable to determine one from the template classes.
	 */
	private final static Class<? extends CardView> DEFAULT_CARD_VIEW_CLASS = Template4CardView.class;

	/**
	 * Maps each supported template class to the card view class that renders it.
	 */
	private static HashMap<Class<? extends Template>, Class<? extends CardView>> sCardTemplateViewMap = new HashMap<Class<? extends Template>, Class<? extends CardView>>();

	static {
		// Keys are exact classes, and lookups use getClass(). A subclass of a listed template is
		// not found, and it gets DEFAULT_CARD_VIEW_CLASS.
		sCardTemplateViewMap.put(Template1.class, Template1CardView.class);
		sCardTemplateViewMap.put(Template2.class, Template2CardView.class);
		sCardTemplateViewMap.put(Template3.class, Template3CardView.class);
		sCardTemplateViewMap.put(Template4.class, Template4CardView.class);
		sCardTemplateViewMap.put(Template5.class, Template5CardView.class);
		sCardTemplateViewMap.put(Template6.class, Template6CardView.class);
		sCardTemplateViewMap.put(Template7.class, Template7CardView.class);
		sCardTemplateViewMap.put(Template8.class, Template8CardView.class);
		sCardTemplateViewMap.put(Template9.class, Template9CardView.class);
		sCardTemplateViewMap.put(Template10.class, Template10CardView.class);
		sCardTemplateViewMap.put(Template11.class, Template11CardView.class);
	}

	public DefaultCardViewFactory() {
	}

	@Override
	public CardView getCardViewForType(Context context, List<Template> templates) {
		// Convert template list into class by choosing one template type
		CardView cardView;
		// A null or empty list gets FallbackCardView, not DEFAULT_CARD_VIEW_CLASS.
		if (templates == null || templates.isEmpty()) {
			cardView = getDefaultCardView(context);
		} else {
			// If no template in the list is supported, this is null, and the class overload
			// returns FallbackCardView.
			Class<? extends Template> templateClass = chooseTemplateClass(templates);
			cardView = getCardViewForType(context, templateClass);
		}

		return cardView;
	}

	@Override
	public CardView getCardViewForType(Context context, Template template) {
		// Check for null, convert template into class, then return view class for that template
		CardView cardView;
		if (template == null) {
			cardView = getDefaultCardView(context);
		} else {
			// Uses the runtime class, so the map lookup follows the subclass-exact rule above.
			Class<? extends Template> templateClass = template.getClass();
			cardView = getCardViewForType(context, templateClass);
		}

		return cardView;
	}

	/**
	 * Returns a card view for the template specified by class.
	 *
	 * @param context host context
	 * @param templateClass format class
	 * @return card view for that type
	 */
	@Override
	public CardView getCardViewForType(Context context, Class<? extends Template> templateClass) {
		// Use the default card type if no templates are passed - this state isn't valid
		CardView cardView;
		if (templateClass == null) {
			cardView = getDefaultCardView(context);
		} else {
			// Get target class or fall back to a default
			Class<? extends CardView> cardViewClass = getCardViewClass(templateClass);
			// A non-null but unmapped class falls back to Template4CardView. FallbackCardView is
			// kept for null input and failed construction. Classes from chooseTemplateClass are
			// always mapped, so this branch is reached only through the other two entry points.
			if (cardViewClass == null) {
				cardViewClass = DEFAULT_CARD_VIEW_CLASS;
			}

			// Create the view object using reflection
			try {
				// Instantiate the class to create card views
				Constructor<? extends CardView> constructor = cardViewClass.getConstructor(Context.class);
				// getConstructor finds only a public constructor taking exactly a Context. A view
				// class without one, or any exception it throws, ends in FallbackCardView.
				cardView = constructor.newInstance(context);
			} catch (Exception e) {
				// Unable to create the view from the target class. Fall back to default one and log the error
				LogUtils.error(this, "Could not instantiate card view class", e);
				cardView = getDefaultCardView(context);
			}
		}

		return cardView;
	}

	/**
	 * Returns the default view instance to use if no template class could be found.
	 *
	 * @param hostContext host application context
	 * @return default view instance
	 */
	private CardView getDefaultCardView(Context hostContext) {
		return new FallbackCardView(hostContext);
	}

	/**
	 * This method figures out which template is to be used if multiple templates are available as
	 * there are cards with multiple templates. If there are no templates, it will return null.
	 *
	 * @param templates list of templates.
	 * @return Chosen template class
	 */
	private Class<? extends Template> chooseTemplateClass(List<Template> templates) {
		Class<? extends Template> chosenTemplate = null;

		// Check for null
		if (templates != null && !templates.isEmpty()) {
			// The last supported template wins and unsupported ones are skipped. For example,
			// [Template2, UnknownTemplate, Template7] chooses Template7.
			for (Template template : templates) {
				// Look up the template class - the last supported one in the list is chosen
				Class<? extends Template> templateClass = template.getClass();
				if (containsTemplateClass(templateClass)) {
					chosenTemplate = templateClass;
				}
			}
		}

		return chosenTemplate;
	}

	/**
	 * @return the CardView class associated with the specified template class, null otherwise
	 */
	protected Class<? extends CardView> getCardViewClass(Class<? extends Template> templateClass) {
		// Subclasses overriding this or containsTemplateClass must keep the two in agreement.
		// chooseTemplateClass filters with one, and the view lookup uses the other.
		return sCardTemplateViewMap.get(templateClass);
	}

	/**
	 * @return true if a the specified template class can be parsed, false otherwise
	 */
	protected boolean containsTemplateClass(Class<? extends Template> templateClass) {
		return sCardTemplateViewMap.containsKey(templateClass);
	}

}
