/*
 * Fetches the stream addresses for a room from a server endpoint and reports them through
 * GetUrlCallback. getAVUrlByRoomId stores the callback and sends a form POST with the room id
 * through the shared CgiClient. On response it parses the JSON result and copies up to four
 * streaming_urls into a RoomAVInfo by position. Transport errors, non-2xx codes, a non-zero
 * err_code, and JSON or read errors all end in onFailure.
 */
package com.tencent.litelive.module.logic;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.now.od.RoomAVInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlHelper {

    private final int GETDATA = 1;
    /**
     * Holds the last rtmp_url value from a response; it is only logged and not placed in the
     * RoomAVInfo.
     */
    String rtmpUrl;
    /**
     * Replaced on every call, so if a second request starts before the first answers, both
     * responses are delivered to the newest callback.
     */
    GetUrlCallback mGetUrlCallback;


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    public void getAVUrlByRoomId(long roomID, GetUrlCallback callback) {
        mGetUrlCallback = callback;
        Map<String ,String> params = new HashMap<>();
        // The form fields are the room id as decimal text and support_rtmp set to "1".
        params.put("room_id", String.valueOf(roomID));
        params.put("support_rtmp", String.valueOf(1));
        final long startCgiTime = System.currentTimeMillis();
        CgiClient.CgiRequest request = new CgiClient.CgiRequest();
        request.post("http://live.example/cgi-bin/now/web/room/get_video_streaming", params);
        // This callback runs on an OkHttp background thread, so a GetUrlCallback that touches
        // views must switch to the UI thread itself.
        CgiClient.getInstance().execute(request, new CgiClient.CgiCallback() {
            @Override
            public void onFailure(Exception e) {
                mGetUrlCallback.onFailure(e);
            }

            @Override
            public void onResponse(CgiClient.CgiResponse response) {
                Log.e("EnterRoomTime", "getAVUrlByRoomId-----totalCgiTime = " + (System.currentTimeMillis() - startCgiTime));
                if (response.isSuccessful()) {
                    try {
                        // Reading the body here also closes it, so the response needs no separate
                        // close.
                        String ret = response.string();
                        Log.v("UrlHelper", ret);
                        JSONObject json = new JSONObject(ret);
                        // getJSONObject and getInt throw JSONException when "result" or "err_code"
                        // is missing, which the catch below turns into onFailure.
                        JSONObject result = json.getJSONObject("result");
                        int errCode = result.getInt("err_code");
                        if(errCode != 0)
                        {
                            Log.e("UrlHelper", "CGI return result err_code： " + errCode);
                            mGetUrlCallback.onFailure(new Exception("CGI return result err_code " + errCode));
                        } else{
                                RoomAVInfo avInfo = new RoomAVInfo();
                                avInfo.avSDKType = 2;

                                if(result.has("rtmp_url")){
                                    rtmpUrl =  result.getString("rtmp_url");
                                 }
                                // Entries map by position: 0 to rtmpUrl, 1 to high, 2 to low, 3 to
                                // lowest. With two entries only rtmpUrl and rtmpUrl_high are set,
                                // and entries past the fourth are ignored.
                                if(result.has("streaming_urls")){
                                    int len = result.getJSONArray("streaming_urls").length();
                                    if(len >0){
                                        avInfo.rtmpUrl= result.getJSONArray("streaming_urls").get(0).toString();
                                    }
                                    if(len >1){
                                        avInfo.rtmpUrl_high= result.getJSONArray("streaming_urls").get(1).toString();
                                    }
                                    if(len >2){
                                        avInfo.rtmpUrl_low= result.getJSONArray("streaming_urls").get(2).toString();
                                    }
                                    if(len >3){
                                        avInfo.rtmpUrl_lowest= result.getJSONArray("streaming_urls").get(3).toString();
                                    }
                                }
                                Log.v("UrlHelper", "rtmpUrl=" + rtmpUrl);
                                // Success is reported even when streaming_urls is absent, leaving
                                // the stream fields unset.
                                mGetUrlCallback.onSuccess(avInfo);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        mGetUrlCallback.onFailure(e);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mGetUrlCallback.onFailure(e);
                    }
                } else {
                    // A non-2xx status is wrapped as an IOException whose message carries the
                    // code, e.g. "HTTP 404".
                    mGetUrlCallback.onFailure(new IOException("HTTP " + response.code()));
                }
            }
        });

    }



    public interface GetUrlCallback{
        void onSuccess(RoomAVInfo avInfo);
        void onFailure(Exception e);
    }
    public static void getImageFromNet(){

    }
}
