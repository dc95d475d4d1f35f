/*
 * Wraps an offline-capable web view in a pull-to-refresh container that hosts the fan group page
 * and connects it to native actions. Callers run init with the activity and room context first,
 * then loadWebUrl, and unInit last. init turns pull-to-refresh off, registers
 * mFansGroupJsInterface under "ui" and hooks page start and finish callbacks that drive a
 * LoadingStateListener. When a page finishes, a delayed Handler message reports an error if
 * progress is still below 100 ten seconds later; a new page start cancels it. The JS interface
 * handles page calls for subscribing, native screens, dialogs, loading state and the join/renew
 * payment confirmation, which compares the coin cost against the balance given through setBalance;
 * a successful join closes the host through FansViewInterface.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.hy.module.room.AnchorSubscriClickEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.now.app.common.widget.pulltorefresh.OverscrollHelper;
import com.tencent.now.app.common.widget.pulltorefresh.PullToRefreshBase;
import com.tencent.now.app.userinfomation.activity.ModifyGroupNameActivity;
import com.tencent.now.app.videoroom.WhatIsFansGroupDialog;
import com.tencent.now.app.videoroom.logic.FansGroupHelper;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.web.javascriptinterface.NewJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.UIJavascriptInterface;
import com.tencent.now.app.web.webframework.IReceivedError;
import com.tencent.now.app.web.webframework.WebManager;
import com.tencent.room.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class FansGroupView extends PullToRefreshBase<OfflineWebView> implements IReceivedError{
    
    /**
     * Host callback invoked on sentPresent and when a join reports result 0; while it is null,
     * those events only skip the close.
     */
    private FansViewInterface         fansViewInterface;
    private OfflineWebView            offlineWebView;
    private Activity                  activity;
    /**
     * Public so that the host can assign it before init, which hands it to the web view; this
     * class never creates one itself.
     */
    public FansGroupJsInterface       mFansGroupJsInterface;
    private RoomContext               mRoomContext;
    private FansGroupHelper           mFansGroupHelper;
    /**
     * Compared against the page's "coin" value in showJoinFansDialog to choose between the balance
     * alert and the pay confirmation; stays 0 until setBalance is called.
     */
    private int                       mBalance;
    private boolean                   mSubscribed;
    private LoadingStateListener      mLoadingStateListener;
    private static final int CODE_MODIFY_GROUP_NAME = 981347;
    private String TAG = "FansGroupView";


    /**
     * Message code for the page timeout check; it is posted by the load-complete listener and
     * removed on page start and in unInit.
     */
    private static final int MSG_PAGE_TIMEOUT = 123;

    /**
     * Holds no state and reloads whichever view triggered the pull, so one static instance serves
     * every FansGroupView.
     */
    private final static OnRefreshListener<OfflineWebView> defaultOnRefreshListener =
    // direct implementation of refreshing
            new OnRefreshListener<OfflineWebView>() {
                @Override
                public void onRefresh(PullToRefreshBase<OfflineWebView> refreshView) {
                    refreshView.getRefreshableView().reload();
                }
            };

    /**
     * Ends the refresh header once progress reaches 100. init later sets a plain WebChromeClient
     * on the same view, so this client only applies until init runs.
     */
    private final WebChromeClient defaultWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                onRefreshComplete();
            }
        }
    };
    
    /**
     * Every constructor installs the same refresh listener and chrome client after super has built
     * mRefreshableView through createRefreshableView.
     */
    public FansGroupView(Context context) {
        super(context);
        setOnRefreshListener(defaultOnRefreshListener);
        mRefreshableView.setWebChromeClient(defaultWebChromeClient);
    }

    public FansGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(defaultOnRefreshListener);
        mRefreshableView.setWebChromeClient(defaultWebChromeClient);
    }

    public FansGroupView(Context context, Mode mode) {
        super(context, mode);
        setOnRefreshListener(defaultOnRefreshListener);
        mRefreshableView.setWebChromeClient(defaultWebChromeClient);
    }

    public FansGroupView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        setOnRefreshListener(defaultOnRefreshListener);
        mRefreshableView.setWebChromeClient(defaultWebChromeClient);
    }
    
    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected OfflineWebView createRefreshableView(Context context, AttributeSet attrs) {
        // The inner subclass forwards overscroll to the pull-to-refresh helper, and
        // OVER_SCROLL_NEVER turns off the web view's own overscroll effect.
        final OfflineWebView webView = new InternalWebViewSDK9(context, attrs);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setId(R.id.webview);
        return webView;
    }

    /**
     * Left empty so that the web view's layer type is never changed by the base class.
     */
    @Override
    protected void setLayerTypeToRefreshableView(int layerType) {
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Content height is multiplied by the scale to get on-screen pixels before the comparison.
        // For example, content 1000 at scale 1.5 gives 1500, so with a view 600 high the end
        // counts as reached from scrollY 900.
        float exactContentHeight = (float) Math.floor(mRefreshableView.getContentHeight() * mRefreshableView.getScale());
        return mRefreshableView.getView().getScrollY() >= (exactContentHeight - mRefreshableView.getView().getHeight());
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull from the start is allowed only when the page is scrolled exactly to the top.
        return mRefreshableView.getView().getScrollY() == 0;
    }

    @Override
    protected void onPtrRestoreInstanceState(Bundle state) {
        super.onPtrRestoreInstanceState(state);
        // The web view's state is kept in the same bundle as the base class state, so both are
        // restored together.
        mRefreshableView.restoreState(state);
    }

    @Override
    protected void onPtrSaveInstanceState(Bundle state) {
        super.onPtrSaveInstanceState(state);
        mRefreshableView.saveState(state);
    }

    @Override
    public void stopRefresh() {
        onRefreshComplete();
    }

    @Override
    public void startRefresh() {
        startRefreshHeader();
    }
    /**
     * Uses the looper of the thread that constructs the view. On a timeout, a page still below 100
     * progress reports loadingError; a fully loaded page causes nothing.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == MSG_PAGE_TIMEOUT){
                Log.i(TAG, "handleMessage: "+offlineWebView.getProgress());
                if(offlineWebView.getProgress()<100){
                    if(mLoadingStateListener!=null){
                        mLoadingStateListener.loadingError();
                    }
                }
            }
        }
    };
    /**
     * Delay in milliseconds for MSG_PAGE_TIMEOUT: 10000 is 10 seconds.
     */
    private long PAGE_LOAD_TIME_OUT = 10000;
    public void setLoadingStateListener(LoadingStateListener listener){
        mLoadingStateListener = listener;
    }

    /**
     * Must run before loadWebUrl, which does nothing while offlineWebView is null. It returns the
     * same web view to the caller. With pull-to-refresh disabled, the default refresh listener
     * stays idle.
     */
    public OfflineWebView init(Activity activity,RoomContext roomContext){
        this.activity = activity;
        mRoomContext = roomContext;
        offlineWebView = getRefreshableView();
        setPullToRefreshEnabled(false);
        offlineWebView.setWebChromeClient(new WebChromeClient());
        // mFansGroupJsInterface must already be assigned at this point for the page's "ui" calls
        // to reach this class.
        offlineWebView.addNewJavascriptInterface(mFansGroupJsInterface, "ui");
        offlineWebView.setIReceivedErrorListener(this);
        offlineWebView.setOnLoadingPageCompleteListener(new OfflineWebView.OnLoadingPageCompleteListener() {
            @Override
            public void OnLoadingPageComplete() {
                if(mHandler!=null){
                    // The check is armed when a page reports completion, so a page that claims to
                    // be finished but is still under 100 progress after 10 seconds counts as
                    // failed.
                    mHandler.sendEmptyMessageDelayed(MSG_PAGE_TIMEOUT, PAGE_LOAD_TIME_OUT);
                }
                if(mLoadingStateListener!=null){
                    mLoadingStateListener.loadingFinish();
                }
            }
        });
        offlineWebView.setmOnLoadingPageStartListener(new OfflineWebView.OnLoadingPageStartListener() {
            @Override
            public void OnLoadingPageStart() {
                if(mHandler != null){
                    // A new page start cancels the pending check from the previous page, so only
                    // the latest load is timed.
                    mHandler.removeMessages(MSG_PAGE_TIMEOUT);
                }
                if(mLoadingStateListener!=null){
                    mLoadingStateListener.startLoading();
                }
            }
        });
        return offlineWebView;
    }
    public void loadWebUrl(String url){

        if(offlineWebView!=null){
            // Nothing happens before init or after unInit, because offlineWebView is null then.
            offlineWebView.offlineLoadUrl(url);
            if(mLoadingStateListener!=null){
                LogUtil.i(TAG, "mLoadingStateListener  startloading");
                mLoadingStateListener.startLoading();
            }
        }
    }


    
    public void setBalance(int balance){
        mBalance = balance;
    }

    /**
     * Must be called once and only after init, since offlineWebView is dereferenced directly. It
     * detaches the web view, clears its listeners and JS interfaces, then destroys it before
     * dropping pending messages and the join listener.
     */
    public void unInit(){
        stopRefresh();
        ViewGroup parent = (ViewGroup) offlineWebView.getParent();

        if (parent != null) {
            parent.removeView(offlineWebView);
        }
        offlineWebView.setOnLoadingPageCompleteListener(null);
        offlineWebView.setIReceivedErrorListener(null);
        offlineWebView.setJsBridgeListener(null);
        offlineWebView.removeAllNewJavascriptInterface();
        offlineWebView.destroy();
        offlineWebView = null;

        // A null token removes every pending message and callback, so no timeout fires against the
        // destroyed view; the handler is then nulled, and the page listeners check for that.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        if(mFansGroupHelper!=null){
            // The listener is only registered when a pay confirmation was shown; the helper is
            // dropped so the next dialog creates a fresh one.
            mFansGroupHelper.remove(mEnterFansGroupListener);
            mFansGroupHelper = null;
        }
    }

    public void setFansViewInterface(FansViewInterface fansViewInterface){
        this.fansViewInterface = fansViewInterface;
    }

    final class InternalWebViewSDK9 extends OfflineWebView {

        /**
         * Tuning values passed to OverscrollHelper.overScrollBy for every overscroll.
         */
        static final int OVERSCROLL_FUZZY_THRESHOLD = 2;
        static final float OVERSCROLL_SCALE_FACTOR = 1.5f;

        public InternalWebViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                       int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

            // super runs first so the web view performs its own scroll; its result is returned
            // unchanged while the helper reacts to the same deltas to move the pull header.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Does all of the hard work...
            OverscrollHelper.overScrollBy(FansGroupView.this, deltaX, scrollX, deltaY, scrollY, getScrollRange(), OVERSCROLL_FUZZY_THRESHOLD,
                    OVERSCROLL_SCALE_FACTOR, isTouchEvent);

            return returnValue;
        }

        /**
         * Computes the vertical scroll range of the content.
         *
         * @return Scroll Range
         */
        private int getScrollRange() {
            // Scaled content height minus the visible height inside the padding, clamped at 0. For
            // example, content 800 at scale 1 in a view 1000 high with 20 top and 20 bottom
            // padding gives 800 - 960 = -160, so 0.
            return (int) Math.max(
                    0,
                    Math.floor(mRefreshableView.getContentHeight() * mRefreshableView.getScale()) - (getView().getHeight() - getPaddingBottom() - getPaddingTop()));
        }
    }


    /**
     * Methods marked NewJavascriptInterface are called by the page with a map of string
     * parameters; the instance is registered under "ui" in init.
     */
    public class FansGroupJsInterface extends UIJavascriptInterface {

        public FansGroupJsInterface(WebManager mgr){
            super(mgr);
        }
        @Override
        @NewJavascriptInterface
        public void onSubscribe(final Map<String, String> params) {

            // The click event is published before parsing, so it fires even when uid is invalid.
            NotificationCenter.defaultCenter().publish(new AnchorSubscriClickEvent());

            try {
                // A missing or non-numeric uid throws NumberFormatException, which is caught
                // below, so nothing is subscribed or unsubscribed.
                long anchorId = Long.parseLong(params.get("uid"));
                boolean subscribe = true;
                // Subscribe defaults to true when the key is absent; Boolean.parseBoolean treats
                // anything other than "true" (ignoring case) as false, so "1" unsubscribes.
                if (params.containsKey("subscribe")) {
                    String subscribeStr = params.get("subscribe");
                    subscribe = Boolean.parseBoolean(subscribeStr);
                }

                AnchorService anchorService = (AnchorService)ProtocolContext.getInstance().getSystemObject("anchor_service");

                if (subscribe) {
                    // Both calls pass the fixed value 103 plus the room ids from mRoomContext,
                    // which is only set by init.
                    anchorService.subscribeAnchor(anchorId, 103,  mRoomContext.getMainRoomId(), mRoomContext.getSubRoomId());
                } else {
                    anchorService.unsubscribeAnchor(anchorId, 103,  mRoomContext.getMainRoomId(), mRoomContext.getSubRoomId());
                }
            } catch (NumberFormatException e) {
                LogUtil.e("UIJavascriptInterface", "onSubscribe NumberFormatException, " + params);
                e.printStackTrace();
            }
        }
       
        
        @NewJavascriptInterface
        public void sentPresent(Map<String, String> params){
            // The host dialog is closed before the pid is parsed.
            if(fansViewInterface != null){
                fansViewInterface.closeDialog();
            }
            Integer.parseInt(params.get("pid"));
            
        }

        @Override
        @NewJavascriptInterface
        public void openNative(Map<String, String> params) {
            String viewName = params.get("view");
            final String name;
            // Only "titleEdit" is handled; any other view name does nothing.
            switch (viewName) {
                case "titleEdit":
                    String uin = params.get("uin");
                    name = params.get("name");
                    // Opens the group name editor with the page's name and uin; uin has to be a
                    // numeric string for Long.valueOf.
                    activity.startActivity(ModifyGroupNameActivity.makeIntent(activity, name, Long.valueOf(uin)));
                    break;
            }
        }

        @Override
        @NewJavascriptInterface
        public void openDialog(Map<String, String> params) {
            String type = params.get("type");
            // Type "0" shows the join hint and "1" the explanation dialog, both on the activity's
            // fragment manager with an empty tag; any other type is ignored.
            if ("0".equals(type)) {
                com.tencent.now.app.videoroom.EnterFansGroupHintDialog dialogFragment =
                        com.tencent.now.app.videoroom.EnterFansGroupHintDialog.newInstance();
                dialogFragment.show(activity.getFragmentManager(), "");
            } else if ("1".equals(type)) {
                WhatIsFansGroupDialog fragment = WhatIsFansGroupDialog.newInstance();
                fragment.show(activity.getFragmentManager(), "");
            }
        }

        @Override
        @NewJavascriptInterface
        public void stoploading(Map<String, String> params) {
            LogUtil.d("UIJavascriptInterface", "stoploading called: " );
            // The loading-state calls from the page are only forwarded to the listener and do
            // nothing while none is set.
            if(mLoadingStateListener!=null){
                mLoadingStateListener.loadingFinish();
            }
        }
        @Override
        @NewJavascriptInterface
        public void showLoading(Map<String, String> params) {
            if(mLoadingStateListener!=null){
                mLoadingStateListener.startLoading();
            }
        }
        @Override
        @NewJavascriptInterface
        public void showLoadFailView(Map<String, String> params) {
            LogUtil.e("UIJavascriptInterface", "showLoadFailView");
            if(mLoadingStateListener!=null){
                mLoadingStateListener.loadingError();
            }
        }

        /**
         * 显示加入粉丝团或续费粉丝团确认弹窗
         */
        @NewJavascriptInterface
        public void showJoinFansDialog(Map<String, String> params) {
            // All values arrive as strings from the page and are parsed below; the text and button
            // keys are optional overrides.
            String typeStr = params.get("type"); // "type":"0"=加入/"1"=续费
            String coinStr = params.get("coin"); // 所需多少U币
            String anchorUinStr = params.get("anchorUin"); // 加入或续费哪个房间，因为进入粉丝团默认取当前房间的anchorUin
            String roomTypeStr = params.get("roomType");

            int type=0; // 0=加入/1=续费
            int coin =0;
            long anchorUin = 0;//anchor
            int roomType = 0;
            // All parses share one try block, so the first failure leaves that value and every
            // later one at 0. For example, a bad coin leaves coin, anchorUin and roomType at 0
            // while type keeps its parsed value.
            try {
                type = Integer.valueOf(typeStr);
                coin = Integer.valueOf(coinStr); // U币 用于此次加入
                anchorUin = Long.valueOf(anchorUinStr);
                roomType = Integer.valueOf(roomTypeStr);
            } catch (NumberFormatException e) {
                LogUtil.printStackTrace(e);
            }

            String textAttention = params.get("text_attention");
            String renewAttention = params.get("renew_attention");
            String btnTxt = params.get("button");

            String cancelTxt = "";
            String doTxt = "";
            try {
                if(!TextUtils.isEmpty(btnTxt)) {
                    JSONArray array = new JSONArray(btnTxt);
                    // Button labels come as a JSON array with cancel first and confirm second; any
                    // other length, or invalid JSON, leaves both empty so the defaults below
                    // apply.
                    if (array.length() == 2) { //必须为2个
                        cancelTxt = array.optString(0);
                        doTxt = array.optString(1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(TextUtils.isEmpty(cancelTxt)) {
                cancelTxt = "取消";
            }

            // The default confirm label depends on type; a type other than 0 or 1 leaves it empty.
            if(TextUtils.isEmpty(doTxt)) {
                if(type == 0) {
                    doTxt = "确定开通";

                } else if(type == 1) {
                    doTxt = "确定续费";
                }
            }


            LogUtil.d("FansGroupLogic", "showJoinFansDialog balance= " + mBalance + " coin= " + coin);

            // A new helper is created on every call and kept in the field so that unInit can
            // remove the listener from it.
            mFansGroupHelper = new FansGroupHelper(mActivity);
            // With balance 5 and coin 10, the balance alert shows and no listener is registered;
            // with equal values, the pay dialog is shown.
            if(mBalance < coin) {
                mFansGroupHelper.showBalanceAlert();
            } else {
                mFansGroupHelper.addEnterFansGroupListener(mEnterFansGroupListener);

                if(TextUtils.isEmpty(textAttention)) {
                    // Page-supplied text takes priority; otherwise resource strings formatted with
                    // the coin amount are used.
                    textAttention = AppRuntime.getContext().getString(R.string.text_attention, coin);
                }

                if(TextUtils.isEmpty(renewAttention)) {
                    renewAttention = AppRuntime.getContext().getString(R.string.renew_attention, coin);
                }

                String content = "";
                // A type outside 0 and 1 leaves the dialog content empty.
                if(type == 0) {
                    content = textAttention;
                } else if(type == 1) {
                    content = renewAttention;
                }


                // Passes the parsed values with a fixed 1 and the room type; the listener
                // registered above receives the outcome.
                mFansGroupHelper.showPayConfirmDialog(type, anchorUin, content, cancelTxt, doTxt, 1, roomType);
            }
        }

    }

    /**
     * Only result 0 closes the host; any other result is ignored.
     */
    private FansGroupHelper.EnterFansGroupListener mEnterFansGroupListener = new FansGroupHelper.EnterFansGroupListener() {
        @Override
        public void onEnterFansGroup(int result) {
            if (fansViewInterface != null) {
                if (result == 0) { // 加入粉丝团成功
                    fansViewInterface.closeDialog();
                }
            }
        }
    };

    public interface FansViewInterface{
        void closeDialog();
    }
    
    /**
     * Fed by the page start and finish callbacks, the timeout check, the page's JS calls and web
     * errors.
     */
    public interface LoadingStateListener{
        void startLoading();
        void loadingError();
        void loadingFinish();
    }

    @Override
    public void onReceivedErr(int errCode, String errDescription, String failingUrl) {
        String error  = errDescription +" code:"+errCode ;
        LogUtil.i(TAG, "onReceivedErr: "+error);
        if(mLoadingStateListener!=null){
            mLoadingStateListener.loadingError();
        }

    }
}
