/*
 * Fans out page lifecycle events (load start, finish, error, timeout, title change, back press) to
 * UI components that a Builder stores by type in a SparseArray. A 30-second timeout task is posted
 * when a load starts and removed on completion or error. mLoadFailed ties an error to the
 * completion that follows, so the error view stays up. With no network, both begin and complete
 * show the error on every component instead of the loading state. After onDestroy the list is
 * null, so the event loops run zero times.
 */
package com.tencent.now.app.web.webframework;

import android.util.Log;
import android.util.SparseArray;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.smtt.sdk.WebView;

/**
 * web 框架最前端
 */
public class ComponentManager implements ThreadCenter.HandlerKeyable{

    private static final String TAG = "ComponentManager";
    /**
     * Components keyed by IComponent TYPE_ values; there is at most one per type because the
     * builder uses put.
     */
    private SparseArray<IComponent> mComponentList;
    private OnLoadingListener mLoadingListener;
    /** Set by an error of the current load: the page's finish that follows it keeps the error view. */
    private boolean mLoadFailed;

    /**
     * Posted with this manager as the handler key, so removeUITask and clear on this key can
     * cancel it.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onPageOpenTimeout();
        }
    };

    /**
     * tips is the text that components show if the load cannot start offline; isFull is passed to
     * each component's onPageBegin.
     */
    public void onLoadingPageBegin(String tips, boolean isFull){
        Log.i(TAG, "into onLoadingPageBegin");
        // Reset for each new load so that an earlier load's error does not suppress this load's
        // completion.
        mLoadFailed = false;

        // Zero after onDestroy, so no component is touched.
        int length = mComponentList == null ? 0 : mComponentList.size();

        //无网络
        if (!ChannelManager.getInstance().isNetworkConnected()) {
            Log.i(TAG, "onLoadingPageBegin --- no network");

            for (int i=0; i<length; i++){
                IComponent component = mComponentList.get(mComponentList.keyAt(i));
                if (component != null) {
                    component.onPageError("", tips, true);
                }
            }
            // Returns before the listener runs and before the timeout is posted, so an offline
            // start never times out.
            return;
        }

        if (mLoadingListener != null) {
            mLoadingListener.doSomeThingInLoading();
        }

        //30s超时
        ThreadCenter.postDelayedUITask(this, mTimeoutRunnable, 30000);
        Log.i(TAG, "onLoadingPageBegin --- begin show loading");

        //显示loading
        for (int i=0; i<length; i++){
            IComponent component = mComponentList.get(mComponentList.keyAt(i));
            if (component != null) {
                component.onPageBegin(isFull);
            }
        }
    }

    public void onLoadingPageComplete(String tips, boolean isFull){
        Log.i(TAG, "into onLoadingPageComplete");
        // The timer is removed even when the load failed, so a late timeout cannot replace the
        // error view.
        ThreadCenter.removeUITask(this, mTimeoutRunnable);
        // Example: an error arrives, then the page finishes; onReceivedErr set the flag, this call
        // returns, and the components keep showing the error.
        if (mLoadFailed) {
            return;
        }
        int length = mComponentList == null ? 0 : mComponentList.size();

        //无网络
        if (!ChannelManager.getInstance().isNetworkConnected()) {
            Log.i(TAG, "onLoadingPageComplete ---- no network");
            for (int i=0; i<length; i++){
                IComponent component = mComponentList.get(mComponentList.keyAt(i));
                if (component != null) {
                    component.onPageError("", tips, true);
                }
            }
            return;
        }

        //隐藏持续loading
        Log.i(TAG, "onLoadingPageComplete ---- loading complete");
        for (int i=0; i<length; i++){
            IComponent component = mComponentList.get(mComponentList.keyAt(i));
            if (component != null) {
                component.onPageComplete(isFull);
            }
        }
    }

