package com.amazon.pinochle.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.device.context.ExtTypesHelper;
import com.amazon.device.context.ProcessingException;
import com.amazon.device.context.card.Card;

/**
 * Parcelable feedback record sent from the right panel. Every field except the card origin is
 * fixed at construction, and instances are built only through the static factories,
 * getCardMetadataFeedback or the parcel.
 */
public class CardFeedback implements Parcelable {
    public static final String NO_REQUEST_ID = "no-request-id";
    public static final String NO_CARD_DATA = "{}";
    public static final int NO_POSITION = -1;
    public static final String NO_SESSION_ID = "no-session-id";
    public static final int DEFAULT_SCORE = 0;
    public static final long DEFAULT_DURATION = 0L;
    public static final String DEFAULT_TAP_TARGET = "no-tap-target";
    public static final String DEFAULT_EXIT_REASON = "no-exit-reason";
    public static final int DEFAULT_START_OF_SESSION_CARD_COUNT = 0;
    public static final int DEFAULT_END_OF_SESSION_CARD_COUNT = 0;

    private static final String TAG = "CardFeedback";

    public enum FeedbackType {
        DISMISSAL("com.amazon.pinochle.model.common#DismissalFeedback"),
        IMPRESSION("com.amazon.pinochle.model.common#ImpressionFeedback"),
        CLICKTHROUGH("com.amazon.pinochle.model.common#TapFeedback"),
        SESSION("com.amazon.pinochle.model.common#SessionFeedback"),
        USEFULNESS("com.amazon.pinochle.model.common#UsefulnessFeedback"),
        CARD_METADATA("com.amazon.pinochle.model.common#CardMetadataFeedback"),
        /**
         * HIDDEN has no model type, so getModelType returns null for it and callers must allow for
         * that.
         */
        HIDDEN(null);

        private final String mModelType;
        FeedbackType(final String modelType) {
            mModelType = modelType;
        }
        public String getModelType() {
            return mModelType;
        }
    }

    private final FeedbackType mFeedbackType;
    private final String mRequestId;
    private final long mFeedbackReportTime;
    private final int mPosition;
    private final String mSessionId;
    /**
     * This is the only mutable field, changed through setCardOrigin after construction. It is
     * volatile so a change on one thread is seen on another. Both field constructors start it as
     * "DEVICE", while the parcel constructor restores whatever was written.
     */
    private volatile String mCardOrigin;
    private final long mDuration;
    private final int mScore;
    private final String mJsonCard;
    private final String mTapTarget;
    private final String mExitReason;
    private final int mStartOfSessionCardCount;
    private final int mEndOfSessionCardCount;

    private static final ExtTypesHelper EXT_TYPES_HELPER = new ExtTypesHelper();

    /**
     * Used for feedback kinds that carry only a card, position and session, with every other field
     * at its default.
     */
    private CardFeedback(final FeedbackType feedbackType,
            final Card card, final long feedbackReportTime, final int position, final String sessionId) {
        this(feedbackType, card, feedbackReportTime, position, sessionId, DEFAULT_DURATION,
                DEFAULT_SCORE, DEFAULT_TAP_TARGET, DEFAULT_EXIT_REASON,
                DEFAULT_START_OF_SESSION_CARD_COUNT, DEFAULT_END_OF_SESSION_CARD_COUNT);
    }

    /**
     * Creates a CardFeedback with the provided feedback type, card, and feedback report time.
     * @param card an object of type {@link Card}.
     * */
    private CardFeedback(final FeedbackType feedbackType, final Card card,
            final long feedbackReportTime, final int position,
            final String sessionId, final long duration,
            final int score, final String tapTarget, final String exitReason,
            final int startOfSessionCardCount,
            final int endOfSessionCardCount) {
        mFeedbackType = feedbackType;

        // Starts as "{}" so that a null card and a failed serialization end up the same. In both
        // cases getCardMetadataFeedback later returns null.
        String cardData = NO_CARD_DATA;
        // A null card gives NO_REQUEST_ID. Otherwise the card's own request id is stored as
        // returned.
        mRequestId = null == card ? NO_REQUEST_ID : card.getRequestId();
        mFeedbackReportTime = feedbackReportTime;
        mPosition = position;
        mSessionId = sessionId;
        mCardOrigin = "DEVICE";
        mDuration = duration;
        mScore = score;
        mTapTarget = tapTarget;
        mExitReason = exitReason;
        mStartOfSessionCardCount = startOfSessionCardCount;
        mEndOfSessionCardCount = endOfSessionCardCount;
        if (null != card) {
            try {
                cardData = EXT_TYPES_HELPER.writeCardAsString(card);
            } catch (ProcessingException exception) {
                Log.e(TAG, "Failed to read Card object into JSON string.", exception);
            }
        }
        mJsonCard = cardData;
    }

