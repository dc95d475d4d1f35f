/*
 * Fetches an image over HTTP in doInBackground with 10-second connect and read timeouts, and
 * decodes it with BitmapFactory. Any failure becomes a null bitmap and a stored error.
 * onPostExecute then runs on the main thread and calls onSuccess or onException.
 */
package com.tencent.falco.share.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the image at a URL off the main thread and hands the bitmap (or the failure) to the
 * listener on the main thread.
 */
public class BitmapAsyncTask extends AsyncTask<Void, Void, Bitmap> {

    public interface OnBitmapListener {
        void onSuccess(Bitmap bitmap);

        void onException(Exception e);
    }

    private final String url;
    private final OnBitmapListener listener;
    /**
     * Written on the background thread and read in onPostExecute. AsyncTask orders those two
     * steps.
     */
    private Exception error;

    public BitmapAsyncTask(String url, OnBitmapListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data that is not an image, so a non-null error is
                // recorded for onException.
                if (bitmap == null) {
                    error = new IllegalStateException("not an image: " + url);
                }
                return bitmap;
            }
        } catch (Exception e) {
            // Any failure lands here, including a bad URL or a non-HTTP connection failing the
            // cast, and yields null.
            error = e;
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // With no listener the result is dropped.
        if (listener == null) {
            return;
        }
        if (bitmap != null) {
            listener.onSuccess(bitmap);
        } else {
            // error is set on every path that returns null, so onException gets a non-null
            // exception.
            listener.onException(error);
        }
    }
}
