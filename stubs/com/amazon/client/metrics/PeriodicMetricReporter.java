// Stand-in for the device metrics client's periodic reporter: it records its tracked events on a
// schedule.
package com.amazon.client.metrics;

import java.util.concurrent.TimeUnit;

public interface PeriodicMetricReporter {

    void startRecordingPeriodically(long period, TimeUnit unit);

    MetricEvent createTrackedMetricEvent(String program, String source);
}