    /**
     * Takes card data that is already serialized, so a copy can be made without serializing the
     * card again. The request id and JSON are stored exactly as given.
     */
    private CardFeedback(final FeedbackType feedbackType, final String requestId, final String jsonCard,
                         final long feedbackReportTime, final int position, final String sessionId,
                         final long duration, final int score, final String tapTarget,
                         final String exitReason, final int startOfSessionCardCount,
                         final int endOfSessionCardCount) {
        mFeedbackType = feedbackType;
        mRequestId = requestId;
        mFeedbackReportTime = feedbackReportTime;
        mPosition = position;
        mSessionId = sessionId;
        mCardOrigin = "DEVICE";
        mDuration = duration;
        mScore = score;
        mTapTarget = tapTarget;
        mExitReason = exitReason;
        mJsonCard = jsonCard;
        mStartOfSessionCardCount = startOfSessionCardCount;
        mEndOfSessionCardCount = endOfSessionCardCount;
    }

    /**
     * Returns the feedback type.
     *
     * @return the feedback type.
     */
    public FeedbackType getFeedbackType() {
        return mFeedbackType;
    }

    /**
     * Returns the requestId associated with the card.
     *
     * @return the requestId associated with the card.
     */
    public String getRequestId() {
        return mRequestId;
    }

    /**
     * Returns the feedback report time.
     * @return the feedback report time.
     */
    public long getFeedbackReportTime() {
        return mFeedbackReportTime;
    }

