/*
 * Queues BaseQueueDialog instances for one activity and shows them one at a time, ordered by level
 * and the immediate flag. registerPopupDialog inserts into mPopupList, and showDialog posts
 * mRunnable two seconds later, which removes the head and shows it. closeDialog, reached from a
 * dialog's dismiss or cancel, clears mIsDialogShowing and schedules the next dialog. The activity
 * must forward onResume, onPause and onDestroy: pausing blocks scheduling and drops the pending
 * show, and resuming restarts it.
 */
package com.tencent.now.framework.popup;

import android.support.v4.app.FragmentManager;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Popup queue manager, manage the pop-up queue of the activity
 */
public class Popup implements ThreadCenter.HandlerKeyable, IPopup {

    private static final String TAG = "Popup-class";

    public static final int STATE_RESUME = 1;
    public static final int STATE_PAUSE = 2;

    /**
     * Guards the queue, mState and mIsDialogShowing, and the runnable takes it too, so a scheduled
     * show cannot interleave with a registration.
     */
    private final Object mLock = new Object();

    /**
     * Starts at -1, which is neither state, and showDialog refuses only STATE_PAUSE, so dialogs
     * registered before the first onResume can already be scheduled.
     */
    private int mState = -1;
    /**
     * Set when mRunnable pops a dialog and cleared by closeDialog, and while it is set showDialog
     * schedules nothing, so one dialog is shown at a time.
     */
    private boolean mIsDialogShowing = false;

    /**
     * Polls the head before showing it, so the dialog on screen is no longer in mPopupList and
     * isDialogExist will not find it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (mLock) {
                if (mPopupList.size() > 0) {
                    BaseQueueDialog obj = mPopupList.pollFirst();
                    mIsDialogShowing = true;
                    if (obj != null) {
                        LogUtil.e(TAG, "show dialog, " + obj.getDialogTag());
                        obj.show(mFragmentManager, obj.getDialogTag());
                    }
                }
            }
        }
    };

    /**
     * Holds the pending dialogs only, and the head is shown next.
     */
    private LinkedList<BaseQueueDialog> mPopupList = new LinkedList<BaseQueueDialog>();

    private FragmentManager mFragmentManager;

    public Popup(FragmentManager fm) {
        mFragmentManager = fm;
    }

    @Override
    public void onResume() {
        synchronized (mLock) {
            mState = STATE_RESUME;
            showDialog();
        }
    }

    @Override
    public void onPause() {
        synchronized (mLock) {
            mState = STATE_PAUSE;
            // Drops the pending show but keeps the queue, and the next onResume schedules it
            // again.
            ThreadCenter.removeUITask(this, mRunnable);
        }
    }

    @Override
    public void onDestroy() {
        synchronized (mLock) {
            // Clears the tasks keyed by this instance and discards the queued dialogs, but the
            // dialog on screen is not dismissed here.
            ThreadCenter.clear(this);
            mPopupList.clear();
        }
    }

