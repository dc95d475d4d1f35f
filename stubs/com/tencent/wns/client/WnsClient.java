/* Stand-in for the WNS SDK client. Requests (transferAnonymous) go to the app's backend stand-in
 * under their WNS command, as the IM SDK stand-in's do; sign-in (oAuthPassword, oAuthLogin) and
 * logout succeed at once, as a sign-in stand-in does. Callbacks come on the main thread. */
package com.tencent.wns.client;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.wns.data.Client;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

import java.util.ArrayList;
import java.util.List;

public class WnsClient {

    private final Client client;
    private final List<WnsObserver> observers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String debugIp;
    private boolean background;

    public WnsClient(Client client) {
        this.client = client;
    }

    public void addObserver(WnsObserver observer) {
        observers.add(observer);
    }

    public void setDebugIp(String ip) {
        debugIp = ip;
    }

    public void setBackgroundMode(boolean background) {
        this.background = background;
    }

    /**
     * This stub starts no service: it reports Success and onServiceConnected(0) on the next
     * main-loop turn. The real client first has to start its service.
     */
    public void startService(final WnsServiceHost.OnServiceStartListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onServiceStarted(WnsServiceHost.ServiceStartResult.Success);
                }
                for (WnsObserver o : new ArrayList<>(observers)) {
                    o.onServiceConnected(0);
                }
            }
        });
    }

    /** Uploads the log of a time span for a user; the stand-in has no log server and drops it. */
    public void reportLog(long uin, String title, String content, long startTime, long timeSpan, String category,
                          String extra) {
    }

    public void startDaemon() {
    }

    public void stopService(boolean kill) {
    }

    public void transferAnonymous(final RemoteData.TransferArgs args, final RemoteCallback.TransferCallback callback) {
        backend.Backend.deliver(args.getCommand(), args.getBusiData(), new TIMValueCallBack<byte[]>() {
            @Override
            public void onError(int code, String msg) {
                callback.onTransferFinished(args, new RemoteData.TransferResult(code, 0, null));
            }

            @Override
            public void onSuccess(byte[] bytes) {
                callback.onTransferFinished(args, new RemoteData.TransferResult(0, 0, bytes));
            }
        });
    }

    /**
     * The password is never checked in this stub, and sign-in always answers result 0 on the main
     * thread. The real client authenticates the account with the WNS server.
     */
    public void oAuthPassword(final String account, String password, final int appId,
                              final RemoteCallback.OAuthLocalCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                RemoteData.AuthArgs args = new RemoteData.AuthArgs();
                args.account = account;
                args.appId = appId;
                callback.onAuthFinished(args, new RemoteData.OAuthResult(0));
            }
        });
    }

    public void oAuthLogin(final String account, String openId, boolean anonymous, boolean autoLogin, int type,
                           final RemoteCallback.LoginCallback callback, final int appId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                RemoteData.LoginArgs args = new RemoteData.LoginArgs();
                args.account = account;
                args.appId = appId;
                callback.onLoginFinished(args, new RemoteData.LoginResult(0));
            }
        });
    }

    public void logout(final String account, boolean tellServer, final RemoteCallback.LogoutCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                RemoteData.LogoutArgs args = new RemoteData.LogoutArgs();
                args.account = account;
                if (callback != null) {
                    callback.onLogoutFinished(args, new RemoteData.LogoutResult(0));
                }
            }
        });
    }

    public void logoutAll(boolean tellServer, RemoteCallback.LogoutCallback callback) {
        logout(null, tellServer, callback);
    }
}