    public int getPosition() {
        return mPosition;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getCardOrigin() {
        return mCardOrigin;
    }

    public void setCardOrigin(String cardOrigin) {
        mCardOrigin = cardOrigin;
    }

    public long getDuration() {
        return mDuration;
    }

    public int getScore() {
        return mScore;
    }

    public String getCard() {
        return mJsonCard;
    }

    public String getTapTarget() {
        return mTapTarget;
    }

    /**
     * Returns a string representation for the reason for right panel exit.
     * @return the reason for right panel exit.
     */
    public String getExitReason() {
        return mExitReason;
    }

    /**
     * Returns the number of card objects present in user's right pane at the start of user session.
     * @return number of card objects present at the start of right pane session.
     * */
    public int getStartOfSessionCardCount() {
        return mStartOfSessionCardCount;
    }

    /**
     * Returns the number of card objects present in user's right pane at the end of user session.
     * @return number of card objects present at the end of right pane session.
     * */
    public int getEndOfSessionCardCount() {
        return mEndOfSessionCardCount;
    }


    /**
     * Creates a CardFeedback that can be used for impression feedback.
     * @param card an object of type {@link Card}.
     * @param feedbackReportTime the feedback report time in milliseconds.
     * @return an object of type {@link CardFeedback}.
     * */
    public static CardFeedback newImpressionsFeedback(final Card card,
            final long feedbackReportTime, final int position, final String sessionId) {
        return new CardFeedback(FeedbackType.IMPRESSION, card, feedbackReportTime, position, sessionId);
    }

    /**
     * Creates a CardFeedback that can be used for clickthrough feedback.
     * @param card an object of type {@link Card}.
     * @param feedbackReportTime the feedback report time in milliseconds.
     * @return an object of type {@link CardFeedback}.
     * */
    public static CardFeedback newClickthroughsFeedback(final Card card,
            final long feedbackReportTime, final int position, final String sessionId,
            final String tapTarget) {
        return new CardFeedback(FeedbackType.CLICKTHROUGH, card, feedbackReportTime, position, sessionId,
                DEFAULT_DURATION, DEFAULT_SCORE, tapTarget, DEFAULT_EXIT_REASON,
                DEFAULT_START_OF_SESSION_CARD_COUNT, DEFAULT_END_OF_SESSION_CARD_COUNT);
    }

    /**
     * Creates a CardFeedback that can be used for dismiss feedback.
     * @param card an object of type {@link Card}.
     * @param feedbackReportTime the feedback report time in milliseconds.
     * @return an object of type {@link CardFeedback}.
     * */
    public static CardFeedback newDismissFeedback(final Card card,
            final long feedbackReportTime, final int position, final String sessionId) {
        return new CardFeedback(FeedbackType.DISMISSAL, card, feedbackReportTime, position, sessionId);
    }

    /**
     * Creates a CardFeedback that can be used for session feedback.
     * @param startOfSessionCardCount the number of card objects present in user's right pane at the start of user session.
     * @param endOfSessionCardCount the number of card objects present in user's right pane at the end of user session.
     * @param feedbackReportTime the feedback report time in milliseconds.
     * @param sessionId the session id.
     * @param durationOfSession the time duration for which user's right pane session was open in milliseconds.
     * @param exitReason the reason for right panel exit
     * @return an object of type {@link CardFeedback}.
     * */
    public static CardFeedback newSessionFeedback(final int startOfSessionCardCount,
                                                  final int endOfSessionCardCount,
                                                  final long feedbackReportTime,
                                                  final String sessionId,
                                                  final long durationOfSession,
                                                  final String exitReason) {
        // With no card, session feedback always has NO_REQUEST_ID and "{}" as card data. The
        // position is NO_POSITION.
        return new CardFeedback(FeedbackType.SESSION, null, feedbackReportTime,
                NO_POSITION, sessionId, durationOfSession, DEFAULT_SCORE, DEFAULT_TAP_TARGET,
                exitReason, startOfSessionCardCount, endOfSessionCardCount);
    }

    /**
     * Creates a CardFeedback that can be used for usefulness feedback.
     * @param card an object of type {@link Card}.
     * @param feedbackReportTime the feedback report time in milliseconds.
     * @return an object of type {@link CardFeedback}.
     * */
    public static CardFeedback newUsefulnessFeedback(final Card card,
            final long feedbackReportTime, final int position, final String sessionId, final int score) {
        return new CardFeedback(FeedbackType.USEFULNESS, card, feedbackReportTime, position, sessionId,
                DEFAULT_DURATION, score, DEFAULT_TAP_TARGET,
                DEFAULT_EXIT_REASON, DEFAULT_START_OF_SESSION_CARD_COUNT,
                DEFAULT_END_OF_SESSION_CARD_COUNT);
    }

    /**
     * Creates a CardFeedback that can be used for hidden feedback.
     * @param card an object of type {@link Card}.
     * @return an object of type {@link CardFeedback}.
     * */
    protected static CardFeedback newHiddenFeedback(final Card card) {
        // Stamps its own report time and uses NO_POSITION and NO_SESSION_ID, so callers supply
        // only the card.
        return new CardFeedback(FeedbackType.HIDDEN, card,
                System.currentTimeMillis(), NO_POSITION, NO_SESSION_ID);
    }

    /**
     * Derives a CARD_METADATA copy that keeps every field except the type. The copy's card origin
     * is "DEVICE" whatever this instance holds. Returns null when the card data equals "{}", which
     * covers a null card, a failed serialization and a card that serializes to exactly "{}".
     */
    public CardFeedback getCardMetadataFeedback() {
        if (!NO_CARD_DATA.equals(mJsonCard)) {
            return new CardFeedback(FeedbackType.CARD_METADATA, mRequestId, mJsonCard,
                    mFeedbackReportTime, mPosition, mSessionId, mDuration, mScore, mTapTarget,
                    mExitReason, mStartOfSessionCardCount, mEndOfSessionCardCount);
        }
        return null;
    }

    /**
     * Reads must follow writeToParcel field for field in the same order; any mismatch shifts every
     * later value. valueOf throws if the stored name is not a current FeedbackType constant, so
     * renaming a constant breaks parcels that hold the old name.
     */
    private CardFeedback(final Parcel in) {
        mRequestId = in.readString();
        mFeedbackReportTime = in.readLong();
        mFeedbackType = FeedbackType.valueOf(in.readString());
        mSessionId = in.readString();
        mCardOrigin = in.readString();
        mDuration = in.readLong();
        mScore = in.readInt();
        mJsonCard = in.readString();
        mPosition = in.readInt();
        mTapTarget = in.readString();
        mExitReason = in.readString();
        mStartOfSessionCardCount = in.readInt();
        mEndOfSessionCardCount = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This write order is the parcel format read back by the Parcel constructor. Add, remove
        // or reorder fields in both places together.
        dest.writeString(mRequestId);
        dest.writeLong(mFeedbackReportTime);
        dest.writeString(mFeedbackType.name());
        dest.writeString(mSessionId);
        dest.writeString(mCardOrigin);
        dest.writeLong(mDuration);
        dest.writeInt(mScore);
        dest.writeString(mJsonCard);
        dest.writeInt(mPosition);
        dest.writeString(mTapTarget);
        dest.writeString(mExitReason);
        dest.writeInt(mStartOfSessionCardCount);
        dest.writeInt(mEndOfSessionCardCount);
    }

    public static final Creator<CardFeedback> CREATOR
            = new Creator<CardFeedback>() {
        public CardFeedback createFromParcel(final Parcel in) {
            return new CardFeedback(in);
        }

        public CardFeedback[] newArray(final int size) {
            return new CardFeedback[size];
        }
    };
}
