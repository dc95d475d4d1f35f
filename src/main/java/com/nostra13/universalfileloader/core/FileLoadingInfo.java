/*
 * Holds, in final fields, everything one load request needs: the URI, its memory cache key, the
 * target FileAware, the display options, both listeners and the lock. FileLoaderTask reads its
 * fields in its constructor, and the same instance is passed on to DisplayFileTask.
 */
package com.nostra13.universalfileloader.core;

import com.nostra13.universalfileloader.core.imageaware.FileAware;
import com.nostra13.universalfileloader.core.listener.FileLoadingListener;
import com.nostra13.universalfileloader.core.listener.FileLoadingProgressListener;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Information for displaying and loading image
 *
 */
final class FileLoadingInfo {

	final String uri;
	final String memoryCacheKey;
    final FileAware fileAware;
	final DisplayFileOptions options;
	final FileLoadingListener listener;
	final FileLoadingProgressListener progressListener;
	/**
	 * Shared by every task built with this lock object; FileLoaderTask holds it during the cache
	 * lookup, the download and the processing.
	 */
	final ReentrantLock loadFromUriLock;

	public FileLoadingInfo(String uri, FileAware fileAware, String memoryCacheKey, DisplayFileOptions options, FileLoadingListener listener,
			FileLoadingProgressListener progressListener, ReentrantLock loadFromUriLock) {
		this.uri = uri;
        this.fileAware = fileAware;
		this.options = options;
		this.listener = listener;
		this.progressListener = progressListener;
		this.loadFromUriLock = loadFromUriLock;
		this.memoryCacheKey = memoryCacheKey;
	}
}
