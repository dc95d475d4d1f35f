/* Stand-in for the WNS SDK's result callbacks. */
package com.tencent.wns.ipc;

public class RemoteCallback {

    public interface TransferCallback {
        void onTransferFinished(RemoteData.TransferArgs args, RemoteData.TransferResult result);
    }

    public interface LogoutCallback {
        void onLogoutFinished(RemoteData.LogoutArgs args, RemoteData.LogoutResult result);
    }

    public interface OAuthLocalCallback {
        void onAuthFinished(RemoteData.AuthArgs args, RemoteData.OAuthResult result);
    }

    public interface LoginCallback {
        void onLoginFinished(RemoteData.LoginArgs args, RemoteData.LoginResult result);
    }
}
