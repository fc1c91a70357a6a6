package com.amazon.pinochle.clientlibrary.card;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.amazon.software.pinochle.clientlibrary.R;

/**
 * Simple, little util class that encapsulates the logic to ellipsize a string
 * on word boundaries. Ellipsizing is a tricky issue, in this case we're making
 * some assumptions here. We expect the string to be limited to 2 lines and
 * allow at most 1 icon.
 * 
 * Enhancement: The word boundary should have allow word fragments and/or
 * introduce new split characters such as '-' and '_'
 * 
 */
public class DisplayMessageEllipsizer {
	private static final int MAX_NUM_OF_LINES = 2;
	private static final String MORE_SYMBOL = "\u2026"; // same as '...'
	private final Context mContext;
	private final View mContainer;
	private final float mListViewPadding;

	public DisplayMessageEllipsizer(Context context, View listView) {
		this.mContext = context;
		this.mContainer = listView;
		final Resources r = context.getResources();

		DisplayMetrics metrics = r.getDisplayMetrics();
		if (metrics != null)
		{
		    // getDimension already converts the dimension to pixels for these metrics.
		    float defaultCardSeparationLeftInPx = r.getDimension(R.dimen.cardPadding);
		    float defaultCardSeparationRightInPx = r.getDimension(R.dimen.cardPadding);

            // The same padding dimension is used for both sides, and the sum is scaled by 0.7. For
            // example, 20px per side gives 28px.
            mListViewPadding = (defaultCardSeparationLeftInPx + defaultCardSeparationRightInPx) * 0.7f;
		}
        else
        {
            // handle the case where display metrics are not available
            mListViewPadding = 0.0f;
        }
	}

	/**
	 * 
	 * @return the available space on a single line of text
	 */
	private float getAvailableLineWidth() {
		// Before the container is laid out its width is 0, so this can be negative. Every
		// non-empty message then gets ellipsized.
		return (mContainer.getWidth() - mListViewPadding);
	}

	public CharSequence ellipsizeOnWordBoundary(final String message,
			final String icon, TextPaint textPaint) {
		return ellipsizeOnWordBoundary(message, icon, textPaint, ' ');
	}

	/**
	 * The idea here is to loop through all the words in the message string and
	 * find out when we've run over the number of lines we've allocated to
	 * display the text.
	 * 
	 * This function has been customized to only ellipsize a string to a
	 * pre-determined amount of lines. Once we've run over the allocated lines
	 * we ellipsize using a custom ellipsis symbol "..."
	 * 
	 * Note: this implementation assumes a few hard coded values
	 * 
	 * 1) string will never use more than 2 lines 2) allow for at most 1 icon
	 * 
	 * Please take care when changing any measurements
	 * 
	 * @return a CharSequence that may or may not require ellipsizing
	 */
	public CharSequence ellipsizeOnWordBoundary(String message, String icon,
			TextPaint textPaint, char splitChar) {
		CharSequence result = message;

		if (message != null && textPaint != null) {
			float availableSpace = calculateAvailableSpace(icon, textPaint);

			// A message that fits is returned as the same String, with no spans added.
			if (textPaint.measureText(message, 0, message.length()) <= availableSpace) {
				// no need to go further
			} else {

				String splitStr = new String(new char[] { splitChar });

				final float ellipsisSize = textPaint.measureText(MORE_SYMBOL, 0,
						MORE_SYMBOL.length());
				// The ellipsis width is reserved up front so it still fits after the last word
				// that is kept.
				float totalWidth = ellipsisSize;

				SpannableStringBuilder ellipsizedBuffer = new SpannableStringBuilder();

				// String.split takes a regex, so splitChar must not be a regex metacharacter.
				// Repeated separators yield empty words, and each one adds a lone separator.
				final String[] words = message.split(splitStr);

				for (String word : words) {
					boolean firstWord = (ellipsizedBuffer.length() == 0);
					final String nextWordToAdd = getNextWordToAdd(word,
							splitStr, firstWord);

					float wordWidth = textPaint.measureText(nextWordToAdd, 0,
							nextWordToAdd.length());

					totalWidth += wordWidth;

					// Uses >=, so a word that would exactly fill the remaining space is dropped as
					// well.
					if (totalWidth >= availableSpace) {
						// no more room, finish with the ellipsis
						availableSpaceExceeded(ellipsizedBuffer, word, textPaint,
								availableSpace);
						break;
					}

					ellipsizedBuffer.append(nextWordToAdd);
				}

				result = ellipsizedBuffer;
			}
		}

		return result;
	}

	/**
	 * Calculates how much we can fit in MAX_NUM_OF_LINES. This is done by
	 * getting the amount of lines we can use on screen then removing the size
	 * of any icons we may use.
	 */
	private float calculateAvailableSpace(String icon, final TextPaint textPaint) {
		float iconSize = 0.0f;
		if (icon != null) {
			// The icon is measured as text with the same paint, so it must be a string the paint
			// can measure.
			iconSize = textPaint.measureText(icon, 0, icon.length());
		}

		// Example: width 500 and padding 28 give 472 per line, so 944 for two lines. A 30px icon
		// leaves 914.
		return (getAvailableLineWidth() * MAX_NUM_OF_LINES) - iconSize;
	}

	private String getNextWordToAdd(String word, String splitStr, boolean firstWord) {
		String nextWordToAdd;
		if (firstWord) {
			nextWordToAdd = word;
		} else {
			nextWordToAdd = splitStr + word;
		}
		return nextWordToAdd;
	}

	private void availableSpaceExceeded(SpannableStringBuilder ellipsizedBuffer,
			String word, TextPaint textPaint, float availableSpace) {
		// When the very first word overflows, it is truncated with TextUtils.ellipsize to the
		// whole two-line width rather than dropped. The result is never empty.
		if (ellipsizedBuffer.length() == 0) {
			ellipsizedBuffer
					.append(TextUtils.ellipsize(word, textPaint, availableSpace, TextUtils.TruncateAt.END));
		} else {
			ellipsizedBuffer.append(MORE_SYMBOL);
		}
	}

}
