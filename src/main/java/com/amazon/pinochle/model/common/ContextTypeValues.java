/*
 * Lists the supported context type names as string constants, each equal to its own identifier,
 * and returns them in declaration order from values().
 */
package com.amazon.pinochle.model.common;

import com.amazon.coral.annotation.Documentation;

@Documentation("Symbolic names for the different types of context that are\nsupported.")
public class ContextTypeValues {

	public static final String LOCATION = "LOCATION";

	public static final String POINT_OF_INTEREST = "POINT_OF_INTEREST";

	public static final String TIME_OF_DAY = "TIME_OF_DAY";

	public static final String ACTIVITY = "ACTIVITY";

	public static final String WEATHER = "WEATHER";

	public static final String DEVICE_LOCALE = "DEVICE_LOCALE";

	public static final String DEVICE_ELS = "DEVICE_ELS";

	private static final String[] values = new String[] {LOCATION, POINT_OF_INTEREST, TIME_OF_DAY, ACTIVITY, WEATHER, DEVICE_LOCALE, DEVICE_ELS};

	private ContextTypeValues() {
		// Throwing here also blocks creation through reflection.
		throw new UnsupportedOperationException();
	}

	public static String[] values() {
		// Returns the shared array itself, so any write into it is seen by every later caller.
		return values;
	}
}
