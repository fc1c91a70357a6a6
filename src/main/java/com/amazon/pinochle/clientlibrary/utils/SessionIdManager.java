package com.amazon.pinochle.clientlibrary.utils;

import java.util.UUID;

/**
 * Manages session generation and session data. A session stays valid until it is deliberately ended.
 */
public class SessionIdManager {
    public static final String NO_ACTIVE_SESSION = "no-active-session";

    /**
     * The instance is created lazily under the class lock by getInstance and never replaced.
     */
    private static SessionIdManager sInstance = null;

    private String mSessionId;
    private long mSessionStartTime;
    private int mStartOfSessionCardCount;

    public static synchronized SessionIdManager getInstance() {
        if (sInstance == null) {
            sInstance = new SessionIdManager();
        }

        return sInstance;
    }

    /**
     * Starts a session and returns its ID. If an active session is already in progress, it keeps the current
     * session ID and resets the session start timer and card count.
     * @return the current session ID.
     */
    public synchronized String startSession() {
        // if a session is already active, log a message and reset the session start timer as well as card counts
        if (mSessionId != null) {
            LogUtils.debug(this, "Existing session is already in progress [sessionId=" + mSessionId
                               + "]. Resetting start timer and card count.");
        } else { // current session id is null, generate a new id
            // A new random id is made only when no session is active. An ongoing session keeps its
            // id.
            mSessionId = UUID.randomUUID().toString();
        }
        // in either case, reset the session start timer and card counts
        mSessionStartTime = System.currentTimeMillis();
        // The card count returns to 0, so setStartOfSessionCardCount must be called after
        // startSession or its value is lost.
        mStartOfSessionCardCount = 0;

        return mSessionId;
    }

    /**
     * Resets the session id string (sets it to {@code null}) and returns a {@link Session} object containing the
     * previous session id string and session duration.
     *
     * If the current session id is {@code null}, it logs a warning and returns {@code null}.
     * @return {@link Session} object containing previous session information, or {@code null} if the current session
     * id is {@code null}.
     */
    public synchronized Session endSession() {
        Session session = null;

        if (mSessionId == null) {
            LogUtils.warn(this, "Cannot end session when current session id is null.");
        } else {
            String previousSessionId = mSessionId;
            // The duration is wall-clock milliseconds since the last startSession call, including
            // a restart of an already active session.
            long duration = System.currentTimeMillis() - mSessionStartTime;
            // Start time and card count are left unchanged here, and the next startSession
            // overwrites both.
            mSessionId = null;
            session = new Session(previousSessionId, duration, mStartOfSessionCardCount);
        }

        return session;
    }

    /**
     * Returns the current session id. If the current session id is {@code null}, it returns
     * {@link #NO_ACTIVE_SESSION}.
     * @return the current session id, or {@link #NO_ACTIVE_SESSION} if the current session id is {@code null}.
     */
    public synchronized String getCurrentSessionId() {
        // This never returns null. Callers compare the result with NO_ACTIVE_SESSION to detect
        // that no session is active.
        return mSessionId == null ? NO_ACTIVE_SESSION : mSessionId;
    }

    /**
     * Updates the number of cards available to the user at the start of the session.
     * @param cardCount the number of cards available to the user at the start of the session.
     */
    public synchronized void setStartOfSessionCardCount(final int cardCount) {
        mStartOfSessionCardCount = cardCount;
    }

    /**
     * The first getInstance call already starts a session, so a new manager always has an active
     * id.
     */
    private SessionIdManager() {
        startSession();
    }
}
