package com.amazon.pinochle.clientlibrary.util;

/**
 * An executor that only executed tasks at a throttled rate.  Incoming tasks
 * to be executed are queued up and will be executed in time order.  The timing
 * of the actual execution is up to the implementation.  
 * 
 * There is also the ability to clear out queued up tasks.  This is useful
 * if a new, more accurate request comes in.
 *
 */
public interface ThrottledExecutor {
	
	/**
	 * Submits a new task for execution.  The task may be scheduled for 
	 * execution immediately if enough time has elapsed since the previous
	 * task was executed.  Otherwise the task is queued up for later execution
	 * at a configured throttled rate.
	 * @param task the task to execute.
	 */
	public void queueTask(final Runnable task);
	
	/**
	 * Clears any queued up tasks.  Any tasks which have not yet been 
	 * started will be cancelled.  Any tasks executing immediately will 
	 * continue executed.  If no tasks were previously queued and no task
	 * was executing at the time the method was invoked, then nothing happens.
	 * @return <code>true</code> if enqueued tasks were cleared out,
	 *         <code>false</code> if no tasks were queued up before the method
	 *         was invoked
	 */
	public boolean clearQueuedTasks();
	
}
