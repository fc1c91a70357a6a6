// Stand-in for the device metrics client, which sends metrics to a service that is not here: it
// logs each recorded event and keeps a copy that can be read back.
package com.amazon.client.metrics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AndroidMetricsFactoryImpl implements MetricsFactory {

    private static final String TAG = "Metrics";
    private static AndroidMetricsFactoryImpl sInstance;

    private final List<BasicMetricEvent> mRecorded = new ArrayList<BasicMetricEvent>();

    public static synchronized MetricsFactory getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AndroidMetricsFactoryImpl();
        }
        return sInstance;
    }

    @Override
    public MetricEvent createMetricEvent(String program, String source) {
        return new BasicMetricEvent(program, source);
    }

    @Override
    public void record(MetricEvent event) {
        final BasicMetricEvent copy = ((BasicMetricEvent) event).snapshot();
        Log.i(TAG, copy.toString());
        synchronized (mRecorded) {
            mRecorded.add(copy);
        }
    }

    /** Copies of the events recorded so far, oldest first. */
    public List<BasicMetricEvent> getRecordedEvents() {
        synchronized (mRecorded) {
            return new ArrayList<BasicMetricEvent>(mRecorded);
        }
    }
}
