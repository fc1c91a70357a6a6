package com.amazon.pinochle.clientlibrary.metrics;

/**
 * Constants and utility methods for logging pinochle metrics.
 */
public class CardMetricsHelper {
	/**
	 * Holds only constants and static helpers, so it is never instantiated.
	 */
	private CardMetricsHelper() {
	}

	// Metrics reporting and record time period
	public static final int METRICS_REPORT_PERIOD_MIN = 60; // Minutes

	/**
	 * Positions 0 to 9 are reported as their digits, and 10 or more collapse into "other". This
	 * bounds the number of distinct metric names. Negative positions stay as digits, such as "-1".
	 */
	private static final int POSITION_THRESHOLD = 10;
	private static final String POSITION_OTHER = "other";
	private static final String DELIMITER = "_";
	private static final String ALL = "ALL";

	// Counts the # of times the right panel was shown to user
	public static final String RIGHT_PANEL_OPEN_COUNTER = "rightPanelCountOpen";

	// Counts the # of times the right panel was closed
	public static final String RIGHT_PANEL_CLOSE_COUNTER = "rightPanelCountClose";

	// Amount of time the right panel was shown to user
	public static final String RIGHT_PANEL_SESSION = "rightPanelSessionTime";

	// State of the right panel's cards
	public static final String RIGHT_PANEL_CARD_STATE= "rightPanelCardState";

	// Counts the # of times cards were dismissed
	public static final String RIGHT_PANEL_CARD_DISMISS = "CardDismissCount";
	/**
	 * Evaluates to "CardDismissCount_ALL", the same as buildAllMetric(RIGHT_PANEL_CARD_DISMISS).
	 */
	public static final String RIGHT_PANEL_CARD_DISMISS_ALL = RIGHT_PANEL_CARD_DISMISS + DELIMITER + ALL;
	/**
	 * For example, buildMetric(RIGHT_PANEL_CARD_TAP, getPositionString(3)) gives "CardTapCount_3",
	 * and position 12 gives "CardTapCount_other". A null prefix throws NullPointerException from
	 * the StringBuilder constructor.
	 */
	public static String buildMetric(String prefix, String suffix) {
		return new StringBuilder(prefix).append(DELIMITER).append(suffix).toString();
	}
	public static String buildAllMetric(String prefix) {
		return buildMetric(prefix, ALL);
	}
	public static String getPositionString(int position) {
		return position < POSITION_THRESHOLD ? String.valueOf(position) : POSITION_OTHER;
	}

	// Counts the # of times cards were displayed
	public static final String RIGHT_PANEL_CARD_IMPRESSION = "CardDisplayCount";
	public static final String RIGHT_PANEL_CARD_IMPRESSION_ALL = RIGHT_PANEL_CARD_IMPRESSION + DELIMITER + ALL;

	// Counts the # of times cards were tapped
	public static final String RIGHT_PANEL_CARD_TAP = "CardTapCount";
	public static final String RIGHT_PANEL_CARD_TAP_ALL = RIGHT_PANEL_CARD_TAP + DELIMITER + ALL;

	// Counts the # of times cards show more/less info was clicked on
	public static final String RIGHT_PANEL_CARD_MORE_INFO = "CardMoreInfoCount";
	public static final String RIGHT_PANEL_CARD_MORE_INFO_ALL = RIGHT_PANEL_CARD_MORE_INFO + DELIMITER + ALL;
	public static final String RIGHT_PANEL_CARD_LESS_INFO = "CardLessInfoCount";
	public static final String RIGHT_PANEL_CARD_LESS_INFO_ALL = RIGHT_PANEL_CARD_LESS_INFO + DELIMITER + ALL;

	// Counts the # of times cards were hidden from panel
	public static final String RIGHT_PANEL_CARD_HIDE = "CardHideCount";
	public static final String RIGHT_PANEL_CARD_HIDE_ALL = RIGHT_PANEL_CARD_HIDE + DELIMITER + ALL;

	// Counts the # of cards displayed at session start
	public static final String RIGHT_PANEL_SESSION_START_CARD_COUNT = "RightPanelSessionStartCardCount";

	// Counts the # of times card failed to refresh correctly
	public static final String RIGHT_PANEL_CARD_VIEW_REFRESH_ERROR = "CardViewRefreshErrorCount";

	// Counts the # of times card sucessfully refreshed
	public static final String RIGHT_PANEL_CARD_VIEW_REFRESH_SUCCESS = "CardViewRefreshSuccessCount";

	// Counts the # of glyph errors
	public static final String RIGHT_PANEL_GLYPH_ERROR = "GlyphErrorCount";

    /**
     * Enum to represent target tapped in a Card tap event for metric purposes.
     */
    public enum CardTapTarget {
        CARD,
        LESS_INFO,
        MORE_INFO,
        HIDE_CARD;
    };

    /**
     * Enum to represent list of reasons for ending a session on the panel
     */
    public enum PanelExitReason {
        PANEL_CLOSED;
    };
}
