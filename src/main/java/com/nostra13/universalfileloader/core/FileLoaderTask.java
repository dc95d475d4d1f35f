/*
 * Runs one file load on a worker thread. It waits while the engine is paused and optionally
 * sleeps, then holds the request's lock while it looks the URI up in the disk cache. On a miss it
 * streams the URI through the current downloader into that cache and reads the cached file back.
 * The file passes through the optional pre- and post-processors and is wrapped in a
 * DisplayFileTask, which is given to LoadAndDisplayFileTask.runTask together with syncLoading and
 * the handler. Failure, cancellation and progress are reported to the listeners as runnables that
 * go through the same runTask call; the cancel flag set by cancel() is read during the byte copy
 * and after the download.
 */
package com.nostra13.universalfileloader.core;

import android.os.Handler;
import android.util.Log;

import com.nostra13.universalfileloader.core.assist.FailReason;
import com.nostra13.universalfileloader.core.assist.LoadedFrom;
import com.nostra13.universalfileloader.core.download.ImageDownloader;
import com.nostra13.universalfileloader.core.download.NetworkIOException;
import com.nostra13.universalfileloader.core.listener.FileLoadingListener;
import com.nostra13.universalfileloader.core.listener.FileLoadingProgressListener;
import com.nostra13.universalfileloader.utils.IoUtils;
import com.nostra13.universalfileloader.utils.L;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class FileLoaderTask implements IoUtils.CopyListener, Runnable {

    /**
     * Reads every collaborator out of the engine configuration and the loading info once, so run
     * and the callbacks use only final fields; options must not be null because isSyncLoading is
     * called here.
     */
    public FileLoaderTask(FileLoaderEngine engine,FileLoadingInfo fileLoadingInfo,Handler handler) {
        this.engine = engine;
        this.fileLoadingInfo = fileLoadingInfo;
        this.handler = handler;

        configuration = engine.configuration;

        downloader = configuration.downloader;
        networkDeniedDownloader = configuration.networkDeniedDownloader;
        slowNetworkDownloader = configuration.slowNetworkDownloader;
        uri = fileLoadingInfo.uri;

        memoryCacheKey = fileLoadingInfo.memoryCacheKey;
        options = fileLoadingInfo.options;
        listener = fileLoadingInfo.listener;
        progressListener = fileLoadingInfo.progressListener;
        syncLoading = options.isSyncLoading();

    }

    private static final String TAG = "FileLoaderTask";

    private final FileLoaderEngine engine;
    private final FileLoadingInfo fileLoadingInfo;
    private final Handler handler;

    // Dependencies
    private final FileLoaderConfiguration configuration;
    private final ImageDownloader downloader;
    private final ImageDownloader networkDeniedDownloader;
    private final ImageDownloader slowNetworkDownloader;

    // Loading info
    private final String memoryCacheKey;
    final FileLoadingListener listener;
    final String uri;
    final DisplayFileOptions options;
    final FileLoadingProgressListener progressListener;

    // State vars
    private LoadedFrom loadedFrom = LoadedFrom.NETWORK;
    private final boolean syncLoading;
    /**
     * Stays 0 unless a NetworkIOException is caught during download; then it holds that response
     * code (for example 404) and goes into every later FailReason.
     */
    private int httpErrorCode = 0;
    /**
     * Atomic because cancel is called from another thread while the copy callback reads the flag.
     */
    private AtomicBoolean isCancel = new AtomicBoolean(false);

    @Override
    public boolean onBytesCopied(int current, int total) {
        Log.i(TAG, "onBytesCopied: "+Thread.currentThread());
        if (isCancel.get()){
            return false;
        }
        return syncLoading || fireProgressEvent(current, total);
    }

    @Override
    public void run() {

        // Both guards end run before the lock is taken, so these exits fire no listener callback.
        if (waitIfPaused()) return;
        if (delayIfNeed()) return;
        final ReentrantLock loadFromUriLock = fileLoadingInfo.loadFromUriLock;
        Log.e(TAG, "run --- key: "+memoryCacheKey);
        if (loadFromUriLock.isLocked()) {
            Log.e(TAG, "run lock");
        }
        // Tasks that share this lock object run the cache lookup and download one at a time, so a
        // later task finds the file an earlier one already cached.
        loadFromUriLock.lock();
        File file;
        try {

            file = tryLoadBitmap();

            // A null file means tryLoadBitmap has already reported a failure or cancellation.
            if (file == null ) return; // listener callback already was fired

            checkTaskInterrupted();

            if (options.shouldPreProcess()) {
                File processedFile = options.getPreProcessor().process(file);
                file = processedFile;
            }

            // The pre-processor may return null, so the post-processor runs only on a non-null
            // file.
            if (file != null &&options.shouldPostProcess()) {
                file = options.getPostProcessor().process(file);
            }

            // A second check so that an interrupt arriving during processing becomes a cancel
            // event instead of a display.
            checkTaskInterrupted();
        } catch (TaskCancelledException e) {
            fireCancelEvent();
            return;
        } finally {
            // Unlocking in finally releases the lock on the early return, on cancellation and on
            // unchecked exceptions alike.
            loadFromUriLock.unlock();
        }

        // Created after the lock is released, so displaying does not hold up other tasks that
        // share the lock.
        DisplayFileTask displayFileTask = new DisplayFileTask(file, fileLoadingInfo, engine, loadedFrom);
        LoadAndDisplayFileTask.runTask(displayFileTask, syncLoading, handler, engine);
    }

    String getLoadingUri() {
        return uri;
    }

    private boolean waitIfPaused() {
        AtomicBoolean pause = engine.getPause();
        if (pause.get()) {
            // The flag is read again inside the monitor, so a resume between the two reads does
            // not leave the thread waiting; an interrupt while waiting returns true and abandons
            // the task.
            synchronized (engine.getPauseLock()) {
                if (pause.get()) {
                    Log.e(TAG, "waitIfPaused " + memoryCacheKey);
                    try {
                        engine.getPauseLock().wait();
                    } catch (InterruptedException e) {
                        return true;
                    }
                }
            }
        }
        return isTaskNotActual();
    }

    private boolean delayIfNeed() {
        // Sleeps for getDelayBeforeLoading milliseconds; an interrupt during the sleep abandons
        // the task.
        if (options.shouldDelayBeforeLoading()) {
            Log.e(TAG, "delayIfNeed" + options.getDelayBeforeLoading()+" "+memoryCacheKey);
            try {
                Thread.sleep(options.getDelayBeforeLoading());
            } catch (InterruptedException e) {
                return true;
            }
            return isTaskNotActual();
        }
        return false;
    }

    /**
     * Returns the cached file when it exists; otherwise it downloads into the disk cache and then
     * asks the cache again. Failures are reported through fireFailEvent instead of being thrown.
     */
    private File tryLoadBitmap() throws TaskCancelledException {
        File file  = null;
        try {
            File imageFile = configuration.diskCache.get(uri);
            if (imageFile != null){
                Log.e(TAG, "tryLoadBitmap: imageFile 1: "+imageFile);
            }
            if (imageFile != null && imageFile.exists()) {
                loadedFrom = LoadedFrom.DISC_CACHE;
                file = imageFile;
            }

            if (file == null) {
                Log.e(TAG, "tryLoadBitmap ---- file is null");
                loadedFrom = LoadedFrom.NETWORK;
                if (tryCacheImageOnDisk(null)){
                    imageFile = configuration.diskCache.get(uri);
                }

                // Checked after the download, so a cancel during the copy is reported as CANCEL,
                // not as a missing file; file is still null at this point.
                if (isCancel.get()){
                    fireFailEvent(FailReason.FailType.CANCEL, null);
                    return file;
                }
                file = imageFile;
                if (file == null || !file.exists()) {
                    fireFailEvent(FailReason.FailType.DECODING_ERROR, null);
                }
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException from the cache or the downloader is reported as
            // NETWORK_DENIED.
            fireFailEvent(FailReason.FailType.NETWORK_DENIED, null);
        } catch (OutOfMemoryError e) {
            L.e(e);
            fireFailEvent(FailReason.FailType.OUT_OF_MEMORY, e);
        } catch (Throwable e) {
            L.e(e);
            fireFailEvent(FailReason.FailType.UNKNOWN, e);
        }
        return file;
    }

    /**
     * Returns false on any IOException instead of throwing it; a NetworkIOException also records
     * its responseCode in httpErrorCode for later fail reasons.
     */
    private boolean tryCacheImageOnDisk(File file) throws TaskCancelledException {
        if (file!=null){
            Log.e(TAG, "tryCacheImageOnDisk --- file: "+file);
        }else{
            Log.e(TAG, "tryCacheImageOnDisk --- file is null");
        }
        boolean downloaded = false;
        try {
            downloaded = downloadImage(file);
        } catch (IOException e) {
            e.printStackTrace();
            if (e instanceof NetworkIOException){
                httpErrorCode = ((NetworkIOException) e).responseCode;
                Log.e(TAG, "tryCacheImageOnDisk --- httpErrorCode: "+httpErrorCode);
            }
            downloaded = false;
        }
        return downloaded;
    }

    /**
     * With a null file the stream goes to diskCache.save, with this task as the copy listener so
     * that onBytesCopied can stop it. With a non-null file the stream is closed and false is
     * returned.
     */
    private boolean downloadImage(File file) throws IOException {
        InputStream is = getDownloader().getStream(uri, file);
        if (file == null) {
            Log.e(TAG, "downloadImage --- start download ---- 非断点续传");
            return configuration.diskCache.save(uri, is, this);
        } else {
            if (is != null) {
                is.close();
            }
            return false;
        }
    }

    private boolean fireProgressEvent(final int current, final int total) {
        // Returning false here stops the copy once the thread has been interrupted.
        if (isTaskInterrupted() || isTaskNotActual()) return false;
        if (progressListener != null) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    progressListener.onProgressUpdate(uri, null, current, total);
                }
            };
            LoadAndDisplayFileTask.runTask(r, false, handler, engine);
        }
        return true;
    }

    private void fireFailEvent(final FailReason.FailType failType, final Throwable failCause) {
        // No failure callback is fired during sync loading or after an interrupt.
        if (!syncLoading && !isTaskInterrupted() && !isTaskNotActual()) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    listener.onLoadingFailed(uri, null, new FailReason(failType, failCause,httpErrorCode), loadedFrom);
                }
            };
            LoadAndDisplayFileTask.runTask(r, false, handler, engine);
        }
    }

    private void fireCancelEvent() {
        // Unlike the failure path, this does not depend on isTaskNotActual.
        if (!syncLoading && !isTaskInterrupted()) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    listener.onLoadingCancelled(uri, null, loadedFrom);
                }
            };
            LoadAndDisplayFileTask.runTask(r, false, handler, engine);
        }
    }

    private ImageDownloader getDownloader() {
        ImageDownloader d;
        // Priority order: the network-denied downloader comes first, then the slow-network
        // downloader, then the default one.
        if (engine.isNetworkDenied()) {
            d = networkDeniedDownloader;
        } else if (engine.isSlowNetwork()) {
            d = slowNetworkDownloader;
        } else {
            d = downloader;
        }
        return d;
    }

    private void checkTaskInterrupted() throws TaskCancelledException {
        if (isTaskInterrupted()) {
            throw new TaskCancelledException();
        }
    }

    private boolean isTaskInterrupted() {
        // Thread.interrupted also clears the interrupt flag, so the first check that sees an
        // interrupt consumes it, and later checks return false unless the thread is interrupted
        // again.
        if (Thread.interrupted()) {
            return true;
        }
        return false;
    }

    public void cancel(boolean cancel) {
        // Passing false clears an earlier cancel.
        isCancel.getAndSet(cancel);
    }

    private boolean isTaskNotActual() {
        return false;
    }

    /**
     * Thrown when the task is cancelled because its thread was interrupted.
     */
    class TaskCancelledException extends Exception {
    }

}
