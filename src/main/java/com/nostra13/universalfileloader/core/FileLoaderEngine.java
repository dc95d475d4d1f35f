package com.nostra13.universalfileloader.core;

import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs the load tasks of one FileLoader on its worker threads; one lock per URI keeps two loads
 * of the same file from downloading it twice.
 */
class FileLoaderEngine {

    final FileLoaderConfiguration configuration;
    private final Executor taskExecutor;
    private final Map<String, ReentrantLock> uriLocks = new WeakHashMap<String, ReentrantLock>();
    private final AtomicBoolean paused = new AtomicBoolean(false);
    private final AtomicBoolean networkDenied = new AtomicBoolean(false);
    private final AtomicBoolean slowNetwork = new AtomicBoolean(false);
    private final Object pauseLock = new Object();

    FileLoaderEngine(FileLoaderConfiguration configuration) {
        this.configuration = configuration;
        taskExecutor = DefaultConfigurationFactory.createExecutor(configuration.threadPoolSize,
                configuration.threadPriority,
                com.nostra13.universalimageloader.core.assist.QueueProcessingType.valueOf(
                        configuration.tasksProcessingType.name()));
    }

    void submit(FileLoaderTask task) {
        taskExecutor.execute(task);
    }

    /** Runs a callback of a load that has no handler, on the worker threads. */
    void fireCallback(Runnable r) {
        taskExecutor.execute(r);
    }

    ReentrantLock getLockForUri(String uri) {
        synchronized (uriLocks) {
            ReentrantLock lock = uriLocks.get(uri);
            if (lock == null) {
                lock = new ReentrantLock();
                uriLocks.put(uri, lock);
            }
            return lock;
        }
    }

    AtomicBoolean getPause() {
        return paused;
    }

    Object getPauseLock() {
        return pauseLock;
    }

    boolean isNetworkDenied() {
        return networkDenied.get();
    }

    boolean isSlowNetwork() {
        return slowNetwork.get();
    }
}
