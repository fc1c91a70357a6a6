package com.amazon.pinochle.clientlibrary.util;

import android.os.Handler;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A ThrottledExecutor that controls the rate at which tasks get accepted for 
 * execution.  Once a task gets accepted for execution, the timing of the 
 * actual task execution is the responsibility of the consumer.
 * 
 * <p>The rate of throttling is calculated by a logarithmic scaling function.
 * Each time a new task is accepted for execution, an internal counter is 
 * incremented.  At the time of execution, the throttling time is calculated
 * by mScalingFactor * Log (1 + counter).
 * 
 * <p>For example, if mScalingFactor = 1000, then:
 * When counter is 1, the logarithmic function returns 0.6931.  Multiply by 
 * the scaling factor of 1000 and the delay becomes 693 milliseconds.
 * When counter is 2, the logarithmic function returns 1.098.  Multiply by 
 * the scaling function of 1000 and the delay becomes 1098 milliseconds.
 * 
 * <p>Note that the counter is reset once an event is executed immediately
 * because the last task-run is older than the current throttling delay,
 * or once a delayed task is scheduled.
 *
 */
public class TimeScalingThrottledExecutor implements ThrottledExecutor {
	
	/**
	 * At 1000 the base delay is 1000 * ln 2 = 693 ms.
	 */
	static final long DEFAULT_SCALING_FACTOR = 1000L;

    /** 
     * The Handler to use to post the task for execution.  Note that the 
     * actual thread the task is posted to is determined by the configuration
     * of the handler.
     */
	private final Handler mHandler;
	
	/** The logarithm scaling factor, as defined above */
	private final long mScalingFactor;
	
	/** The current delay to use before executing a task */
	private long mDelayBetweenTasks;
	
	/** The time the latest task was sent */
	private long mLastSubmittedRequestTime;
	
	/** The number of tasks previously queued up the last time a new task
	 * was queued.
	 */
	private int mPreviousLoad;
	
	/** 
	 * Stores the most recently queued task.  If this is being used,    
	 * then a delayed task is pending to starting up.     
	 */
	private final AtomicReference<Runnable> mQueuedTask;
	
	public TimeScalingThrottledExecutor(final Handler handler) {
		this(handler, DEFAULT_SCALING_FACTOR);
	}
	
	public TimeScalingThrottledExecutor(final Handler handler,
			final long scalingFactor) {
		if ((handler == null) || (scalingFactor <= 0)) {
			throw new IllegalArgumentException("Handler = " + handler 
					+ "; scalingFactor = " + scalingFactor);
		}
		mHandler = handler;
		mScalingFactor = scalingFactor;
		mQueuedTask = new AtomicReference<>();
		// Starts at one period (693 ms at the default factor). With last time 0, a first task runs
		// at once unless uptime is below that delay.
		mDelayBetweenTasks = (long)(mScalingFactor * Math.log1p(1));
		mLastSubmittedRequestTime = 0;
		mPreviousLoad = 0;
	}

	/**
	 * Submits a new task for execution.  The task may be scheduled for 
	 * execution immediately if enough time has elapsed since the previous
	 * task was executed.  Otherwise the task is queued up for later execution
	 * at a configured throttled rate.  Only the most recently queued task
	 * is kept; it replaces any task still waiting.
	 * @param task the task to execute.
	 */
	@Override
	public synchronized void queueTask(final Runnable task) {
		// Immediate only when more than mDelayBetweenTasks ms have passed since the last queueTask
		// call, queued or run. That delay keeps its last computed value here and is not reset.
		if (shouldExecuteImmediately()) {
			mHandler.post(task);
			mPreviousLoad = 1;
		} else {
			// Only the newest task is kept. A task replaced here never runs.
			final Runnable previouslyQueuedTask = mQueuedTask.getAndSet(task);
			// To help cut down on thread overhead, only queue another task
			// for execution if a task had not previously been queued up.
			final boolean isTaskAlreadyQueued = (previouslyQueuedTask != null);
			// Counts submissions made while a task waits. After 4 replacements the load is 5, so
			// the next wait is 1000 * ln 6 = 1791 ms.
			mPreviousLoad++;
			if (!isTaskAlreadyQueued) {
				// Runs whatever task is newest when the delay ends. If clearQueuedTasks emptied
				// it, this is a no-op.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Clear out the existing task if needed
						final Runnable taskToExecute = 
								mQueuedTask.getAndSet(null); 
						if (taskToExecute != null) {
							taskToExecute.run();
						}
					}
				}, calculateDelayForRequest());
				// Reset only after calculateDelayForRequest has used the load, so the next period
				// counts from this task.
				mPreviousLoad = 1;
			}
		}
		// Set on every submission, so a stream with gaps shorter than the delay never takes the
		// immediate path.
		mLastSubmittedRequestTime = SystemClock.uptimeMillis();
	}
	
	/**
	 * Clears any queued up tasks.  Any tasks which have not yet been 
	 * started will be cancelled.  Any tasks executing immediately will 
	 * continue executed.  
	 * @return true if a previously queued event was cleared, false if 
	 * a task was not queued previously.
	 */
	@Override
	public boolean clearQueuedTasks() {
		// Not synchronized and relies on the atomic swap alone. The posted delayed runnable stays
		// on the handler and mPreviousLoad is unchanged.
		final boolean hasTaskToClear = (mQueuedTask.getAndSet(null) != null);
		return hasTaskToClear;
	}
	
	/**
	 * Calculate the timing delay of the request.  Note that if no previous 
	 * task has been executed, then a default delay of one period is used.
	 * @return the current delay time to use before executing a task.
	 */
	long calculateDelayForRequest() {
		// Loads 0 and 1 both use log1p(1). Load n >= 2 gives factor * ln(1 + n), for example 3
		// gives 1386 ms.
		if ((mPreviousLoad != 0) && (mPreviousLoad != 1)) {
			mDelayBetweenTasks = 
				(long)(mScalingFactor * Math.log1p(mPreviousLoad));
		} else {
			mDelayBetweenTasks = (long)(mScalingFactor * Math.log1p(1));
		}		
		return mDelayBetweenTasks;
	}
	
	boolean shouldExecuteImmediately() {
		return ((mLastSubmittedRequestTime + mDelayBetweenTasks) 
				< SystemClock.uptimeMillis());
	}
	
	int getPreviousLoad() {
		return mPreviousLoad;
	}
	
	Runnable getQueuedTask() {
		return mQueuedTask.get();
	}
	
	long getScalingFactor() {
		return mScalingFactor;
	}
	
}
