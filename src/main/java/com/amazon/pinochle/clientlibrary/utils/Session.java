package com.amazon.pinochle.clientlibrary.utils;

/**
 * Represents a session within the PCL.
 */
public class Session {

    /**
     * All fields are final and set only in the constructor, so a Session never changes. The
     * constructor is protected, so only this package and subclasses can create one.
     */
    private final String mSessionId;
    private final long mDuration;
    /**
     * This is the count last set on the manager before the session ended, or 0 if none was set
     * after the last start.
     */
    private final int mStartOfSessionCardCount;

    /**
     * Creates a new session. This is an immutable object.
     * @param sessionId The session id string.
     * @param duration The duration of the session.
     * @param startOfSessionCardCount The card count at the start of the session.
     */
    protected Session(String sessionId, long duration, int startOfSessionCardCount) {
        mSessionId = sessionId;
        mDuration = duration;
        mStartOfSessionCardCount = startOfSessionCardCount;
    }

    /**
     * Returns the session id for this session.
     * @return String containing the session ID.
     */
    public String getSessionId() {
        return mSessionId;
    }

    /**
     * Returns the duration of the session (in milliseconds).
     * @return long containing duration of the session (in milliseconds).
     */
    public long getDuration() {
        return mDuration;
    }

    /**
     * Returns an integer count containing the PCL card count at the start of this session.
     * @return int containing PCL card count at the start of the session.
     */
    public int getStartOfSessionCardCount() {
        return mStartOfSessionCardCount;
    }
}
