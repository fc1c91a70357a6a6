/*
 * Creates impression, tap, dismissal and session feedback objects. Each public method passes a new
 * instance through fill, which sets the shared fields and a random id, and then sets only the
 * fields that kind of feedback carries. The factory keeps no state, so its methods can be called
 * in any order.
 */
package com.amazon.device.context;

import com.amazon.pinochle.model.common.DismissalFeedback;
import com.amazon.pinochle.model.common.Feedback;
import com.amazon.pinochle.model.common.ImpressionFeedback;
import com.amazon.pinochle.model.common.SessionFeedback;
import com.amazon.pinochle.model.common.TapFeedback;

import java.util.TimeZone;
import java.util.UUID;

/**
 * Builds the feedback the panel reports to the platform, each with a new client id.
 */
public class FeedbackFactory {

    private static final String CARD_ORIGIN = "DEVICE";
    private static final String NO_REQUEST_ID = "no-request-id";
    private static final int NO_POSITION = -1;

    public ImpressionFeedback newImpressionFeedback(String requestId, String sessionId, long reportTime,
                                                    int position) {
        return fill(new ImpressionFeedback(), requestId, sessionId, reportTime, position);
    }

    public TapFeedback newTapFeedback(String requestId, String sessionId, long reportTime, int position,
                                      String tapTarget) {
        TapFeedback feedback = fill(new TapFeedback(), requestId, sessionId, reportTime, position);
        feedback.setTapTarget(tapTarget);
        return feedback;
    }

    public DismissalFeedback newDismissFeedback(String requestId, String sessionId, long reportTime,
                                                int position) {
        return fill(new DismissalFeedback(), requestId, sessionId, reportTime, position);
    }

    /**
     * The current card count has no field in SessionFeedback and is not sent.
     */
    public SessionFeedback newSessionFeedback(String sessionId, int startOfSessionCardCount, int currentCardCount,
                                              long reportTime, long sessionDuration, String exitReason) {
        // Session feedback has no request or card position, so fill is given the no-request-id
        // marker and -1; the int start count is widened to long for its setter.
        SessionFeedback feedback = fill(new SessionFeedback(), NO_REQUEST_ID, sessionId, reportTime, NO_POSITION);
        feedback.setStartOfSessionCardCount((long) startOfSessionCardCount);
        feedback.setSessionDuration(sessionDuration);
        feedback.setExitReason(exitReason);
        return feedback;
    }

    private static <T extends Feedback> T fill(T feedback, String requestId, String sessionId, long reportTime,
                                               int position) {
        // Each call draws a new random UUID, so building the same event twice gives two different
        // feedback ids.
        feedback.setId(UUID.randomUUID().toString());
        feedback.setRequestId(requestId);
        feedback.setSessionId(sessionId);
        feedback.setPosition(position);
        feedback.setCardOrigin(CARD_ORIGIN);
        feedback.setGmtTime(reportTime);
        // Local time is the report time shifted by the default zone's offset at that instant,
        // daylight saving included, with reportTime read as epoch milliseconds; in a zone two
        // hours ahead of GMT, 1,000,000 becomes 1,000,000 + 7,200,000 = 8,200,000.
        feedback.setLocalTime(reportTime + TimeZone.getDefault().getOffset(reportTime));
        return feedback;
    }
}
