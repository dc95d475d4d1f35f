/*
 * Gives every adapter hook a do-nothing default, so a subclass overrides only the lifecycle, key
 * and web callbacks it needs. State kept here is the host activity from onActivityCreate, a start
 * time, a back-button callback name and a callback map that the client hands over through
 * setCallbackMap; onActivityDestroy clears that map and drops it.
 */
package com.tencent.okweb.framework.core.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.okweb.framework.binding.IBinding;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.framework.widget.IWebInstance;

import java.util.HashMap;
import java.util.Map;

public class BaseWebAdapter implements IWebAdapter, IWebOperator {

    /**
     * Never assigned in this class, so getStartTime returns 0 unless a subclass sets it.
     */
    protected long mStartTime;
    protected Map<String, String> mCallbackMap = new HashMap<>();
    protected Activity mActivity;
    protected String mBackBtnCallBack;

    /**
     * Stores the caller's map itself rather than a copy, so the client and adapter share one map
     * and entries added by either are visible to both.
     */
    public void setCallbackMap(Map<String, String> callbackMap) {
        mCallbackMap = callbackMap;
    }

    public String getBackKeyCallBack() {
        return mBackBtnCallBack;
    }

    public void setBackKeyFunc(String backBtnCallBack) {
        this.mBackBtnCallBack = backBtnCallBack;
    }

    @Override
    public void onActivityCreate(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onActivityStart() {

    }

    @Override
    public void onActivityStop() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public long getStartTime() {
        return mStartTime;
    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onActivityDestroy() {
        // Clearing empties the shared map for its other holders too; the null check makes a second
        // destroy call harmless.
        if (mCallbackMap != null) {
            mCallbackMap.clear();
        }
        mCallbackMap = null;
    }

    @Override
    public IWebInstance getWebInstance() {
        return null;
    }

    @Override
    public View getRefreshWebParent() {
        return null;
    }

    @Override
    public IBinding createBinding(String url) {
        return null;
    }

    @Override
    public void onActivityFinish() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onNewIntent(Intent intent) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void bindJSModuleProvider(IJsModuleProvider moduleProvider) {

    }

    @Override
    public void onDestroyWithoutWeb() {

    }

    @Override
    public int getWebType() {
        // 0 matches IWebAdapter.TYPE_WEB.
        return 0;
    }

    public void refreshPage(String url) {

    }

    @Override
    public void notifyVisibleChange(int visibility) {

    }

    public void closePullRefresh() {

    }
}
