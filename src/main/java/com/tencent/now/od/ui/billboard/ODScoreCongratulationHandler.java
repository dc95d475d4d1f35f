/*
 * Plays rank-update congratulations one at a time on the main thread. Items queue up, and a single
 * message chain shows each one for 3000 ms, hides it, and waits 400 ms before the next. With two
 * items, A shows at 0, hides at 3000, B shows at 3400 and hides at 6400, then at 6800 the empty
 * queue ends the chain. New items restart the chain through ensureHandler. The view part is held
 * weakly, and once it is collected all pending messages are dropped.
 */
package com.tencent.now.od.ui.billboard;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.now.od.logic.app.score.IODScoreManager;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Score 恭喜口播
 */

public class ODScoreCongratulationHandler {

    private static final Logger mLogger = LoggerFactory.getLogger(ODScoreCongratulationHandler.class);

    private static final long DISPLAY_TIME_INTERVAL = 400;
    private static final long DISPLAY_TIME = 3000; // 显示时长
    private static final int MESSAGE_DISPLAY = 0;
    private Handler mMainHandler;
    private Queue<IODScoreManager.ScoreListRankUpdateItem> mPendingQueue = new LinkedList<>(); // 等候队列
    private IODScoreManager.ScoreListRankUpdateItem mCurrentDisplayingItem; // 当前显示项

    private WeakReference<ODScoreCongratulationViewPart> mViewPartRef;

    /**
     * The constructor and addScoreListRankUpdateItemList both throw IllegalStateException off the
     * main thread, which keeps the queue and the current item confined to one thread.
     */
    public ODScoreCongratulationHandler(ODScoreCongratulationViewPart viewPart) {
        checkMainThread();
        mViewPartRef = new WeakReference<>(viewPart);
    }

    public void addScoreListRankUpdateItemList(List<IODScoreManager.ScoreListRankUpdateItem> list) {
        checkMainThread();
        if (mLogger.isDebugEnabled()) {
            mLogger.debug("addScoreListRankUpdateItemList count = " + list.size());
        }
        // addAll returns false for an empty list, so no chain is started; a null list throws.
        if (mPendingQueue.addAll(list)) {
            ensureHandler();
        }
    }

    /**
     * Creates the handler lazily and starts the chain only if no display message is pending. This
     * stops a second chain from running beside one that is already waiting out a display or a gap.
     */
    private void ensureHandler() {
        if (null == mMainHandler) {
            mMainHandler = new Handler(Looper.getMainLooper(), new InnerCallBack());
        }

        if (!mMainHandler.hasMessages(MESSAGE_DISPLAY)) {
            mMainHandler.sendEmptyMessage(MESSAGE_DISPLAY);
        }
    }

    private static void checkMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(ODScoreCongratulationHandler.class.getCanonicalName() + " works on main thread only");
        }
    }

    private class InnerCallBack implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // The view part is checked on every tick because it may be collected between messages.
            final ODScoreCongratulationViewPart viewPart = mViewPartRef.get();

            if (null == viewPart) {  // viewPart释放了，直接失败
                if (mLogger.isDebugEnabled()) {
                    mLogger.debug("viewPart is null");
                }
                // Dropping all messages ends the chain; queued items stay in the queue until more
                // items are added.
                mMainHandler.removeCallbacksAndMessages(null);
                return false;
            }

            if (msg.what == MESSAGE_DISPLAY) {
                // The first phase of a cycle: hide the shown item with an animation, then come
                // back after the 400 ms gap with the current item cleared.
                if (null != mCurrentDisplayingItem) { // 有正在显示的，隐藏
                    if (mLogger.isDebugEnabled()) {
                        mLogger.debug("remove : " + mCurrentDisplayingItem);
                    }
                    mCurrentDisplayingItem = null;
                    viewPart.setVisibility(View.GONE, true);
                    mMainHandler.sendEmptyMessageDelayed(MESSAGE_DISPLAY, DISPLAY_TIME_INTERVAL);
                    return true;
                } else { // 没有正在显示的，尝试显示
                    if (mLogger.isDebugEnabled()) {
                        mLogger.debug("pending count = " + mPendingQueue.size());
                    }
                    // The second phase: poll the next item. If the queue is empty, no message is
                    // sent, so the chain stops here until ensureHandler restarts it.
                    mCurrentDisplayingItem = mPendingQueue.poll();
                    if (null != mCurrentDisplayingItem) {
                        if (mLogger.isDebugEnabled()) {
                            mLogger.debug("display : " + mCurrentDisplayingItem);
                        }
                        viewPart.setData(mCurrentDisplayingItem);
                        viewPart.setVisibility(View.VISIBLE, true);
                        // The item stays on screen for DISPLAY_TIME before the next tick hides it.
                        mMainHandler.sendEmptyMessageDelayed(MESSAGE_DISPLAY, DISPLAY_TIME);
                        return true;
                    }
                }
            }

            return false;
        }

    }
}
