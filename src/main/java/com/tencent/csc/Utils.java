/*
 * Shared helpers for the config package: preference access for the per-uid timestamps, conversion
 * between string and JSON config maps, and task posting to the main handler or the worker pool. It
 * also logs and reports through Constant.REPORTER and performs the HTTP GET for the config CGI.
 * okHttpGet builds the query URL on the worker pool and sends it asynchronously with OkHttp. It
 * then unpacks a gzip body, parses the JSON and passes the result to the callback on the main
 * thread. Every helper reads the static fields in Constant, so those must be set first.
 */
package com.tencent.csc;

import android.content.SharedPreferences;
import android.util.Pair;

import com.tencent.component.core.log.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import com.tencent.qt.framework.network.HostNameResolver;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    private static final String TAG = "cscUtils";

    static String getTimestampKeyQuery(long uid) {
        // Example: uid 42 gives the prefix followed by 42, and in the test environment "_test" is
        // appended, which keeps test and live stamps apart.
        String str = Constant.KEY_SPECIAL_STAMP_QUERY + uid;
        if (Constant.TEST_ENV) {
            str += "_test";
        }
        return str;
    }

    static HashMap<String, String> convertJsonConfigMap(Map<String, JSONObject> input) {
        if (input == null) return null;
        // Each JSONObject is turned into text with toString, so the map holds plain strings; a
        // null input gives null, not an empty map.
        HashMap<String, String> jsonMap = new HashMap<String, String>(input.size());
        for (Map.Entry<String, JSONObject> entry : input.entrySet()) {
            jsonMap.put(entry.getKey(), entry.getValue().toString());
        }
        return jsonMap;
    }

    static ConcurrentHashMap<String, JSONObject> convertStringConfigMap(HashMap<String, String> input) {
        if (input == null) return null;
        ConcurrentHashMap<String, JSONObject> jsonMap = new ConcurrentHashMap<String, JSONObject>(input.size());
        // The try wraps the whole loop, so the first value that is not valid JSON ends the
        // conversion. The map then holds only the entries read before it, and the HashMap's
        // iteration order decides which those are.
        try {
            for (Map.Entry<String, String> entry : input.entrySet()) {
                jsonMap.put(entry.getKey(), new JSONObject(entry.getValue()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonMap;
    }

    static void okHttpGet(final String urlGet, final Map<String, String> params, final ConfigProviderQuery.OnCgiResponse callback) {
        // All the work, URL building included, runs on the worker pool, and the call returns at
        // once.
        postLogicTask(new Runnable() {
            @Override
            public void run() {
                try {
                    final StringBuilder builder = new StringBuilder(urlGet);
                    log(TAG, builder.toString());
                    if (params != null) {
                        if (!params.isEmpty()) {
                            // With params {timestamp: "0"} the URL becomes base + "?timestamp=0&"
                            // before trimming; values are URL-encoded as UTF-8, keys are not.
                            builder.append("?");
                            for (Map.Entry<String, String> entry : params.entrySet()) {
                                builder.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8")).append("&");
                            }
                            // Drops the final "&"; the map is non-empty at this point, so at least
                            // one pair was appended.
                            builder.setLength(builder.length() - 1);
                        }
                    }
                    String cookie = Constant.COOKIE;
                    log(TAG, "[config] [cgi] cookie : " + (cookie != null ? "set" : "null"));
                    // Accept-Encoding is set by hand, so OkHttp passes the body through still
                    // compressed, and onResponse must unpack gzip itself.
                    Request.Builder requestBuilder = new Request.Builder().url(HostNameResolver.resovleURL(builder.toString()))
                            .addHeader("Referer", "http://config.example")
                            .addHeader("Accept-Encoding", "gzip");
                    // Without a login there is no cookie, and OkHttp takes no null header value.
                    if (cookie != null) {
                        requestBuilder.addHeader("Cookie", cookie);
                    }
                    Request request = requestBuilder.build();
                    // A new client is built for each request but shares the static connection
                    // pool, so connections can be reused across calls.
                    new OkHttpClient.Builder().connectionPool(sConnectionPool)
                            .build().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // On a network failure only a log is written, and the callback is
                            // never called.
                            log(TAG, "[config] [cgi] okHttpClient call onFailure exception : " + e);
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                // Any status other than 200 is logged, and the callback is not
                                // called.
                                if (response.code() == 200) {
                                    String body;
                                    String contentEncoding = response.header("content-encoding");
                                    if (contentEncoding != null) {
                                        log(TAG, "[config] [cgi] response encoding : " + contentEncoding);
                                        // The match is exact and case-sensitive: only "gzip" is
                                        // unpacked, and any other value is read as text.
                                        switch (contentEncoding) {
                                            case "gzip":
                                                body = zipInputStream(response.body().byteStream());
                                                break;
                                            default:
                                                body = response.body().string();
                                                break;
                                        }
                                    } else {
                                        log(TAG, "[config] [cgi] response header content-encoding null ");
                                        body = response.body().string();
                                    }
                                    log(TAG, "[config] [cgi] response length : " + body.length());
                                    if (Constant.DEBUG) {
                                        // With DEBUG on, each raw body is appended to a file.
                                        save(body);
                                    }

                                    // Parsing runs on OkHttp's thread; a body that is not JSON
                                    // throws, is logged below, and the callback is skipped.
                                    final JSONObject jobj = new JSONObject(body);
                                    // The callback runs on the main thread, so the reply handling
                                    // in ConfigProviderQuery executes there.
                                    postUITask(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onRecv(jobj);
                                        }
                                    });
                                } else {
                                    log(TAG, "[config] [cgi] response fail StatusCode : " + response.code());
                                }
                            } catch (Exception e) {
                                log(TAG, "[config] [cgi] onResponse exception : " + e);
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    log(TAG, "[config] [cgi] request exception : " + e);
                    e.printStackTrace();
                }
            }
        });
    }

    private static ConnectionPool sConnectionPool = new ConnectionPool();

    /**
     * Reads the decompressed text line by line and rejoins the lines with "\n", so "\r\n" line
     * ends become "\n" and a trailing newline is always added.
     */
    private static String zipInputStream(InputStream inputStream) throws IOException {
        GZIPInputStream zippedInput = new GZIPInputStream(inputStream);
        final BufferedReader bin = new BufferedReader(new InputStreamReader(zippedInput, "UTF-8"));
        String string;
        final StringBuilder sb = new StringBuilder();
        while ((string = bin.readLine()) != null) {
            sb.append(string);
            sb.append("\n");
        }
        inputStream.close();
        return sb.toString();
    }

    private static void save(String body) {
        if (body != null) {
            FileWriter fileWriter = null;
            try {
                // Appends to a fixed path, creating the directory and the file on first use, and
                // ends each body with CRLF.
                File file = new File("/sdcard/tencent/now/csc/data.txt");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                fileWriter = new FileWriter(file, true);
                fileWriter.write(body + "\r\n");
            } catch (Exception e) {
                e.printStackTrace();
                log(TAG, "[config] [save] error " + e.getMessage());
            } finally {
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    // 有 REPORTER 时交给它，否则用 LogUtil
    static void log(String tag, String log) {
        // When a reporter is installed, logs go to it instead of LogUtil, never to both.
        if (Constant.REPORTER != null) {
            Constant.REPORTER.onLog(tag, log);
        } else {
            LogUtil.i(tag, log);
        }
    }

    // 上报打点
    static void report(String key, Pair<String, String> record) {
        List<Pair<String, String>> data = new ArrayList<>(1);
        data.add(record);
        // Wraps the single record in a one-item list, because onReport takes a list.
        Constant.REPORTER.onReport(key, data);
    }

    static void postDelayedLogicTask(final Runnable task, long delayMillis) {
        // The delay is counted on the main handler, and then the task itself is moved to the
        // worker pool, so it never runs on the main thread.
        Constant.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Constant.WorkExecutor.execute(task);
            }
        }, delayMillis);
    }

    static void postLogicTask(Runnable r) {
        Constant.WorkExecutor.execute(r);
    }

    static void postUITask(Runnable r) {
        Constant.MainHandler.post(r);
    }

    static void putSPLong(String key, long value) {
        final SharedPreferences.Editor edit = Constant.PREF.edit();
        edit.putLong(key, value);
        // apply writes to disk asynchronously, but getSPLong sees the new value at once.
        edit.apply();
    }

    static long getSPLong(String key, long defaultValue) {
        return Constant.PREF.getLong(key, defaultValue);
    }

    static void clearSP() {
        final SharedPreferences.Editor edit = Constant.PREF.edit();
        // Only the per-uid timestamp keys are removed, so the next fetch for any uid sends 0. For
        // example, prefix+"42_test" goes, while last_uid stays.
        Map<String, ?> all = Constant.PREF.getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith(Constant.KEY_SPECIAL_STAMP_QUERY)) {
                log(TAG, "[config] [init] remove sp " + key + ": " + entry.getValue().toString());
                edit.remove(entry.getKey());
            }
        }
        // commit is synchronous, so the keys are gone on disk by the time this returns.
        edit.commit();
    }
}
