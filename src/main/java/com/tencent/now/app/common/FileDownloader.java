/*
 * Downloads a URL into a file with OkHttp and resumes from the existing file length using a Range
 * header. The public start, pause and cancel methods set or clear a stop flag, then post the real
 * work to the logic thread after 100 ms. The response callback appends chunks to the file and
 * checks the flag between chunks. Progress and the final result are posted to the UI thread. Pause
 * and cancel behave the same way: they cancel the call and keep the partial file, so a later start
 * resumes from its length.
 */
package com.tencent.now.app.common;

import android.content.Context;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.framework.report.MonitorReportTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

/**
 * http文件下载，支持断点续传
 */
public class FileDownloader {


    /**
     * -1 marks failures to prepare or write the file; -2 marks network failures and non-success
     * HTTP responses.
     */
    public static final int ERROR_CODE_SAVE_EXCEPTION = -1;
    public static final String ERROR_MSG_SAVE_EXCEPTION = "保存文件异常";
    public static final int ERROR_CODE_HTTP_FAILED = -2;
    public static final String ERROR_MSG_HTTP_FAILED = "http 返回错误";


    protected String mDownUrl;
    protected String mTargetFile;
    protected OkHttpClient mClient;
    protected Call mCall;
    protected DownloaderListener mCallback;
    protected Context mContext;
    /**
     * Set by pause and cancel, cleared by start. The save loop reads it after each chunk.
     */
    private boolean mCancelImmediately = false;
    private static final String TAG = "FileDownloader";

    public FileDownloader(Context context, String url, String targetFile, DownloaderListener listener) {

        mContext = context;
        mDownUrl = url;
        mTargetFile = targetFile;

        mCallback = listener;
        mClient = new OkHttpClient.Builder().build();
    }

    /**
     * The flag is cleared at once, but the request begins only when the delayed logic task runs.
     */
    public synchronized void startDownload() {
        mCancelImmediately = false;
        ThreadCenter.postDelayedLogicTask(new Runnable() {
            @Override
            public void run() {
                startDownload_inner();
            }
        }, 100);
    }

    public synchronized void pauseDownload() {
        mCancelImmediately = true;
        ThreadCenter.postDelayedLogicTask(new Runnable() {
            @Override
            public void run() {
                pauseDownload_inner();
            }
        }, 100);
    }

    /**
     * Leaves the partial file in place just like pause, so a later start resumes from it instead
     * of starting over.
     */
    public void cancelDownload() {
        mCancelImmediately = true;
        ThreadCenter.postDelayedLogicTask(new Runnable() {
            @Override
            public void run() {
                cancelDownload_inner();
            }
        }, 100);
    }

    private synchronized void startDownload_inner() {
        File file = new File(mTargetFile);
        // The resume offset is the current file size, or 0 when the file is absent.
        long startsPoint = file.exists() ? file.length() : 0;
        download(startsPoint);
    }

    private synchronized void pauseDownload_inner() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    private synchronized void cancelDownload_inner() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    private synchronized Call newCall(long startPoint) {
        NowRequest.Builder builder = new NowRequest.Builder();
        builder.url(mDownUrl);
        // Range is sent only when resuming. Identity encoding keeps the returned bytes aligned
        // with the raw file offsets.
        if (startPoint != 0) {
            builder.header("Accept-Encoding", "identity");
            builder.header("RANGE", "bytes=" + startPoint + "-");
        }
        Request request = builder.build();
        return mClient.newCall(request);
    }

