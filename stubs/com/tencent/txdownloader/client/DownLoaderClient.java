// Stand-in for the Tencent download SDK (txdownloader): downloads over HTTP with OkHttp.
package com.tencent.txdownloader.client;

import com.tencent.txdownloader.core.IDownLoaderListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Runs each download on OkHttp's threads and reports progress and the end state to the listeners. */
public class DownLoaderClient {
    public static final int STATE_SUCCEED = 0;
    public static final int STATE_FAILED = 1;
    public static final int STATE_DELETED = 5;

    private final OkHttpClient mHttp = new OkHttpClient();
    private final CopyOnWriteArrayList<IDownLoaderListener> mListeners = new CopyOnWriteArrayList<>();
    private final Map<String, Call> mCalls = new ConcurrentHashMap<>();
    private final AtomicInteger mTaskIds = new AtomicInteger();

    DownLoaderClient() {
    }

    public void addListener(IDownLoaderListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(IDownLoaderListener listener) {
        mListeners.remove(listener);
    }

    public boolean isDownLoading(String url) {
        return mCalls.containsKey(url);
    }

    /**
     * In this stub, priority and flags are ignored, and nothing is resumable: the file is
     * rewritten from its first byte on each start.
     */
    public void start(String url, String savePath, int priority, int flags, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                builder.header(h.getKey(), h.getValue());
            }
        }
        final int taskId = mTaskIds.incrementAndGet();
        Call call = mHttp.newCall(builder.build());
        mCalls.put(url, call);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finish(url, savePath, c.isCanceled() ? STATE_DELETED : STATE_FAILED, -1);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        finish(url, savePath, STATE_FAILED, response.code());
                        return;
                    }
                    long total = body.contentLength();
                    long done = 0;
                    File file = new File(savePath);
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            done += n;
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            for (IDownLoaderListener l : mListeners) {
                                l.onProgress(url, done, percent, taskId);
                            }
                        }
                    }
                    finish(url, savePath, STATE_SUCCEED, 0);
                } catch (IOException e) {
                    new File(savePath).delete();
                    finish(url, savePath, c.isCanceled() ? STATE_DELETED : STATE_FAILED, -2);
                }
            }
        });
    }

    /**
     * Pause is only cancel in this stub: the call is dropped, listeners hear state 5 (deleted),
     * and nothing is kept to resume from.
     */
    public void pause(String url) {
        cancel(url);
    }

    public void cancel(String url) {
        Call call = mCalls.remove(url);
        if (call != null) {
            call.cancel();
        }
    }

    private void finish(String url, String savePath, int state, int errorCode) {
        mCalls.remove(url);
        for (IDownLoaderListener l : mListeners) {
            l.OnDownloadStateChanged(state, url, savePath, errorCode);
        }
    }
}
