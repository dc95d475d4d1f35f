package com.nostra13.universalfileloader.core.download;

/**
 * Opens the stream of a URI for the file loader.
 */
public interface ImageDownloader extends com.nostra13.universalimageloader.core.download.ImageDownloader {
}
