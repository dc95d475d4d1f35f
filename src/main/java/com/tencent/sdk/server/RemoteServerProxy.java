/*
 * Sends a method call over HTTP: the MethodInfo and the account info are each turned into JSON,
 * Base64-encoded and passed as query parameters to an endpoint named after the method. OkHttp runs
 * the request asynchronously, and its callbacks post to the handler's thread. There the response
 * body is parsed into the expected return type and handed to the caller's onResult, or error code
 * 100 is reported on failure. init does nothing, and account_info carries whatever setAccountInfo
 * last stored.
 */
package com.tencent.sdk.server;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.sdk.scf.account.IAccountInfo;
import com.tencent.sdk.util.ScfBase64;
import com.tencent.sdk.util.Type;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RemoteServerProxy implements IServerProxy {

    private static final String REMOTE_URL = "https://service.example/release/";
    private static final String TAG = "RemoteServerProxy";

    /**
     * Created with no Looper argument, so results are delivered on the looper of the thread that
     * built the proxy.
     */
    private Handler mainHandler = new Handler();
    private IAccountInfo accountInfo;

    @Override
    public void init(Context context) {

    }

    @Override
    public void setAccountInfo(IAccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    @Override
    public void sendReq(MethodInfo methodInfo, final Object callbackObj, final Type returnType) {

        // A new OkHttpClient is built for every request.
        OkHttpClient okHttpClient = new OkHttpClient();

        String methodInfoJsonStr = (new Gson()).toJson(methodInfo);
        String base64methodInfoJsonStr = ScfBase64.encodeToString(methodInfoJsonStr.getBytes(), Base64.DEFAULT);

        String accountInfoJsonStr = (new Gson()).toJson(accountInfo);
        String base64AccountInfoJsonStr = ScfBase64.encodeToString(accountInfoJsonStr.getBytes(), Base64.DEFAULT);

        // The endpoint path is the method name plus _entry; e.g. methodName login gives the base
        // URL followed by login_entry?method_info=...&account_info=... ; Uri.encode escapes
        // characters such as +, / and = that Base64 output can contain.
        String url = REMOTE_URL + methodInfo.methodName + "_entry" + "?method_info=" + Uri.encode(base64methodInfoJsonStr) + "&account_info=" + Uri.encode(base64AccountInfoJsonStr);
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callbackObj != null) {
                            try {
                                // A network failure is reported as errCode 100 with a null result.
                                callbackObj.getClass().getDeclaredMethod("onResult", int.class, Object.class).invoke(callbackObj, 100, null);
                            } catch (Exception e) {
                                Log.e(TAG, "sendReq callback onResult ex " + e);
                            }
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // onResponse runs for any HTTP status, so an error body is handled like a result;
                // the body is read here and only delivery is posted.
                final String content = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callbackObj != null) {
                            try {
                                // A null or empty body goes to onResult unparsed; otherwise it is
                                // converted with the same type mapping as the Binder path, e.g.
                                // DOUBLE_TYPE with body 2.5 gives Double 2.5.
                                Object finalResult = content;
                                if (content != null && content.length() > 0) {
                                    Class clazz = null;
                                    if (returnType == Type.BOOLEAN_TYPE) {
                                        clazz = boolean.class;
                                    } else if (returnType == Type.BYTE_TYPE) {
                                        clazz = byte.class;
                                    } else if (returnType == Type.INT_TYPE) {
                                        clazz = int.class;
                                    } else if (returnType == Type.SHORT_TYPE) {
                                        clazz = short.class;
                                    } else if (returnType == Type.CHAR_TYPE) {
                                        clazz = char.class;
                                    } else if (returnType == Type.LONG_TYPE) {
                                        clazz = long.class;
                                    } else if (returnType == Type.DOUBLE_TYPE) {
                                        clazz = double.class;
                                    } else if (returnType == Type.FLOAT_TYPE) {
                                        clazz = float.class;
                                    } else if (returnType.getSort() == 10) {//模型类
                                        try {
                                            clazz = Class.forName(returnType.getClassName());
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    finalResult = (new Gson()).fromJson(content, clazz);
                                }
                                // errCode is 0 whenever a response arrived; a parse or reflection
                                // exception is logged and the callback is not called.
                                callbackObj.getClass().getDeclaredMethod("onResult", int.class, Object.class).invoke(callbackObj, 0, finalResult);
                            } catch (Exception e) {
                                Log.e(TAG, "sendReq callback onResult ex " + e);
                            }
                        }
                    }
                });
            }
        });

    }
}