    @Override
    public void registerPopupDialog(BaseQueueDialog inDim, int emergent, boolean showing) {
        synchronized (mLock) {

            LogUtil.e(TAG, "into registerPopupDialog, emergent = " + emergent + ", showing = " + showing);

            if (inDim == null) {
                return;
            }

            // 判断级别是否正确 如果错误 自动变为最低级别
            switch (emergent) {
                case IPopup.LEVEL_EMERGENCY:
                case IPopup.LEVEL_NORMAL:
                case IPopup.LEVEL_LOW:
                    break;
                default:
                    // Both the local level and the dialog's stored level change, because later
                    // insertions compare getLevel() of queued entries; for example, level 0 or 7
                    // is queued as 3.
                    emergent = IPopup.LEVEL_LOW;
                    inDim.setLevel(IPopup.LEVEL_LOW);
                    break;
            }

            int index = 0;

            // An only-one dialog first removes every queued dialog with the same tag, so it
            // replaces them instead of joining them.
            if (inDim.getOnlyOne()) {
                isContains(inDim);
            }

            if (mPopupList.contains(inDim)) {
            }

            // 队列为空 直接放到队列里
            if (mPopupList.size() < 1) {
                mPopupList.addFirst(inDim);
                if (showing) {
                    showDialog();
                }
            }
            // 队列非空 按优先级插入
            else {
                // 立即显示
                if (showing) {
                    // The head is the next dialog to be shown. For example, with queue [1
                    // immediate, 1, 2] and a new immediate level 2, the head level 1 is at most 2,
                    // and getIndexWithShow(1) skips index 0 (same level but immediate) and returns
                    // 1, giving [1, new 2, 1, 2]. A head of lower priority, such as head 3 with
                    // new 1, puts the new dialog first.
                    int emergentTemp = mPopupList.getFirst().getLevel();
                    if (emergentTemp <= emergent) {
                        index = getIndexWithShow(emergentTemp);
                        mPopupList.add(index, inDim);
                        showDialog();
                    } else {
                        mPopupList.addFirst(inDim);
                        showDialog();
                    }

                }
                // 非立即显示
                else {
                    switch (emergent) {
                        case IPopup.LEVEL_EMERGENCY:
                        case IPopup.LEVEL_NORMAL:
                            // getIndex returns the first entry of lower priority, counting from
                            // the head. Queue [1,1,2] gives 2 for level 1 and 3 for level 2.
                            index = getIndex(emergent);
                            mPopupList.add(index, inDim);
                            break;
                        case IPopup.LEVEL_LOW:
                            // Level 3 goes to the tail, behind everything queued.
                            mPopupList.add(inDim);
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void closeDialog() {
        LogUtil.e(TAG, "into closeDialog");
        synchronized (mLock) {
            // Clearing the flag lets showDialog schedule the next head after the usual delay.
            mIsDialogShowing = false;
            showDialog();
        }
    }

    @Override
    public boolean isDialogExist(String tag) {
        synchronized (mLock) {
            // Only queued dialogs are searched, so one already popped and shown counts as absent.
            if (mPopupList.size() == 0 || tag == null) {
                return false;
            }

            for (BaseQueueDialog obj : mPopupList) {
                if (obj.getDialogTag().equals(tag)) {
                    LogUtil.e(TAG, "dialog is exist, tag is " + tag);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    /**
     * 按顺序弹出mPopupList中的dialog
     */
    private void showDialog() {
        synchronized (mLock) {
            LogUtil.e(TAG, "into showDialog, mState = " + mState + ", mIsDialogShowing = " + mIsDialogShowing);
            // Nothing is scheduled while paused, while a dialog is up, or when the queue is empty.
            if (mState == STATE_PAUSE) {
                return;
            }

            if (mIsDialogShowing) {
                return;
            }

            // 队列中没有dialog 不需要弹出
            if (mPopupList.size() < 1) {
                return;
            }

            // Removing mRunnable before posting it restarts the 2000 ms delay, so repeated calls
            // do not add further runs.
            ThreadCenter.removeUITask(this, mRunnable);
            ThreadCenter.postDelayedUITask(this, mRunnable, 2000);
        }
    }

    /**
     * 遍历队列 获取将要显示的dialog之后的第一个dialog 目的是将要显示的dialog 放在其后
     * （只适用于：1.当前正在显示的dialog的优先级别大于等于将要显示的dialog的优先级别;
     * 2. 将要显示的dialog要求显示出来）
     *
     * @param inLevel 将要显示的dialog的优先级别
     * @return dialog的下标
     */
    private int getIndexWithShow(int inLevel) {

        int size = mPopupList.size();

        for (int i = 0; i < size; i++) {

            // Stops at the first entry of lower priority, or at the first entry of the same level
            // that was not registered as immediate, and returns size, meaning append, when none
            // qualifies.
            if ((mPopupList.get(i).getLevel() == inLevel && !mPopupList.get(i).getShowImm())
                    || (mPopupList.get(i).getLevel() > inLevel)) {
                return i;
            }

        }

        return size;
    }

    /**
     * 遍历队列 获取将要显示的dialog之后的第一个dialog 目的是将要显示的dialog 放在其后
     *
     * @param inLevel 将要显示的dialog的优先级别
     * @return dialog的下标
     */
    private int getIndex(int inLevel) {

        int size = mPopupList.size();

        for (int i = 0; i < size; i++) {
            // The comparison is strictly greater, so the new dialog lands behind every entry of
            // its own or higher priority; for example, queue [2,3] with level 2 gives 1.
            if (mPopupList.get(i).getLevel() > inLevel) {
                return i;
            }
        }

        return size;
    }

    /**
     * 移除队列中与将要加入的单例dialog的tag相同的dialog
     *
     * @param inDim 将要加入的dialog
     */
    private void isContains(BaseQueueDialog inDim) {

        if (mPopupList.size() == 0) {
            return;
        }

        // iterator.remove lets entries be dropped during the walk without a
        // ConcurrentModificationException, and every match is removed, not just the first.
        Iterator<BaseQueueDialog> iterator = mPopupList.iterator();
        while (iterator.hasNext()) {
            BaseQueueDialog d = iterator.next();
            if (d.getDialogTag().equals(inDim.getDialogTag())) {
                LogUtil.e(TAG, "dialog is in list, " + d);
                iterator.remove();
            }
        }

    }

}
