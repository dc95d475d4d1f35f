/*
 * Forwards activity lifecycle events to one web adapter, but only for the activity it was
 * initialised with. init registers app-wide lifecycle callbacks. When that activity resumes, the
 * page is told it became visible (1) and is resumed; on pause it is paused; on stop it is told it
 * became hidden (0). uninit unregisters the callbacks and the "visibleChange" multi-process event,
 * then drops the context.
 */
package com.tencent.now.app.web;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.web.webframework.WebAdapterWrapper;
import com.tencent.now.framework.eventcenter.MultiProcessEvent;

/**
 * 预置页面通用关联事件： visibleChange 、activity生命周期<br>
 */

public class CommonWebJsHandler {

    private static final String TAG = "CommonWebJsHandler";

    /**
     * Compared by identity with each callback's activity; a non-Activity context means no events
     * are forwarded.
     */
    private Context mContext;
    private WebAdapterWrapper mAdapter;

    public void init(Context context, WebAdapterWrapper adapter) {
        mContext = context;
        mAdapter = adapter;
        // The callbacks fire for every activity in the app, which is why each handler filters by
        // identity.
        AppRuntime.getActivityMgr().registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    public void uninit() {
        AppRuntime.getComponent(MultiProcessEvent.class).unregister("visibleChange");
        AppRuntime.getActivityMgr().unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        mContext = null;
    }

    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity == null)
                return;
            if (mContext instanceof Activity && (Activity) mContext == activity) {
                if (mAdapter != null) {
                    // The visibility flag is sent before the resume is forwarded.
                    mAdapter.notifyVisibleChange(1);
                    mAdapter.onActivityResume();
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == null)
                return;
            if (mContext instanceof Activity && (Activity) mContext == activity) {
                if (mAdapter != null) {
                    mAdapter.onActivityPause();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity == null)
                return;
            if (mContext instanceof Activity && (Activity) mContext == activity) {
                if (mAdapter != null) {
                    // Hidden is signalled on stop rather than on pause, so an activity that is
                    // paused but not stopped still counts as visible.
                    mAdapter.notifyVisibleChange(0);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };
}
