// Stand-in for the device metrics client's event: named counters, strings and timers.
package com.amazon.client.metrics;

public interface MetricEvent {

    void incrementCounter(String name, double value);

    void addString(String name, String value);

    void startTimer(String name);

    void stopTimer(String name);

    void removeTimer(String name);
}
