/*
 * Immutable load options read by the loader. The private constructor leaves createSimple as the
 * only way shown to build one, and it yields the asynchronous default with no delay and no
 * processors.
 */
package com.nostra13.universalfileloader.core;

import com.nostra13.universalfileloader.core.process.FileProcessor;

/**
 * How one load runs: synchronously or on the loader's threads, after a delay, with processors
 * applied to the loaded file.
 */
public final class DisplayFileOptions {

    /**
     * Read by FileLoader.loadFile: true runs the task on the calling thread instead of submitting
     * it.
     */
    private final boolean syncLoading;
    private final int delayBeforeLoading;
    private final FileProcessor preProcessor;
    private final FileProcessor postProcessor;

    private DisplayFileOptions(boolean syncLoading, int delayBeforeLoading, FileProcessor preProcessor,
                               FileProcessor postProcessor) {
        this.syncLoading = syncLoading;
        this.delayBeforeLoading = delayBeforeLoading;
        this.preProcessor = preProcessor;
        this.postProcessor = postProcessor;
    }

    /** Asynchronous, no delay, no processors. */
    public static DisplayFileOptions createSimple() {
        return new DisplayFileOptions(false, 0, null, null);
    }

    public boolean isSyncLoading() {
        return syncLoading;
    }

    public boolean shouldDelayBeforeLoading() {
        // Only a positive value counts: 0 or -1 both mean no delay.
        return delayBeforeLoading > 0;
    }

    public int getDelayBeforeLoading() {
        return delayBeforeLoading;
    }

    public boolean shouldPreProcess() {
        // A null processor means that step is skipped; the same holds for the post processor.
        return preProcessor != null;
    }

    public FileProcessor getPreProcessor() {
        return preProcessor;
    }

    public boolean shouldPostProcess() {
        return postProcessor != null;
    }

    public FileProcessor getPostProcessor() {
        return postProcessor;
    }
}
