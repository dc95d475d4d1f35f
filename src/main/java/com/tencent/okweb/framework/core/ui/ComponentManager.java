/*
 * Fans page-load events out to a page's UI components (loading view, title, error view) and
 * publishes the load state to Observers. The state is 0 while loading, 1 when complete and 2 on
 * error or timeout, and notifyEx only notifies when that value changes. onLoadingPageBegin posts a
 * 30-second timeout runnable keyed on this manager; completion and error cancel it, and if it
 * fires, onPageOpenTimeout moves to state 2 and calls each component's onTimeout. After onDestroy
 * the component list is null, so every loop sees size 0 and does nothing.
 */
package com.tencent.okweb.framework.core.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.tencent.okweb.framework.component.ErrorViewController;
import com.tencent.okweb.framework.component.IComponent;
import com.tencent.okweb.framework.component.ProgressBarController;
import com.tencent.okweb.framework.component.TitleController;
import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.thread.OkWebThread;
import com.tencent.okweb.utils.OkWebLog;

import java.util.Observable;

public class ComponentManager extends Observable implements OkWebThread.HandlerKey {
    private static final String TAG = "WebClient|ComponentManager";

    /**
     * Slots are keyed 1 for loading, 2 for progress bar, 3 for title and 4 for error view;
     * SparseArray keys iterate in ascending order, so components receive events in that order.
     */
    private SparseArray<IComponent> mComponentList;

    /**
     * Starts at -1, a value no event sets, so the first state change always notifies observers.
     */
    private int mLastLoadingState = -1;

    private int mCurrentLoadingState = -1;

    /**
     * A single runnable instance is kept so removeUITask can cancel exactly the timeout that
     * onLoadingPageBegin posted.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onPageOpenTimeout();
        }
    };

    private ComponentManager(SparseArray<IComponent> list) {
        mComponentList = list;
    }

    /**
     * Falls back to the default WebConfig when the controller or its config is null. Loading and
     * error views are added only when the config asks for them and their parent is non-null, while
     * the title needs only a non-null title; setProcessBar is never used here, so slot 2 stays
     * empty.
     */
    static ComponentManager create(WebUiController controller, BaseWebClient webClient, ViewGroup loadingParent, ViewGroup errorParent) {
        WebConfig config = null;
        if (controller != null) {
            config = controller.getConfig();
        }

        if (config == null) {
            OkWebLog.e(TAG, "createComponentManager: mWebConfig is null, use default");
            config = WebConfig.getDefaultConfig();
        }

        ComponentManager.Builder builder = new ComponentManager.Builder();
        //loadingView
        if (config.getNeedLoading() && loadingParent != null) {
            IComponent loadingView = config.getCustomLoadingView();
            if (loadingView == null) {
                loadingView = new ProgressBarController(loadingParent);
            }
            loadingView.setWebClient(webClient);
            builder.setLoadingView(loadingView);
        }

        //titleController
        if (config.getTitle() != null) {
            IComponent titleController = new TitleController(config.getTitle());
            titleController.setWebClient(webClient);
            builder.setTitle(titleController);
        }

        //errorView
        if (config.getNeedErrorView() && errorParent != null) {
            IComponent errorView = config.getCustomErrorView();
            if (errorView == null) {
                errorView = new ErrorViewController(errorParent);
            }
            errorView.setWebClient(webClient);
            builder.setErrorView(errorView);
        }

        return builder.build();
    }

    void onLoadingPageBegin(boolean trigByUser) {
        mCurrentLoadingState = 0;
        // Observers hear the loading state before the timeout is armed and before components are
        // told.
        notifyEx();

        //超时控制，如果超过30s就认为加载超时了
        OkWebThread.postDelayedUITask(this, mTimeoutRunnable, 30 * 1000L);
        OkWebLog.i(TAG, "onLoadingPageBegin --- begin show loading");

        final int size = mComponentList == null ? 0 : mComponentList.size();
        for (int i = 0; i < size; ++i) {
            IComponent component = mComponentList.get(mComponentList.keyAt(i));
            if (component != null) {
                component.onPageBegin(trigByUser);
            }
        }
    }

    void onLoadingPageComplete(boolean trigByUser) {
        mCurrentLoadingState = 1;
        notifyEx();

        //移除超时
        OkWebThread.removeUITask(this, mTimeoutRunnable);

        OkWebLog.i(TAG, "onLoadingPageComplete ---- loading complete");
        final int size = mComponentList == null ? 0 : mComponentList.size();
        for (int i = 0; i < size; ++i) {
            IComponent component = mComponentList.get(mComponentList.keyAt(i));
            if (component != null) {
                component.onPageComplete(trigByUser);
            }
        }
    }

