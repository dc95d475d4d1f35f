/*
 * Checks runtime permissions and reports the outcome through IPermissonListener.onResult, where 0
 * means granted and -1 means missing. On Android M and later it either requests the missing
 * permissions through the top BasePermissionActivity, with the answer arriving later through a
 * one-shot listener, or reads the current state directly. Below M it only looks for the camera
 * permission in the list. Depending on the branch, the result comes back synchronously,
 * asynchronously, or not at all.
 */
package com.tencent.extroom.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.baseactivity.BasePermissionActivity;

public class SystemPermissonHelper {
    private static final String TAG = "SystemPermissonHelper";
    /**
     * Asks through the top activity when it is a BasePermissionActivity. Any other top activity
     * (the room screen is a plain FragmentActivity) can't ask, so the current grant state is
     * reported: 0 when every permission is held, -1 otherwise.
     */
    public static void checkPermission(String[] permissions, final IPermissonListener listenert){
        LogUtil.e(TAG, " checkPermission --Begin");
        // A null or empty list counts as granted and is reported synchronously.
        if (permissions == null || permissions.length ==0){
            if(listenert != null){
                listenert.onResult(0) ;
            }
            return;
        }
        // This callback runs only after a request made by the BasePermissionActivity branch. It
        // first unregisters itself from whatever activity is on top by then, so one request gives
        // one result.
        BasePermissionActivity.IPermissionResultInterface listener = new BasePermissionActivity.IPermissionResultInterface(){
            @Override
            public void onPermissionGranted(boolean isGranted) {
                ((BasePermissionActivity) (AppRuntime.getActivityMgr().getTopActivity())).addPermissionResultListener(null);
                if (isGranted) {
                    if (listenert != null){
                        listenert.onResult(0);
                    }
                }
                else {
                    if (listenert != null){
                        listenert.onResult(-1);
                    }
                }

            }
        };
        Activity top = AppRuntime.getActivityMgr().getTopActivity();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !(top instanceof BasePermissionActivity)) {
            int state = 0;
            for (String p : permissions) {
                // The loop does not break, but once state is -1 it stays -1. For example, CAMERA
                // granted and RECORD_AUDIO denied gives -1. A null top activity marks every
                // permission as missing.
                if (top == null || top.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    state = -1;
                }
            }
            if (listenert != null) {
                listenert.onResult(state);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only request when at least one permission is still missing
            boolean isRequest = false;
            for (String p : permissions) {
                if (!((BasePermissionActivity) (AppRuntime.getActivityMgr().getTopActivity())).isPermissionGranted(p)) {
                    isRequest = true;
                    break;
                }
            }
            // When something is missing, the result comes back asynchronously through the
            // registered listener and not from this call.
            if (isRequest) {
                ((BasePermissionActivity) (AppRuntime.getActivityMgr().getTopActivity())).addPermissionResultListener(listener);
                ((BasePermissionActivity) AppRuntime.getActivityMgr().getTopActivity()).checkPermissionState(permissions, false);
            }
            else{
                if(listenert != null){
                    listenert.onResult(0) ;
                }
            }
        } else {
            // Below M, permissions are granted at install time. The method reports 0 only when
            // CAMERA is in the list; for any other list the listener is never called.
            String cameraPermission = null;
            for (String p:permissions){
                if (Manifest.permission.CAMERA.equals(p)){
                    cameraPermission = p;
                    break;
                }
            }
            if (cameraPermission !=null && listenert != null){
                listenert.onResult(0);
            }
        }
        LogUtil.e(TAG, " checkPermission --End");
    }


    /**
     * Receives 0 when every requested permission is held and -1 when at least one is missing.
     */
    public interface IPermissonListener{
        void onResult(int state);
    }
}
