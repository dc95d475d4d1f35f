/*
 * Downloads a URL to a file in the background through one shared OkHttp client and reports
 * progress and outcome to a listener. download only enqueues the request. OkHttp then runs the
 * callback on its own worker thread, so every listener method runs off the caller's thread. Either
 * a network failure or any exception while writing the file ends in onDownloadFailed; otherwise
 * the listener receives repeated progress calls and then onDownloadSuccess.
 */
package com.tencent.now.app.common.utils;

import com.tencent.component.core.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil
{
  private static final String TAG = "DownloadUtil";

  /**
   * Created eagerly when the class loads, so every caller of get() shares one client and its
   * connection pool.
   */
  private static DownloadUtil downloadUtil = new DownloadUtil();
  private final OkHttpClient okHttpClient;

  public static DownloadUtil get()
  {
    return downloadUtil;
  }

  private DownloadUtil()
  {
    // Read, write and connect each time out after 60 seconds; a timeout reaches onFailure or the
    // catch block below.
    okHttpClient = new OkHttpClient().newBuilder()
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
        .build();
  }

  public void download(final String url, final String saveDir, final String fileName, final OnDownloadListener listener)
  {
    Request request = new Request.Builder().url(url).build();
    okHttpClient.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e)
      {
        // listener must be non-null. It is called on OkHttp's thread, so UI work has to be posted
        // to the main thread.
        listener.onDownloadFailed();
        LogUtil.i(TAG, "onDownloadFailed e = " + e);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException
      {
        LogUtil.i(TAG, "onResponse");
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try
        {
          is = response.body().byteStream();
          // A non-2xx status is turned into an exception so that the single catch block reports it
          // as a failure.
          if (!response.isSuccessful())
          {
            throw new IOException("HTTP " + response.code());
          }
          long total = response.body().contentLength();
          File file = new File(saveDir);
          if (!file.exists())
          {
            // Creates any missing parent directories before the file is created in them.
            file.mkdirs();
          }
          File file1 = new File(saveDir, fileName);
          if (file1.exists())
          {
            // Any existing file with this name is removed, so each download replaces the previous
            // one.
            file1.delete();
          }
          file1.createNewFile();
          fos = new FileOutputStream(file1);
          long sum = 0;
          while ((len = is.read(buf)) != -1)
          {
            fos.write(buf, 0, len);
            sum += len;
            // Converts bytes written so far into a percentage of Content-Length. For example, 1024
            // of 2048 bytes gives 50.
            int progress = (int) (sum * 1.0f / total * 100);
            // Called after every read of up to 2048 bytes, so the same percentage is often
            // reported several times.
            listener.onDownloading(progress);
          }
          fos.flush();
          listener.onDownloadSuccess();
        }
        catch (Exception e)
        {
          listener.onDownloadFailed();
          LogUtil.i(TAG, "onDownloadFailed e = " + e);
        }
        finally
        {
          // Both streams are closed on success and failure alike; errors while closing are only
          // printed.
          if (is != null)
          {
            try
            {
              is.close();
            }
            catch (IOException e)
            {
              e.printStackTrace();
            }
          }
          if (fos != null)
          {
            try
            {
              fos.close();
            }
            catch (IOException e)
            {
              e.printStackTrace();
            }
          }
        }
      }
    });
  }

  /**
   * All three callbacks arrive on OkHttp's worker thread, not the thread that called download.
   */
  public interface OnDownloadListener
  {
    void onDownloadSuccess();

    void onDownloading(int progress);

    void onDownloadFailed();
  }
}
