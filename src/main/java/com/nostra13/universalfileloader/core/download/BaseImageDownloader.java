/*
 * Opens network streams for the file loader, following redirects like the base downloader but
 * turning any final status other than 200 into a NetworkIOException. Other URI schemes go through
 * the base class unchanged.
 */
package com.nostra13.universalfileloader.core.download;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * The image loader's downloader (http, https, file, content, assets, drawable); a network answer
 * other than 200 throws a NetworkIOException carrying the status.
 */
public class BaseImageDownloader extends com.nostra13.universalimageloader.core.download.BaseImageDownloader
        implements ImageDownloader {

    public BaseImageDownloader(Context context) {
        super(context);
    }

    public BaseImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    protected InputStream getStreamFromNetwork(String url, Object extra) throws IOException {
        HttpURLConnection conn = createConnection(url, extra);
        int redirectCount = 0;
        // A 3xx answer, such as 301 or 302, is followed to its Location header up to
        // MAX_REDIRECT_COUNT times; a redirect still pending after that ends as a non-200 failure.
        while (conn.getResponseCode() / 100 == 3 && redirectCount < MAX_REDIRECT_COUNT) {
            conn = createConnection(conn.getHeaderField("Location"), extra);
            redirectCount++;
        }
        int code = conn.getResponseCode();
        if (code != 200) {
            // The error body is read and closed before throwing.
            InputStream error = conn.getErrorStream();
            if (error != null) {
                IoUtils.readAndCloseStream(error);
            }
            throw new NetworkIOException(code);
        }
        // The length travels with the stream so readers can learn the total size.
        return new ContentLengthInputStream(new BufferedInputStream(conn.getInputStream(), BUFFER_SIZE),
                conn.getContentLength());
    }
}
