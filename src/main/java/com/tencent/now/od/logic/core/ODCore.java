/*
 * Offers static account and session entry points for the logic layer. In this code only
 * getSelfUserId reads real state: it returns the uid of AppRuntime's current account. The other
 * methods return fixed values (false, 0, null or an empty string) or do nothing, and none of them
 * calls a listener.
 */
package com.tencent.now.od.logic.core;

import android.content.Context;
import android.os.Bundle;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.od.logic.core.av.IODAV;

public class ODCore {

    private final String TAG = "ODCore";

    /**
     * Login outcome callback with one success path and an error path that carries a message.
     */
    public interface LoginListener {

        void onSuccess();

        void onError(String msg);
    }

    public static boolean init(Context context) {
        return false;
    }

    public static void login(LoginListener listener, boolean mIsForceLogin) {

    }

    public static IODAV getAV() {
        return null;
    }

    public static int getAuthType() {
        return 0;
    }

    public static String getAuthAppID() {
        return "";
    }

    public static String getAuthId() {
        return "";
    }

    public static String getAuthKey() {
        return "";
    }

    public interface GetLoginKey {

        public void onGetFinish(String msg);
    }

    public static void logout() {

    }

    public static String getSkey(GetLoginKey getLoginKey) {
        return "";
    }

    public static boolean needLogin() {
        return false;
    }

    public static long getUIN() {
        return 0;
    }

    public static String getUserId() {
        return "";
    }

    public static String getUserSig() {
        return "";
    }

    public static void onSaveInstanceState(Bundle outState) {

    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    public static void setPushChatRoomId(String roomId) {

    }

    /**
     * RoomInfoMgr calls this to detect when the stage host becomes the current user.
     */
    public static long getSelfUserId() {
        return AppRuntime.getAccount().getUid();
    }

    public static boolean getEnableReport() {
        return false;
    }

}
