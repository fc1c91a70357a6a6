package com.amazon.pinochle.clientlibrary.metrics;

import android.content.Context;

import com.amazon.android.trapz.TLogger;
import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.client.metrics.PeriodicMetricReporter;
import com.amazon.client.metrics.PeriodicMetricReporterImpl;
import com.amazon.pinochle.clientlibrary.utils.LogUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide metrics front end. Pending events live in one map keyed by metricEventId, shared by
 * counters, timers and strings. Each id also serves as the counter or timer name inside its event.
 */
public class CardMetricsManager {
    // Metrics program name
    private static final String METRICS_PROGRAM_NAME = "Pinochle";

    private static final String TAG = "CardMetricsManager";

    /**
     * Keeps the Context from the first getInstance call, and later contexts are ignored.
     */
    private static CardMetricsManager sInstance = null;
    private Context mContext;
    private TLogger mTLogger;
    private Map<String, MetricEvent> mMetricEvents;
    private Set<String> mUniqueSessionEvents;

    private PeriodicMetricReporter mPeriodicMetricReporter;
    private MetricsFactory mMetricsFactory;

    private Map<String, Integer> mTrapzTraceIdMap = new HashMap<>();

    private CardMetricsManager(Context context) {
        mContext = context;
        mMetricsFactory = AndroidMetricsFactoryImpl.getInstance(mContext);
        if (mMetricsFactory == null) {
            throw new IllegalStateException("Metrics factory is null!");
        }
        mPeriodicMetricReporter =
                new PeriodicMetricReporterImpl(mMetricsFactory, METRICS_PROGRAM_NAME, TAG);
        // Reporting starts as soon as the singleton is built and repeats every 60 minutes.
        mPeriodicMetricReporter.startRecordingPeriodically(CardMetricsHelper.METRICS_REPORT_PERIOD_MIN,
                TimeUnit.MINUTES);

        // Pending metric events, keyed by metric name
        mMetricEvents = new HashMap<>();
        mUniqueSessionEvents = Collections.synchronizedSet(new HashSet<String>());
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized CardMetricsManager getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new CardMetricsManager(context);
        }
        return sInstance;
    }

    private MetricEvent createMetricEvent(String componentName, String metricEventId) {
        return createMetricEvent(componentName, metricEventId, true);
    }

    private MetricEvent createMetricEvent(String componentName, String metricEventId,
                                          boolean storeInMetricEventsMap) {
        MetricEvent metricEvent = mMetricsFactory.createMetricEvent(METRICS_PROGRAM_NAME, componentName);
        // Ephemeral events stay out of the map, so they never merge with a pending event under the
        // same id.
        if (storeInMetricEventsMap) {
            mMetricEvents.put(metricEventId, metricEvent);
        }
        return metricEvent;
    }

    private MetricEvent createTrackedMetricEvent(String componentName, String metricEventId) {
        // The periodic reporter creates and keeps this event, and publishes it in its own cycle.
        MetricEvent metricEvent = mPeriodicMetricReporter.createTrackedMetricEvent(METRICS_PROGRAM_NAME, componentName);
        mMetricEvents.put(metricEventId, metricEvent);
        return metricEvent;
    }

    /**
     * Increments the counter value of the metricEvent and immediately records
     */
    public void incrementAndRecordCounter(String componentName, String metricEventId, int counterValue) {
        incrementAndRecordCounter(componentName, metricEventId, counterValue, null);
    }


    /**
     * Increments the counter value of the metricEvent and immediately records along with metaData. These
     * metricEvents are not stored in mMetricEvents as they are "Ephemeral" compared to the tracked events.
     */
    public final void incrementAndRecordCounter(String componentName, String metricEventId, int counterValue,
                                             Map<String, String> metaData) {
        // Each call builds a fresh event. The counter and metadata are recorded alone, separate
        // from any pending event with this id.
        MetricEvent metricEvent = createMetricEvent(componentName, metricEventId, false);
        metricEvent.incrementCounter(metricEventId, counterValue);
        if (metaData != null) {
            for (Map.Entry<String, String> metaDatum : metaData.entrySet()) {
                metricEvent.addString(metaDatum.getKey(), metaDatum.getValue());
            }
        }
        mMetricsFactory.record(metricEvent);
    }

    /**
     * Increments and records counter if, and only if, it's the first time this event happens in a session.
     *
     * @return true if metric was recorded, false otherwise
     */
    public boolean incrementAndRecordUniqueSessionCounter(String componentName, String metricEventId, int counterValue) {
        // add returns false for an id already seen, so each id is recorded at most once until
        // clearUniqueSessionEvents.
        if (mUniqueSessionEvents.add(metricEventId)) {
            incrementAndRecordCounter(componentName, metricEventId, counterValue);
            return true;
        }
        return false;
    }

    /**
     * Clears unique session events the holds the state of what was counted as unique in a session
     */
    public void clearUniqueSessionEvents() {
        mUniqueSessionEvents.clear();
    }

    /**
     * Increments the counter value.
     */
    public void incrementCounter(String componentName, String metricEventId, int counterValue) {
        // Counts add up in the pending event until recordMetric, stopTimer or cancelTimer records
        // it.
        MetricEvent metricEvent = mMetricEvents.get(metricEventId);
        if (metricEvent == null) {
            metricEvent = createMetricEvent(componentName, metricEventId);
        }
        metricEvent.incrementCounter(metricEventId, counterValue);
    }

    /**
     * Immediately records a counter that has been incremented before
     */
    public void recordMetric(String metricEventId) {
        // Removed before recording, so the next increment or timer starts a new event. An unknown
        // id does nothing.
        MetricEvent metricEvent = mMetricEvents.remove(metricEventId);
        if (metricEvent != null) {
            mMetricsFactory.record(metricEvent);
        }
    }

    /**
     * Starts a timer that will get published at stopTimer or when recordMetric is called along with
     * all other counters recorded for this metricEventId. Be careful using this.
     */
    public void startTimer(String componentName, String metricEventId) {
        MetricEvent metricEvent = mMetricEvents.get(metricEventId);
        if (metricEvent == null) {
            metricEvent = createMetricEvent(componentName, metricEventId);
        }
        // Reuses a pending event, so the timer is published together with any counters under this
        // id.
        metricEvent.startTimer(metricEventId);
    }

    /**
     * @return true if the timer for a given metric is currently running
     */
    public boolean isTimerRunning(String metricEventId) {
        // True for any pending event under this id, including one created only by incrementCounter
        // or recordString.
        return mMetricEvents.containsKey(metricEventId);
    }

    /**
     * Stops a timer that was started using startTimer and immediately records
     */
    public void stopTimer(String metricEventId) {
        // Removes then records. A missing id only logs a warning and records nothing.
        MetricEvent metricEvent = mMetricEvents.remove(metricEventId);
        if (metricEvent == null) {
            String errorMessage = String.format("Metric %s doesn't exist", metricEventId);
            LogUtils.warn(this, errorMessage);
        } else {
            metricEvent.stopTimer(metricEventId);
            mMetricsFactory.record(metricEvent);
        }
    }

    /**
     * Starts a timer on an event tracked by the periodic metric reporter, which publishes it
     * along with all other counters recorded for this metricEventId.
     */
    public void startTrackedTimer(String componentName, String metricEventId) {
        MetricEvent metricEvent = mMetricEvents.get(metricEventId);
        if (metricEvent == null) {
            metricEvent = createTrackedMetricEvent(componentName, metricEventId);
        }
        metricEvent.startTimer(metricEventId);
    }

    /**
     * Stops a timer that was started using startTrackedTimer and does not record it until the
     * tracked event metrics are recorded.
     */
    public void stopTrackedTimer(String metricEventId) {
        // Removal only detaches the event, so the next startTrackedTimer creates a new tracked
        // event. The stopped one is still published by the periodic reporter.
        MetricEvent metricEvent = mMetricEvents.remove(metricEventId);
        if (metricEvent == null) {
            String errorMessage = String.format("Metric %s doesn't exist", metricEventId);
            LogUtils.warn(this, errorMessage);
        } else {
            metricEvent.stopTimer(metricEventId);
        }
    }

    /**
     * Immediately records a string metric.
     */
    public void recordString(String componentName, String metricEventId, String inputString) {
        MetricEvent metricEvent = mMetricEvents.get(metricEventId);
        if (metricEvent == null) {
            // Unlike the timer stops, this records without removing. The event stays pending, and
            // later calls with this id reuse it.
            metricEvent = createMetricEvent(componentName, metricEventId);
        }
        metricEvent.addString(metricEventId, inputString);
        mMetricsFactory.record(metricEvent);
    }

    /**
     * Removes the timer from the event and immediately records the event.
     */
    public void cancelTimer(String metricEventId) {
        MetricEvent metricEvent = mMetricEvents.remove(metricEventId);
        if (metricEvent == null) {
            String errorMessage = String.format("Metric %s doesn't exist", metricEventId);
            LogUtils.warn(this, errorMessage);
        } else {
            // Drops only the timer. Counters already on the event are still recorded.
            metricEvent.removeTimer(metricEventId);
            mMetricsFactory.record(metricEvent);
        }
    }

}
