/*
 * Wraps a file as an octet-stream request body and reports upload progress. writeTo routes the
 * real sink through CountingSink, which adds up bytes as OkHttp writes them and hands the count
 * and the total to the ProgressCallback. Content type and length come from the wrapped body.
 */
package com.tencent.aisee.proguard;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 通过继承RequestBody，重写writeTo()的方式检测数据流的输出，
 */
public class ProgressRequestBody extends RequestBody {
    private RequestBody delegate;
    private ProgressCallback<okhttp3.ResponseBody> callback;

    public ProgressRequestBody(File file, ProgressCallback<okhttp3.ResponseBody> callback) {
        this.delegate = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The counter sits under a buffer, so the wrapped body can write in small pieces. flush
        // pushes the last buffered bytes through the counter and out before writeTo returns;
        // without it, the final chunk would be neither sent nor counted.
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        delegate.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    protected final class CountingSink extends ForwardingSink {

        /**
         * Each writeTo call makes a new CountingSink, so a retried request counts from zero again.
         */
        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            if (callback != null) {
                // Reporting is skipped for an empty file, since the percentage divides by the
                // length.
                if (contentLength() != 0) {
                    callback.updateProgress(bytesWritten, contentLength());
                }
            }
        }
    }
}
