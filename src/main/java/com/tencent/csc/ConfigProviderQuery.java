/*
 * Requests the server configuration for one uid, sending the timestamp saved from that uid's last
 * accepted reply. The reply comes back through OnCgiResponse on the main thread. A zero retcode
 * with a timestamp updates the saved stamp. Any conf object is turned into a map of key to
 * JSONObject, wrapped in a ConfigModel and handed to Constant.CENTER. syncUid and saveConfigs do
 * nothing in this provider.
 */
package com.tencent.csc;

import android.util.Pair;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过 CGI 获取配置，带上本地保存的时间戳，
 * 收到后更新时间戳，并把配置交给 ConfigCenter
 */
class ConfigProviderQuery implements IConfigProvider {

    private static final String TAG = "ConfigProviderQuery";

    @Override
    public void fetchServerConfigs(final long uid) {
        Map<String, String> params = new HashMap<>(10);
        // The key is per uid and per environment: uid 123 gives the stamp prefix followed by 123,
        // with "_test" added in the test environment, so stamps never mix between accounts or
        // servers.
        final String keyStamp = Utils.getTimestampKeyQuery(uid);
        // With no saved stamp the request carries 0.
        long stamp = Utils.getSPLong(keyStamp, 0);
        params.put(Constant.KEY_QUERY_STAMP, String.valueOf(stamp));
        Utils.log(TAG, "[config] [cgi] request timestamp " + stamp);
        Utils.okHttpGet(Constant.TEST_ENV ? Constant.URL_QUERY_TEST : Constant.URL_QUERY_CONFIG,
                params, new OnCgiResponse() {
            @Override
            public void onRecv(JSONObject json) {
                try {
                    Utils.log(TAG, "[config] [cgi] receive " + json.toString());
                    int retcode = json.getInt("retcode");
                    // The retcode is reported before it is checked, so failing replies are counted
                    // too.
                    Utils.report("cgi", new Pair<String, String>("res1", String.valueOf(retcode)));
                    if (retcode == 0) {
                        JSONObject jsonResult = json.getJSONObject("result");
                        if (jsonResult.has(Constant.KEY_QUERY_STAMP)) {
                            long timestamp = jsonResult.getLong(Constant.KEY_QUERY_STAMP);
                            // The new stamp is stored before conf is read, so a reply that has a
                            // timestamp but no conf still advances it.
                            Utils.putSPLong(keyStamp, timestamp);
                        } else {
                            Utils.log(TAG, "[config] [cgi] no timestamp");
                            // Without a timestamp the whole reply is dropped, even if it carries
                            // conf.
                            return;
                        }
                        if (jsonResult.has("conf")) {
                            JSONObject confs = jsonResult.getJSONObject("conf");
                            final ConfigModel model = new ConfigModel(uid);
                            ConcurrentHashMap<String, JSONObject> configs = new ConcurrentHashMap<>(50);
                            Iterator<String> iterator = confs.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                try {
                                    configs.put(key, confs.getJSONObject(key));
                                } catch (JSONException e) {
                                    Utils.log(TAG, "[config] [cgi] inner error[1] " + e);
                                    // 值可能是 JSON 字符串，再解析一次
                                    String jString = confs.getString(key);
                                    try {
                                        configs.put(key, new JSONObject(jString));
                                    } catch (JSONException e1) {
                                        // An entry that fails both parses is left out of the map;
                                        // the other entries are still delivered.
                                        Utils.log(TAG, "[config] [cgi] inner error[2] " + e1);
                                    }
                                }
                            }
                            model.setCommonConfigMap(configs);
                            // The model holds only the entries that parsed in this reply, and this
                            // is the one place where this class hands data to the center.
                            Constant.CENTER.onDataComing(model, true);
                            Utils.log(TAG, "[config] [cgi] success ");
                        } else {
                            Utils.log(TAG, "[config] [cgi] no conf");
                        }
                    } else {
                        Utils.log(TAG, "[config] [cgi] ret error " + json.toString());
                    }
                } catch (JSONException e) {
                    Utils.log(TAG, "[config] [cgi] out error " + e);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Callback for a parsed reply; Utils.okHttpGet calls it on the main thread, and only for an
     * HTTP 200 body that parsed as JSON.
     */
    interface OnCgiResponse {
        void onRecv(JSONObject json);
    }

    @Override
    public void syncUid(long uid) {
        // nothing to be done here
    }

    @Override
    public void saveConfigs(ConfigModel configModel) {
        // nothing to be done here
    }
}
