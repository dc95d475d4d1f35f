/*
 * Connects a FocusAnimateView to a listener. init makes the view visible, installs touch and
 * focus-request handlers and enables focusing. Those handlers then forward each touch event and
 * each requested focus rectangle to the listener. unInit detaches the handlers and drops the view
 * and listener, so init must be called again before reuse; init also restores the listener given
 * to the constructor.
 */
package com.tencent.extroom.room.service.logic.avmgr;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.common.widget.FocusAnimateView;

/**
 * AV房间专有的聚焦和点击逻辑
 */
public class AVTouchAndFocusMgr {

    private static final String TAG = "AVTouchAndFocusMgr";

    /**
     * Last MotionEvent action seen; -1 until the first touch.
     */
    private int mStatus = -1;
    private FocusAnimateView mFocusAnimateView;
    private boolean mIsEnable;

    private IAVTouchListener mTouchListenr;
    /**
     * Kept so that init can restore the listener after unInit has nulled the working one.
     */
    private final IAVTouchListener mInitialTouchListener;

    public AVTouchAndFocusMgr(IAVTouchListener listener) {
        mTouchListenr = listener;
        mInitialTouchListener = listener;
    }

    public void init(FocusAnimateView focusAnimateView) {
        LogUtil.e(TAG, "AVTouchAndFocusMgr-----init");

        mFocusAnimateView = focusAnimateView;
        mTouchListenr = mInitialTouchListener;
        mFocusAnimateView.setVisibility(View.VISIBLE);
        mFocusAnimateView.setOnTouchListener(mFocusAnimateViewOnTouchListener);
        mFocusAnimateView.setOnRequestFocusListener(mFocusAnimateViewOnRequestFocusListener);
        mFocusAnimateView.setEnableFocus(true);
        mIsEnable = true;
    }

    public void unInit() {
        mFocusAnimateView.setOnTouchListener(null);
        mFocusAnimateView.setOnRequestFocusListener(null);
        mFocusAnimateView = null;
        mTouchListenr = null;
    }

    private FocusAnimateView.OnRequestFocusListener mFocusAnimateViewOnRequestFocusListener = new FocusAnimateView.OnRequestFocusListener() {
        @Override
        public void onRequestFocus(Rect rect) {
            LogUtil.e(TAG, "AVTouchAndFocusMgr-----onRequestFocus, rect = " + rect.toString());
            if (mTouchListenr != null) {
                mTouchListenr.onFocus(rect);
            }
        }
    };

    private View.OnTouchListener mFocusAnimateViewOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mStatus = event.getAction();
            if (mTouchListenr != null) {
                mTouchListenr.onTouch(event);
            }

            // On finger release, focusing is re-enabled on the view whether or not a listener is
            // set.
            if(mStatus == MotionEvent.ACTION_UP) {
                mFocusAnimateView.setEnableFocus(true);
                if (!mIsEnable) {
                    mFocusAnimateView.setLastEnableFocus(false);
                    mIsEnable = true;
                }
            }
            // Returning true consumes the event, so the view keeps receiving the rest of the
            // gesture.
            return true;
        }
    };

    interface IAVTouchListener {
        void onFocus(Rect rect);
        void onTouch(MotionEvent event);
    }
}
