// Stand-in for the device metrics client's periodic reporter: records its tracked events through
// the factory once each period, on a daemon thread.
package com.amazon.client.metrics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PeriodicMetricReporterImpl implements PeriodicMetricReporter {

    private final MetricsFactory mFactory;
    private final List<MetricEvent> mTracked = new ArrayList<MetricEvent>();

    public PeriodicMetricReporterImpl(MetricsFactory factory, String program, String source) {
        mFactory = factory;
    }

    @Override
    public void startRecordingPeriodically(long period, TimeUnit unit) {
        final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            final Thread thread = new Thread(runnable, "PeriodicMetricReporter");
            thread.setDaemon(true);
            return thread;
        });
        executor.scheduleAtFixedRate(this::recordTracked, period, period, unit);
    }

    @Override
    public MetricEvent createTrackedMetricEvent(String program, String source) {
        final MetricEvent event = mFactory.createMetricEvent(program, source);
        synchronized (mTracked) {
            mTracked.add(event);
        }
        return event;
    }

    private void recordTracked() {
        synchronized (mTracked) {
            for (MetricEvent event : mTracked) {
                mFactory.record(event);
            }
        }
    }
}
