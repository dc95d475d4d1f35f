/*
 * A base IWebAdapter whose lifecycle, key and refresh hooks do nothing or return false, null or 0.
 * It keeps the activity from onActivityCreate and a list of JavaScript interface objects that can
 * be found by name. It also holds a callback map and the name of the JavaScript back-key callback.
 * onActivityDestroy releases the interface list through clear.
 */
package com.tencent.now.app.web.webframework;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebAdapterWrapper implements IWebAdapter {
    Activity mActivity;
    /**
     * This is reported by getStartTime and stays 0 unless it is assigned.
     */
    long mStartTime;

    // 存放javascript回调对象
    Map<String, String> mCallbackMap = new HashMap<>();
    // 通过JavaInterface向web暴露接口
    List<IBaseJavascriptInterface> mInterfaces;

    /**
     * This is the name set through setBackKeyFunc and read back by getBackKeyCallBack. It is null
     * until set.
     */
    String mBackBtnCallBack;

    @Override
    public void notifyVisibleChange(int type) {
    }

    @Override
    public void onActivityCreate(Activity act) {
        mActivity = act;
    }

    @Override
    public void onActivityStart() {
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityStop() {
    }

    @Override
    public void onActivityFinish() {
    }

    @Override
    public void onActivityDestroy() {
        clear();
    }

    /**
     * Returning false tells Android the key event was not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onNewIntent(Intent intent) {
        return false;
    }

    @Override
    public long getStartTime() {
        return mStartTime;
    }

    protected void notifyJs(final String callbackFunc, final String paramType, final HashMap<String, Object> params, final int isCallback, final boolean isAsync, final boolean noValuable) {

    }

    @Override
    public void startRefreshPull(String title) {

    }

    @Override
    public void stopRefreshPull() {

    }

    /**
     * False means the back press was not handled here.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean canProcessNetChange() {
        return false;
    }

    @Override
    public View getRefreshWebParent() {
        return null;
    }

    @Override
    public int getWebType() {
        return 0;
    }

    /**
     * The list is created on first use, and null objects are ignored. Duplicate names are allowed,
     * and lookup returns the first one added.
     */
    void addJavascriptInterface(IBaseJavascriptInterface object) {
        if (mInterfaces == null) {
            mInterfaces = new ArrayList<>();
        }
        if (object != null) {
            mInterfaces.add(object);
        }
    }

    /**
     * 从暴露的js对象里面查找具体的实体类
     *
     * @param name 暴露给js的field名称
     * @return js对象的实体类
     */
    public IBaseJavascriptInterface getJavaScriptInterface(String name) {
        // A missing or empty list, or an empty name, gives null.
        if (mInterfaces == null || mInterfaces.size() < 1 || TextUtils.isEmpty(name)) {
            return null;
        }
        for (IBaseJavascriptInterface inerface : mInterfaces) {
            // name is known to be non-empty here, so an interface whose getName returns null
            // simply does not match.
            if (name.equals(inerface.getName())) {
                return inerface;
            }
        }
        return null;
    }

    void go(String params) {

    }

    void refreshPage(String params) {

    }

    /**
     * Callers get the field itself, so any changes they make show up in this adapter's map.
     */
    public Map<String, String> getCallbackMap() {
        return mCallbackMap;
    }

    /**
     * 返回按键的回调方法名
     **/
    public String getBackKeyCallBack() {
        return mBackBtnCallBack;
    }

    /**
     * 作为android返回是调用 返回js注册的返回事件
     **/
    public void setBackKeyFunc(String func) {
        mBackBtnCallBack = func;
    }

    @Override
    public View getWebView() {
        return null;
    }


    /**
     * The list is nulled after it is cleared, so lookups return null until addJavascriptInterface
     * creates a new list.
     */
    public void clear() {
        if (mInterfaces != null) {
            mInterfaces.clear();
            mInterfaces = null;
        }
    }
}
