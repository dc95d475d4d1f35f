/*
 * A PtrFrameLayout that holds one content view, either a FalcoWebView or any other View, behind
 * OkWeb's refresh-parent interface. Construction installs a header: a new instance of
 * ptrHeaderClazz if set, otherwise a PullRefreshHeader. setRefreshListener installs the handler
 * that decides when a pull may start and then calls the listener. Each refresh then ends through
 * stopRefresh or after a 15-second timeout. When horizontal interception is enabled, touch
 * dispatch locks each gesture to one axis, so sideways swipes bypass pull handling.
 */
package com.tencent.falco.webview.widget.pullrefresh;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.falco.base.IWebViewService;
import com.tencent.falco.webview.FalcoWebView;
import com.tencent.okweb.framework.widget.IWebRefreshParent;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.lang.reflect.Constructor;

public class FalcoWebPullRefreshLayout extends PtrFrameLayout implements
        IWebRefreshParent {

    private static final int DELAY = 15000;

    /**
     * Paging touch slop. It is set only by setInterceptHorizonScroll and read only while
     * mWithViewPager is true.
     */
    private int mTouchSlop;
    private float startY;
    private float startX;
    private boolean mIsHorizontalMove;
    private boolean isDeal;
    private IWebRefreshParent.RefreshListener mRefreshListener;
    private boolean mWithViewPager;
    /**
     * Posted when a refresh begins and removed in refreshFinish, so a refresh started through the
     * handler ends after at most DELAY milliseconds.
     */
    private Runnable mPerformRefreshCompleteDelay = this::refreshComplete;
    private IWebViewService.CommonPTRHeader mPullRefreshHeader;
    //默认的刷新头取PullRefreshHeader 如果有自定义 就取自定义的
    public static Class<? extends IWebViewService.CommonPTRHeader> ptrHeaderClazz = null;

    public IWebViewService.CommonPTRHeader getHeader(){
        return mPullRefreshHeader;
    }

    public FalcoWebPullRefreshLayout(Context context) {
        super(context);
        initViews();
    }

    public FalcoWebPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FalcoWebPullRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // ptrHeaderClazz must be set before the layout is constructed, and the class needs a
        // public constructor taking a Context. Any exception thrown by reflection is swallowed.
        if(ptrHeaderClazz!=null){
            try {
                Class refHeaderClazz = ptrHeaderClazz;
                Constructor constructor = refHeaderClazz.getConstructor(Context.class);
                mPullRefreshHeader = (IWebViewService.CommonPTRHeader)constructor.newInstance(getContext());
            }catch (Exception ignore){
                
            }
        }else{
            mPullRefreshHeader = new PullRefreshHeader(getContext());
        }
        setHeaderView(mPullRefreshHeader);
        addPtrUIHandler(mPullRefreshHeader);
    }

    @Override
    public void removeContentView() {
        if (mContent != null) {
            removeView(mContent);
        }
        // Clearing mContent lets the next addContentView take the new view.
        mContent = null;
    }

    @Override
    public void addContentView(View view) {
        if (view == null) {
            return;
        }
        // Only the first view is kept: a different view passed while one is set is ignored. A view
        // that already has a parent is not added again.
        if (mContent == null) {
            mContent = view;
        }
        if (mContent.getParent() != null) {
            return;
        }
        addView(mContent);
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        setEnabled(enable);
    }

    @Override
    public void startRefresh() {
        // Scrolls the view that actually scrolls back to the top first, which for a FalcoWebView
        // is its inner view. The header then appears above the start of the page.
        if (mContent != null) {
            if (mContent instanceof FalcoWebView) {
                FalcoWebView webView = (FalcoWebView) mContent;
                if (webView.getView().getScrollY() != 0) {
                    webView.getView().scrollTo(webView.getView().getScrollX(), 0);
                }
            }else {
                if (mContent.getScrollY() != 0) {
                    mContent.scrollTo(mContent.getScrollX(), 0);
                }
            }
        }
        autoRefresh();
    }

    private void refreshFinish() {
        // Cancelling the pending timeout first stops it from later ending a refresh that began
        // after this one.
        removeCallbacks(mPerformRefreshCompleteDelay);
        refreshComplete();
    }

    @Override
    public void stopRefresh() {
        refreshFinish();
    }

    @Override
    public void setRefreshListener(RefreshListener refreshListener) {
        mRefreshListener = refreshListener;
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                View mContent1;
                // A FalcoWebView is checked through its inner view, which is the one that scrolls.
                // A pull may start only when that view cannot scroll further up.
                if (content instanceof FalcoWebView) {
                    mContent1 = ((FalcoWebView) content).getView();
                }else {
                    mContent1 = content;
                }
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mContent1, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(frame);
                }
                //设置刷新超时，超时后自动结束刷新
                postDelayed(mPerformRefreshCompleteDelay, DELAY);
            }
        });
    }

    @Override
    public void setInterceptHorizonScroll(boolean flag) {
        mWithViewPager = flag;
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //如果正在刷新 那么刷新的这部分事件不需要处理了
        if (isRefreshing()) {
            // Consumes every event during a refresh, so neither the content nor the pull logic
            // sees touches until the refresh completes.
            return true;
        }
        //如果不拦截水平滑动 那么按Ptr默认的dispatch处理
        if (!mWithViewPager) {
            return super.dispatchTouchEvent(event);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    startY = event.getY();
                    startX = event.getX();
                    mIsHorizontalMove = false;
                    isDeal = false;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    //如果已经判定过方向 那么不再判断
                    if (isDeal) {
                        break;
                    }
                    // Until an axis is decided, events take the horizontal path. With a slop of
                    // 16, a move of dx 30 and dy 10 locks horizontal, dx 5 and dy 20 locks
                    // vertical, and dx 10 and dy 10 stays undecided. UP and CANCEL reset the lock,
                    // so those events go through pull handling.
                    mIsHorizontalMove = true;
                    float endY = event.getY();
                    float endX = event.getX();
                    float distanceX = Math.abs(endX - startX);
                    float distanceY = Math.abs(endY - startY);
                    if (distanceX == distanceY) {
                        break;
                    } else if (distanceX > mTouchSlop && distanceX > distanceY) {
                        mIsHorizontalMove = true;
                        isDeal = true;
                    } else if (distanceY > mTouchSlop) {
                        mIsHorizontalMove = false;
                        isDeal = true;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    mIsHorizontalMove = false;
                    isDeal = false;
                    break;
                }
            }

            //如果是水平滑动 那么交给dispatchTouchEventSupper处理
            if (mIsHorizontalMove) {
                // dispatchTouchEventSupper is PtrFrameLayout's dispatch that passes the event on
                // without its pull handling.
                return dispatchTouchEventSupper(event);
            } else {
                return super.dispatchTouchEvent(event);
            }
        }
    }
}
