// Stand-in for the device metrics client's event implementation: keeps counters, strings and
// stopped timers (in ms) for its program and source.
package com.amazon.client.metrics;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

public class BasicMetricEvent implements MetricEvent {

    private final String mProgram;
    private final String mSource;
    private final Map<String, Double> mCounters = new LinkedHashMap<String, Double>();
    private final Map<String, String> mStrings = new LinkedHashMap<String, String>();
    private final Map<String, Long> mTimers = new LinkedHashMap<String, Long>();
    private final Map<String, Long> mRunningTimers = new LinkedHashMap<String, Long>();

    BasicMetricEvent(String program, String source) {
        mProgram = program;
        mSource = source;
    }

    /** A copy of the event as it is now. */
    synchronized BasicMetricEvent snapshot() {
        final BasicMetricEvent copy = new BasicMetricEvent(mProgram, mSource);
        copy.mCounters.putAll(mCounters);
        copy.mStrings.putAll(mStrings);
        copy.mTimers.putAll(mTimers);
        return copy;
    }

    @Override
    public synchronized void incrementCounter(String name, double value) {
        final Double old = mCounters.get(name);
        mCounters.put(name, (old == null ? 0 : old) + value);
    }

    @Override
    public synchronized void addString(String name, String value) {
        mStrings.put(name, value);
    }

    @Override
    public synchronized void startTimer(String name) {
        mRunningTimers.put(name, SystemClock.elapsedRealtime());
    }

    @Override
    public synchronized void stopTimer(String name) {
        final Long start = mRunningTimers.remove(name);
        if (start != null) {
            mTimers.put(name, SystemClock.elapsedRealtime() - start);
        }
    }

    @Override
    public synchronized void removeTimer(String name) {
        mRunningTimers.remove(name);
        mTimers.remove(name);
    }

    public synchronized Map<String, Double> getCounters() {
        return new LinkedHashMap<String, Double>(mCounters);
    }

    public synchronized Map<String, Long> getTimers() {
        return new LinkedHashMap<String, Long>(mTimers);
    }

    @Override
    public synchronized String toString() {
        return mProgram + "/" + mSource + " counters=" + mCounters + " strings=" + mStrings + " timers=" + mTimers;
    }
}
