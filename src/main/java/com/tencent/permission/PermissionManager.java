/*
 * Runs runtime permission requests one at a time. requestPermission queues each request with a new
 * request code, and startRequest launches RequestActivity for the head of the queue unless a
 * prompt is already open. The activity reports back through a static callback installed just
 * before launch. That callback clears the in-flight flag, notifies the caller and starts the next
 * queued request. On API 23 and later, init must run first, because hasPermission and every launch
 * use the stored application context.
 */
package com.tencent.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;
import java.util.LinkedList;

public class PermissionManager {
    private final String TAG = "PermissionManager";

    public static PermissionManager sInstance = new PermissionManager();
    private Context mApplicationContext;


    /**
     * The counter is incremented before use, so the first queued request gets code 1 and the
     * second gets 2.
     */
    private int sRequestCodeIncrease = 0;

    private static LinkedList<RequestBean> sRequestQueue = new LinkedList<>();

    /**
     * True from launching the activity until its result callback runs; it keeps a second prompt
     * from opening while one is showing.
     */
    private volatile boolean sInRequest = false;


    private PermissionManager() {
    }

    public void init(Context appContext) {
        mApplicationContext = appContext.getApplicationContext();
    }


    public boolean hasPermission(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //android 6.0系统之前，都认为有权限
            return true;
        }
        int result = mApplicationContext.checkSelfPermission(permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }


    private void startRequest() {
        if (sRequestQueue.isEmpty()) {
            // 当前申请列表为空，不执行
            return;
        }

        if (sInRequest) {
            //在调用请求期间，不执行
            return;
        }

        RequestBean bean = sRequestQueue.removeFirst();
        requestWithRequestBean(bean);
    }

    private void requestWithRequestBean(final RequestBean bean) {
        if (sInRequest) {
            return;
        }

        sInRequest = true;
        Intent intent = new Intent(mApplicationContext, RequestActivity.class);
        intent.putExtra(RequestActivity.EXTRA_PERMISSION, bean.permissions);
        intent.putExtra(RequestActivity.EXTRA_REQUEST_CODE, bean.requestCode);
        // This flag is required because the activity is started from the application context, not
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        // The callback is installed before startActivity so the result can reach this request. The
        // flag and the callback are reset before the caller is notified, so a caller that requests
        // again from inside onResult is not blocked by the flag.
        RequestActivity.sCallback = new RequestActivity.InnerCallback() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                   int[] grantResults) {
                sInRequest = false;
                RequestActivity.sCallback = null;

                bean.callback.onResult(permissions, grantResults);

                if (!sRequestQueue.isEmpty()) {
                    PermissionManager.RequestBean bean = sRequestQueue.removeFirst();
                    requestWithRequestBean(bean);
                }
            }
        };

        mApplicationContext.startActivity(intent);
    }


    public synchronized void requestPermission(String[] permissions, IPermissionService.RequestCallback callback) {

        // Below API 23 nothing is queued: the callback runs at once, on the calling thread, with
        // every entry set to granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //android 6.0系统之前，都认为有权限
            int[] grantResults = new int[permissions.length];
            Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
            callback.onResult(permissions, grantResults);
            return;
        }


        sRequestCodeIncrease++;
        RequestBean bean = new RequestBean(sRequestCodeIncrease, permissions, callback);
        sRequestQueue.addLast(bean);

        startRequest();

    }

    public void requestPermission(String permission, IPermissionService.RequestCallback callback) {

        String[] permissions = new String[]{permission};
        requestPermission(permissions, callback);
    }

    private class RequestBean {
        int requestCode;
        String[] permissions;
        IPermissionService.RequestCallback callback;

        public RequestBean(int code, String[] permissions, IPermissionService.RequestCallback callback) {
            this.requestCode = code;
            this.permissions = permissions;
            this.callback = callback;
        }
    }


}
