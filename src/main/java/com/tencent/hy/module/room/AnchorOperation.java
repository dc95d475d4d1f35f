/*
 * Sends a follow or unfollow request for an anchor to a web endpoint and reports the server's
 * return code through a callback. One eagerly created instance is shared through getInstance.
 * follow queues a logic-thread task that builds a cookie from the current account, posts form
 * parameters and parses the JSON reply. On an unsuccessful response or an I/O or JSON error, the
 * stack trace is printed at most and the callback is not called.
 */
package com.tencent.hy.module.room;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.account.AccountInfo;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.utils.CgiClient;
import com.tencent.now.app.AppRuntime;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorOperation {

    private static AnchorOperation ourInstance = new AnchorOperation();

    public static AnchorOperation getInstance() {
        return ourInstance;
    }

    private AnchorOperation() {
    }

    public interface OnFollow {
        void onReturn(int retCode);
    }

    /**
     * Returns at once; the request runs later on a logic task, so cb fires on that thread, not the
     * caller's.
     */
    public void follow(final boolean follow, final long anchorId, final boolean fromStroy, final OnFollow cb) {
        String url = "https://live.example/cgi-bin/now/web/anchor/follow_anchor";
        LogUtil.v(TAG, url);
        ThreadCenter.postLogicTask(new Runnable() {
            @Override
            public void run() {
                try{
                    CgiClient.CgiRequest cgiRequest = new CgiClient.CgiRequest();
                    String cgi = "https://live.example/cgi-bin/now/web/anchor/follow_anchor";
                    AccountInfo account = AppRuntime.getAccount();
                    // A null skey becomes an empty value, so the cookie always carries all four
                    // keys.
                    String cookieStr = "uin=o" + account.getOriginalQQ() + ";skey="
                            + (account.getSKey() != null ? new String(account.getSKey()) : "");
                    cookieStr += ";versioncode=" + AppConfig.getVersionCode();
                    cookieStr += ";__client_type=" + AppConfig.getClientType();
                    Map<String, String> params = new HashMap<String, String>();
                    // src is 2 when the follow comes from a story, otherwise 0.
                    params.put("src", String.valueOf(fromStroy ? 2 : 0));
                    // op is 1 to follow and 2 to unfollow, so follow=false sends op=2.
                    params.put("op", String.valueOf(follow ? 1 : 2));
                    params.put("anchor_uin", String.valueOf(anchorId));
                    cgiRequest.post(cgi, params)
                            .addHeader("Cookie", cookieStr)
                            .addHeader("Referer", "http://live.example");
                    CgiClient.CgiResponse response = CgiClient.getInstance().execute(cgiRequest);
                    if (response.isSuccessful()) {
                        String res = response.string();
                        LogUtil.v(TAG, res);
                        try {
                            JSONObject ret = new JSONObject(res);
                            // The retcode is read as a string and converted to an int before the
                            // callback, e.g. "0" becomes 0.
                            String retCode = ret.getString("retcode");
                            if (retCode != null) {
                                LogUtil.v(TAG, "follow " + follow + " result:" + retCode);
                                if (cb != null) {
                                    cb.onReturn(Integer.valueOf(retCode));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private static final String TAG = "anchor_log";
}