    void onReceivedErr(int errCode, String desc, String reloadBtnDesc, String failingUrl) {
        //取消超时处理
        OkWebThread.removeUITask(this, mTimeoutRunnable);

        mCurrentLoadingState = 2;
        notifyEx();

        // The code is appended for components: desc "timeout" with errCode -8 becomes "timeout
        // code: -8", and showErrorView's empty desc with code 0 becomes " code: 0".
        desc += " code: " + errCode;
        final int size = mComponentList == null ? 0 : mComponentList.size();
        OkWebLog.i(TAG, "onReceivedErr ---- loading error");
        for (int i = 0; i < size; ++i) {
            IComponent component = mComponentList.get(mComponentList.keyAt(i));
            if (component != null) {
                component.onPageError(desc, reloadBtnDesc, true);
            }
        }
    }

    /**
     * Reached only through mTimeoutRunnable. It uses the same state 2 as an error, so observers
     * cannot tell a timeout from a load error.
     */
    void onPageOpenTimeout() {
        mCurrentLoadingState = 2;
        notifyEx();

        final int size = mComponentList == null ? 0 : mComponentList.size();
        OkWebLog.i(TAG, "onPageOpenTimeout ---- loading timeout");
        for (int i = 0; i < size; ++i) {
            IComponent component = mComponentList.get(mComponentList.keyAt(i));
            if (component != null) {
                component.onTimeout("页面加载失败, 请点击重试");
            }
        }
    }

    /**
     * setChanged is required because Observable.notifyObservers does nothing without it. For
     * example, two begins in a row both set 0, so the second notifies no one; an error after a
     * timeout is also suppressed, since both are 2.
     */
    private void notifyEx() {
        if (mCurrentLoadingState != mLastLoadingState) {
            mLastLoadingState = mCurrentLoadingState;
            setChanged();
            notifyObservers(mCurrentLoadingState);
        }
    }

    void onReceivedTitle(String title) {
        final int size = mComponentList == null ? 0 : mComponentList.size();
        OkWebLog.i(TAG, "onReceivedTitle ---- title change");
        for (int i = 0; i < size; ++i) {
            IComponent component = mComponentList.get(mComponentList.keyAt(i));
            if (component != null) {
                component.onTitleChange(title);
            }
        }
    }

    /**
     * Hides components by sending them a user-triggered page-complete; it neither changes the load
     * state nor cancels the timeout.
     */
    public void hideAllViews() {
        final int size = mComponentList == null ? 0 : mComponentList.size();
        for (int i = 0; i < size; ++i) {
            IComponent component = mComponentList.get(mComponentList.keyAt(i));
            if (component != null) {
                component.onPageComplete(true);
            }
        }
    }

    void resetComponent() {
        // Clears every pending UI task keyed on this manager, including the timeout;
        // mLastLoadingState is left as is, so repeating the last state will not notify again.
        OkWebThread.clear(this);
        final int size = mComponentList == null ? 0 : mComponentList.size();
        for (int i = 0; i < size; ++i) {
            IComponent component = mComponentList.get(mComponentList.keyAt(i));
            if (component != null) {
                component.reset();
            }
        }
    }

    void onBackPress() {
        final int size = mComponentList == null ? 0 : mComponentList.size();
        for (int i = 0; i < size; ++i) {
            IComponent component = mComponentList.get(mComponentList.keyAt(i));
            if (component != null) {
                component.onBackPress();
            }
        }
    }

    public void onDestroy() {
        // Pending tasks are cleared first so the timeout cannot fire onto components that are
        // being destroyed.
        OkWebThread.clear(this);
        final int size = mComponentList == null ? 0 : mComponentList.size();
        for (int i = 0; i < size; ++i) {
            IComponent component = mComponentList.get(mComponentList.keyAt(i));
            if (component != null) {
                component.onDestroy();
            }
        }

        if (mComponentList != null) {
            mComponentList.clear();
        }

        // With the list null, every later event method computes size 0 and returns without work.
        mComponentList = null;
    }


    public static class Builder {
        /**
         * Each setter ignores null, so that slot stays absent; setting the same slot twice
         * replaces the earlier component.
         */
        private SparseArray<IComponent> mList = new SparseArray<IComponent>();

        Builder setLoadingView(IComponent loadingView) {
            if (loadingView == null) {
                return this;
            }

            mList.put(1, loadingView);
            return this;
        }

        Builder setProcessBar(IComponent processBar) {
            if (processBar == null) {
                return this;
            }

            mList.put(2, processBar);
            return this;
        }

        Builder setTitle(IComponent title) {
            if (title == null) {
                return this;
            }
            mList.put(3, title);
            return this;
        }

        Builder setErrorView(IComponent errorView) {
            if (errorView == null) {
                return this;
            }

            mList.put(4, errorView);
            return this;
        }


        public ComponentManager build() {
            return new ComponentManager(mList);
        }
    }


}
