/*
 * Stores an identifier string on a view under an integer tag key, and setDrawable passes a
 * drawable, with the held view, to the subclass's onDrawableReady.
 */
package com.amazon.pinochle.clientlibrary.caching;

import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class SicsImageHolder<T extends View> {
	protected T mView;
	protected int mKey;
	
	public SicsImageHolder(T view, int imageKey)
	{
		mView = view;
		mKey = imageKey;
	}
	
	protected void setDrawable(Drawable drawable) {
		onDrawableReady(mView, drawable);
	}

	public String getIdentifier() {
		return (String) mView.getTag(mKey);
	}

	public void setIdentifier(String identifier) {
		mView.setTag(mKey, identifier);
	}

	public abstract void onDrawableReady(T view, Drawable drawable);
}
