/*
 * Wraps another ExecutorService so that each task passed to execute or a submit overload first
 * lowers the priority of the worker thread it runs on, then runs the caller's code. The wrapped
 * executor does all queueing, threading and shutdown; this class only decorates Runnables and
 * Callables and forwards every other call. Null tasks are logged as warnings and dropped rather
 * than passed on.
 */
package com.amazon.pinochle.clientlibrary.utils;

import android.os.Process;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * An extension of the ExecutorService, but with worker thread set to a low priority.
 */
public class LowPriorityBackgroundExecutorService implements ExecutorService {

    private final ExecutorService mExecutorService;
    private static final String TAG = "LPBExecutorService";

    public LowPriorityBackgroundExecutorService() {
        // Half the available processors, with a floor of one: 8 processors give 4 workers, while 1
        // processor gives 1/2 = 0, which is raised to 1.
        this(Math.max(1, Runtime.getRuntime().availableProcessors() / 2));
    }

    public LowPriorityBackgroundExecutorService(int maxWorkers) {
        // A fixed pool keeps up to maxWorkers threads and queues further tasks, naming every
        // thread TAG; a maxWorkers below 1 makes newFixedThreadPool throw
        // IllegalArgumentException.
        this(Executors.newFixedThreadPool(maxWorkers, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, TAG);
            }
        }));
    }

    LowPriorityBackgroundExecutorService(ExecutorService executor) {
        mExecutorService = executor;
    }

    /**
     * Android priorities run from -20 to 19, with larger values meaning lower scheduling priority,
     * so 9 ranks below the default of 0. The call is made inside the task with Process.myTid(), so
     * it lowers the pooled worker itself, and that thread keeps the setting for later tasks.
     */
    void setToBackgroundPriority(int tid) {
        Process.setThreadPriority(tid, 9);
    }

    @Override
    @Deprecated
    public void execute(final Runnable inputRunnable) {
        // A null task is logged and ignored, so execute returns normally instead of throwing.
        if (inputRunnable == null) {
            LogUtils.warn(this, "Failed to submit task on thread pool. Runnable is null.");
            return;
        }

        Runnable lowPriorityRunnable = new Runnable() {
            @Override
            public void run() {
                setToBackgroundPriority(Process.myTid());
                inputRunnable.run();
            }
        };

        mExecutorService.execute(lowPriorityRunnable);
    }

    @Override
    public <T> Future<T> submit(final Callable<T> tCallable) {
        if (tCallable == null) {
            LogUtils.warn(this, "Failed to submit task on thread pool. Callable is null.");
            // Callers get null instead of a Future for a null Callable and must check before
            // calling get.
            return null;
        }

        Callable<T> lowPriorityCallable = new Callable<T>() {
            @Override
            public T call() throws Exception {
                setToBackgroundPriority(Process.myTid());
                return tCallable.call();
            }
        };

        return mExecutorService.submit(lowPriorityCallable);
    }

    @Override
    public <T> Future<T> submit(final Runnable runnable, final T t) {
        if (runnable == null) {
            LogUtils.warn(this, "Failed to submit task on thread pool. Runnable is null.");
            return null;
        }

        Runnable lowPriorityRunnable = new Runnable() {
            @Override
            public void run() {
                setToBackgroundPriority(Process.myTid());
                runnable.run();
            }
        };

        // The result value t is passed on unchanged, so the Future yields t once the runnable
        // completes.
        return mExecutorService.submit(lowPriorityRunnable, t);
    }

    @Override
    public Future<?> submit(final Runnable runnable) {
        if (runnable == null) {
            LogUtils.warn(this, "Failed to submit task on thread pool. Runnable is null.");
            return null;
        }

        Runnable lowPriorityRunnable = new Runnable() {
            @Override
            public void run() {
                setToBackgroundPriority(Process.myTid());
                runnable.run();
            }
        };

        return mExecutorService.submit(lowPriorityRunnable);
    }

    @Override
    public void shutdown() {
        mExecutorService.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return mExecutorService.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return mExecutorService.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return mExecutorService.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit timeUnit) throws InterruptedException {
        return mExecutorService.awaitTermination(timeout, timeUnit);
    }

    /**
     * Bulk invocations go straight to the wrapped executor, so their tasks run at whatever
     * priority the chosen worker currently has.
     */
    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> callables) throws InterruptedException {
        return mExecutorService.invokeAll(callables);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> callables, long timeout, TimeUnit timeUnit)
            throws InterruptedException {
        return mExecutorService.invokeAll(callables, timeout, timeUnit);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> callables) throws InterruptedException, ExecutionException {
        return mExecutorService.invokeAny(callables);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> callables, long timeout, TimeUnit timeUnit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return mExecutorService.invokeAny(callables, timeout, timeUnit);
    }
}
