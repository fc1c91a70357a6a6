// Stand-in for the device metrics client's factory: it makes metric events and records them.
package com.amazon.client.metrics;

public interface MetricsFactory {

    MetricEvent createMetricEvent(String program, String source);

    void record(MetricEvent event);
}