    public void onReceivedTitle(WebView view, String title) {
        int length = mComponentList == null ? 0 : mComponentList.size();
        Log.i(TAG, "onReceivedTitle ---- title change");
        for (int i=0; i<length; i++){
            IComponent component = mComponentList.get(mComponentList.keyAt(i));
            if (component != null) {
                component.onTitleChange(title);
            }
        }
    }

    public void onReceivedErr(int errorCode, String description, String tips, String description2) {
        // Cancelling here keeps the timeout from firing after the error is shown.
        ThreadCenter.removeUITask(this, mTimeoutRunnable);
        mLoadFailed = true;
        // Example: description "timeout" with code -8 gives "timeout code: -8". It goes to
        // components as msg, while tips is the shown text.
        String err_desc = description + " code: " + errorCode;

        int length = mComponentList == null ? 0 : mComponentList.size();
        Log.i(TAG, "onReceivedErr ---- loading error");
        for (int i=0; i<length; i++){
            IComponent component = mComponentList.get(mComponentList.keyAt(i));
            if (component != null) {
                component.onPageError(err_desc, tips, true);
            }
        }
    }

    /**
     * Normally reached from the posted timer; every component gets an empty string.
     */
    public void onPageOpenTimeout() {
        int length = mComponentList == null ? 0 : mComponentList.size();
        Log.i(TAG, "onPageOpenTimeout ---- loading timeout");
        for (int i=0; i<length; i++){
            IComponent component = mComponentList.get(mComponentList.keyAt(i));
            if (component != null) {
                component.onTimeout("");
            }
        }
    }

    /**
     * Hides every component through onPageComplete(true) without touching the timer or
     * mLoadFailed.
     */
    public void hideAllViews(){
        int length = mComponentList == null ? 0 : mComponentList.size();
        for (int i=0; i<length; i++){
            IComponent component = mComponentList.get(mComponentList.keyAt(i));
            if (component != null) {
                component.onPageComplete(true);
            }
        }
    }

    public void onBackPress() {
        int length = mComponentList == null ? 0 : mComponentList.size();
        for (int i=0; i<length; i++){
            IComponent component = mComponentList.get(mComponentList.keyAt(i));
            if (component != null) {
                component.onBackPress();
            }
        }
    }

    /**
     * clear(this) drops every task keyed to this manager, including the timeout. The components'
     * own onDestroy is not called here.
     */
    public void onDestroy() {
        ThreadCenter.clear(this);
        mComponentList.clear();
        mComponentList = null;
        mLoadingListener = null;
    }

    /**
     * Private, so instances come only from Builder.build.
     */
    private ComponentManager(SparseArray<IComponent> componentList) {
        mComponentList = componentList;
    }

    public void setLoadingListener(OnLoadingListener listener) {
        mLoadingListener = listener;
    }

    public static class Builder{
        private SparseArray<IComponent> mList = new SparseArray<>();

        public Builder(){}

        /**
         * A null component is ignored, and setting the same type twice keeps only the later one.
         */
        public Builder setLoadingView(IComponent component) {
            if (component == null) {
                return this;
            }
            mList.put(IComponent.TYPE_LOADING, component);
            return this;
        }

        public Builder setProcessBar(IComponent component) {
            if (component == null) {
                return this;
            }
            mList.put(IComponent.TYPE_PROCESS_BAR, component);
            return this;
        }

        public Builder setTitle(IComponent component) {
            if (component == null) {
                return this;
            }
            mList.put(IComponent.TYPE_TITLE, component);
            return this;
        }

        public Builder setErrorView(IComponent component) {
            if (component == null) {
                return this;
            }
            mList.put(IComponent.TYPE_ERROR_VIEW, component);
            return this;
        }

        /**
         * The manager holds the builder's own array, so setter calls made on the same builder
         * after build still change the built manager.
         */
        public ComponentManager build() {
            return new ComponentManager(mList);
        }
    }

    /**
     * Run at the start of a load, only when the network is connected.
     */
    public interface OnLoadingListener{
        void doSomeThingInLoading();
    }
}
