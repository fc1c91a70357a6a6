package com.amazon.pinochle.clientlibrary.view;

import android.content.Context;

import com.amazon.device.context.card.ui.Template;
import com.amazon.pinochle.clientlibrary.view.template.CardView;

import java.util.List;

/**
 * A factory capable of returning an instance of a view specific to the CheckBackLater function that
 * allows the user to request more cards when the user taps a button.
 */
public class CheckBackLaterCardViewFactory implements CardViewFactory {

	/**
	 * All three overloads ignore their template arguments and always return a new
	 * CheckBackLaterCardView. Every card built with this factory gets that view.
	 */
	@Override
	public CardView getCardViewForType(Context context, List<Template> templates) {
		return new CheckBackLaterCardView(context);
	}

	@Override
	public CardView getCardViewForType(Context context, Template template) {
		return new CheckBackLaterCardView(context);
	}

	@Override
	public CardView getCardViewForType(Context context, Class<? extends Template> templateClass) {
		return new CheckBackLaterCardView(context);
	}
	
}