    private synchronized void download(final long startsPoint) {
        // mCall keeps the latest call so pause and cancel can cancel it. A call cancelled before
        // its response arrives ends in onFailure and is reported as an HTTP failure.
        mCall = newCall(startsPoint);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyResult(false, ERROR_CODE_HTTP_FAILED, ERROR_MSG_HTTP_FAILED);
                NowRequest.reportRequest(ERROR_CODE_HTTP_FAILED);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.body().close();
                    notifyResult(false, ERROR_CODE_HTTP_FAILED, ERROR_MSG_HTTP_FAILED);
                    NowRequest.reportRequest(ERROR_CODE_HTTP_FAILED);
                    return;
                }
                if (startsPoint != 0 && response.code() != 206) {
                    // The server sent the whole file, so start over from an empty file.
                    if (new File(mTargetFile).exists() && !new File(mTargetFile).delete()) {
                        response.body().close();
                        notifyResult(false, ERROR_CODE_SAVE_EXCEPTION, ERROR_MSG_SAVE_EXCEPTION);
                        return;
                    }
                    save(response, 0);
                    return;
                }
                save(response, startsPoint);
            }
        });
    }

    private synchronized void save(Response response, long startsPoint) {
        InputStream stream = null;
        OutputStream fos = null;
        try {
            ResponseBody body = response.body();
            stream = body.byteStream();
            long pos = startsPoint;
            // Remaining body length plus bytes already saved: 400 bytes on disk and a 600-byte
            // body give 1000. An unknown body length gives -1.
            long contentLength = body.contentLength();
            long totalSize = contentLength < 0 ? -1 : contentLength + startsPoint;
            boolean stopped = false;
            File f = new File(mTargetFile);
            if (!f.exists()) {
                if (f.getParentFile() != null) {
                    f.getParentFile().mkdirs();
                    f.createNewFile();
                } else {
                    MonitorReportTask task = new MonitorReportTask();
                    task.setModule("error").setAction("filedown").
                            addKeyValue("obj1", null != mTargetFile ? mTargetFile : "null").send();
                }

            }
            // Append mode makes resumed bytes follow the ones already on disk. FileOutputStream
            // also creates the file when the parent-less branch above did not.
            fos = new FileOutputStream(f, true);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                // wait(1) releases this object's monitor for up to 1 ms per chunk, which lets the
                // synchronized pause and cancel methods run while this loop holds the lock. An
                // interrupt during the wait ends as a save error.
                wait(1);
                // The chunk just read is discarded, so the file ends exactly at the last reported
                // position.
                if (mCancelImmediately) {
                    stopped = true;
                    break;
                }
                fos.write(buffer, 0, read);
                pos = pos + read;
                // Progress is posted once per read of up to 1024 bytes; totalSize is -1 when the
                // length is unknown.
                notifyProgress(pos, totalSize);
            }
            // Success is reported when the byte count reaches the expected total, or when the
            // length is unknown and the body was read to its end. A loop stopped by the flag
            // reports no result.
            if (pos == totalSize || (totalSize < 0 && !stopped)) {
                notifyResult(true, 0, "");
            }
        } catch (IOException e) {
            // A read failure after the call is cancelled mid-body also lands here and is reported
            // as a save error.
            notifyResult(false, ERROR_CODE_SAVE_EXCEPTION, ERROR_MSG_SAVE_EXCEPTION);
            e.printStackTrace();
        } catch (InterruptedException e) {
            notifyResult(false, ERROR_CODE_SAVE_EXCEPTION, ERROR_MSG_SAVE_EXCEPTION);
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(stream);
            IOUtils.closeQuietly(fos);
        }
    }

    /**
     * Posted to the UI thread with a 100 ms delay, and mCallback is checked when the task runs
     * rather than when it is posted.
     */
    private synchronized void notifyResult(final boolean bSueeceded, final int code, final String msg) {
        ThreadCenter.postDefaultUITask(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.result(bSueeceded, code, msg);
                }

            }
        }, 100);

    }

    private synchronized void notifyProgress(final long totalBytes, final long contentLength) {
        ThreadCenter.postDefaultUITask(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.progress(totalBytes, contentLength);
                }

            }
        }, 100);
    }

    public interface DownloaderListener {
        void progress(long tatolBytes, long contentLength);

        void result(boolean bSueeceded, int code, String msg);
    }

}
