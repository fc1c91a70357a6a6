/*
 * Carries a feedback and its card across process boundaries as two JSON strings, by implementing
 * Parcelable. The constructors that take objects serialize eagerly and fall back to an empty
 * string when serialization fails, logging a warning instead of throwing. getFeedbackObject
 * reverses the feedback side and returns null on a parse failure, while the card is only ever
 * exposed as a string.
 */
package com.amazon.device.context;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.device.context.card.Card;
import com.amazon.pinochle.model.common.Feedback;

public class FeedbackWrapper implements Parcelable {

    private static final String TAG = FeedbackWrapper.class.getSimpleName();
    /**
     * Static helpers are shared by every instance, so serialization uses one mapper configuration
     * throughout.
     */
    private final static ExtTypesHelper EXT_TYPES_HELPER = new ExtTypesHelper();
    private final static ModelTypesHelper MODEL_TYPES_HELPER = new ModelTypesHelper();

    private final String mFeedback;
    private final String mCard;

    public FeedbackWrapper(final Feedback feedback, final Card card) {
        // Stays empty if the helper throws, so construction never fails because of bad input.
        String feedbackString = "";
        try {
            feedbackString = MODEL_TYPES_HELPER.writeFeedbackAsString(feedback);
        } catch (final ProcessingException e) {
            Log.w(TAG, "Error serializing feedback into JSON");
        }
        String cardString = "";
        try {
            cardString = EXT_TYPES_HELPER.writeCardAsString(card);
        } catch (final ProcessingException e) {
            Log.w(TAG, "Error serializing feedback into JSON");
        }

        mFeedback = feedbackString;
        mCard = cardString;
    }

    /**
     * The card string is stored as given, with no validation.
     */
    public FeedbackWrapper(final Feedback feedback, final String card) {
        String feedbackString = "";
        try {
            feedbackString = MODEL_TYPES_HELPER.writeFeedbackAsString(feedback);
        } catch (final ProcessingException e) {
            Log.w(TAG, "Error serializing feedback into JSON");
        }

        mFeedback = feedbackString;
        mCard = card;
    }

    public FeedbackWrapper(final String feedback, final String card) {
        mFeedback = feedback;
        mCard = card;
    }

    public FeedbackWrapper(final Parcel in) {
        // Must read in the same order that writeToParcel writes, feedback first and then card;
        // changing the order on either side would exchange the two fields.
        mFeedback = in.readString();
        mCard = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mFeedback);
        dest.writeString(mCard);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<FeedbackWrapper> CREATOR = new Creator<FeedbackWrapper>() {
        @Override
        public FeedbackWrapper createFromParcel(final Parcel in) {
            return new FeedbackWrapper(in);
        }

        @Override
        public FeedbackWrapper[] newArray(final int size) {
            return new FeedbackWrapper[size];
        }
    };

    public String getCard() {
        return mCard;
    }

    public String getFeedback() {
        return mFeedback;
    }

    /**
     * Returns null rather than throwing when the stored string cannot be read as a Feedback.
     */
    public Feedback getFeedbackObject() {
        Feedback feedback = null;
        try {
            feedback = MODEL_TYPES_HELPER.readFeedback(mFeedback);
        } catch (final ProcessingException e) {
            Log.w(TAG, "Error reading feedback object from JSON");
        }
        return feedback;
    }
}
