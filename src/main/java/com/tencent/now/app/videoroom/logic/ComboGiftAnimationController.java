/*
 * Schedules combo gift animations onto two display lanes, top and bottom, each driven by an
 * AnimationTaskHelper that steps a combo counter with UI tasks. Gifts from pushGift go into a
 * TimeSliceSetController, which calls onNextSliceAllocated when a lane may be used, and the
 * callback offers the gift to the bottom lane first, then the top. The current account's own sends
 * come through onSelfSendEvent and may extend a running combo or take the bottom lane away from
 * another gift. When a lane finishes or is stopped, it yields the gift's uin, comboSeq and shown
 * count back to the time slice controller. init must run before gifts are pushed.
 */
package com.tencent.now.app.videoroom.logic;

import android.text.TextUtils;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.videoroom.widget.ComboGiftAimationCtrl;

/**
 * Implementing HandlerKeyable lets this instance be the key for every UI task the lanes post or
 * remove, so ThreadCenter.clear in unInit drops them together.
 */
public class ComboGiftAnimationController implements ThreadCenter.HandlerKeyable
{
    private String TAG = "ComboGiftAnimationController|combo_gift";
    private AnimationTaskHelper topTaskHelper = new AnimationTaskHelper();
    private AnimationTaskHelper bomTaskHelper = new AnimationTaskHelper();
    private boolean isLand = false;
    private boolean needShowGiftAnimation = true;
    private RoomContext mRoomContext;
    private GiftDataProxy mGiftDataProxy;
    private TimeSliceSetController mTimeSliceSetController;




    /**
     * The TimeSliceSetController is created here with the listener below, so pushGift and each
     * lane's clear() depend on init having run.
     */
    public void init(
            GiftDataProxy giftDataProxy,
            final ComboGiftAimationCtrl topComboGiftAnimationCtrl,
            final ComboGiftAimationCtrl bomComboGiftAnimationCtrl,
            RoomContext roomContext)
    {
        mRoomContext = roomContext;
        mGiftDataProxy = giftDataProxy;
        topComboGiftAnimationCtrl.init(mRoomContext, mGiftDataProxy);
        bomComboGiftAnimationCtrl.init(mRoomContext, mGiftDataProxy);
        topTaskHelper.init(topComboGiftAnimationCtrl, "top");
        bomTaskHelper.init(bomComboGiftAnimationCtrl, "bom");
        mTimeSliceSetController = new TimeSliceSetController(mOnTimeSliceSetControllerListener, mGiftDataProxy);
    }

    /**
     * The lanes are stopped before the time slice controller is shut down, so the yields from each
     * lane's clear() reach it before its own unInit.
     */
    public void unInit()
    {
        topTaskHelper.unInit();
        bomTaskHelper.unInit();
        mTimeSliceSetController.unInit();
        ThreadCenter.clear(this);
    }

    /**
     * Caps how many combo steps are replayed for another user's gift, and for special-number own
     * sends sets the start to three below the final count.
     */
    private static final int MAX_SHOW_COUNT_PER = 3;
    private TimeSliceSetController.OnTimeSliceSetControllerListener mOnTimeSliceSetControllerListener
            = new TimeSliceSetController.OnTimeSliceSetControllerListener()
    {
        // Returns true when a lane took the gift; bottom is tried first, so with both lanes idle
        // the bottom one fills first. A lane running a different combo refuses, and a lane running
        // the same combo merges the update.
        @Override
        public boolean onNextSliceAllocated(TimeSliceSetController.GiftPlayInfo giftInfo)
        {
            if (bomTaskHelper.work(giftInfo.event, giftInfo.shownComboCount))
            {
                return true;
            }
            if (topTaskHelper.work(giftInfo.event, giftInfo.shownComboCount))
            {
                return true;
            }
            return false;
        }

        // A matching combo already running in either lane is updated first, then an idle lane is
        // tried, bottom first; if both are busy with other gifts, the bottom lane is stopped,
        // which yields its gift back to the time slice controller, and the own gift starts there.
        @Override
        public void onSelfSendEvent(GiftBroadcastEvent event)
        {
            if (bomTaskHelper.updateWorkFromSelf(event))
            {
                return;
            }
            if (topTaskHelper.updateWorkFromSelf(event))
            {
                return;
            }

            // For a special-number gift the offset is comboCount minus 3, so with comboCount 10
            // and the current account as sender, work starts at 8 and plays 8, 9, 10; otherwise it
            // starts at 1.
            if (bomTaskHelper.work(event, event.isSpecialNumGift ? event.comboCount - MAX_SHOW_COUNT_PER : 0))
            {
                return;
            }
            if (topTaskHelper.work(event, event.isSpecialNumGift ? event.comboCount - MAX_SHOW_COUNT_PER : 0))
            {
                return;
            }
            if(event != null) {
                bomTaskHelper.stop();
                if (bomTaskHelper.workFromSelf(event)) {
                    return;
                }
            }
        }

        @Override
        public int onGetTimeSliceAvailableCount()
        {
            // Free slices equal the number of idle lanes: 2 with both idle, 0 with both working.
            return (topTaskHelper.isWorking() ? 0 : 1) + (bomTaskHelper.isWorking() ? 0 : 1) ;
        }

        @Override
        public int onGetMaxTimeSliceCount()
        {
            return 2;
        }
    };

    /**
     * Non-null events are queued and only reach a lane when the time slice controller allocates
     * one.
     */
    public void pushGift(GiftBroadcastEvent event)
    {
        if (event == null)
        {
            return;
        }
        mTimeSliceSetController.add(event);
    }

    /**
     * One display lane: mWorking and mGiftInfo are set together in work and reset together in
     * clear, and mShowComboCount is the next combo number to animate.
     */
    public class AnimationTaskHelper
    {
        // animation info
        private GiftBroadcastEvent mGiftInfo;
        private int mShowComboCount = 0;
        private boolean mWorking;
        private String mTaskFlag;
        // animation controller
        private ComboGiftAimationCtrl mAnimationCtrl;
        // animation task
        private Runnable mAnimationRunable = new Runnable()
        {
            @Override
            public void run()
            {
                // mGiftInfo is null after clear, so a task still queued when the lane stopped does
                // nothing.
                if (mGiftInfo == null)
                {
                    return;
                }

                // Each run plays one step and reschedules itself until the counter passes
                // comboCount; then it arms the hide timeout, using the event's duration if
                // positive or 3000 ms otherwise.
                if (mShowComboCount <= mGiftInfo.comboCount)
                {
                    LogUtil.i(TAG, "animation(%s, id=%d, count=%d," +
                            "cur_count=%d, seq=%d, uName=%s)", mTaskFlag, mGiftInfo.giftid,
                            mGiftInfo.comboCount, mShowComboCount, mGiftInfo.comboSeq, mGiftInfo.uName);
                    // With gift animations switched off, only the current account's own gifts
                    // animate, but the counter still advances, so pacing and the count reported on
                    // yield stay the same.
                    if (needShowGiftAnimation || mGiftInfo.uin == AppRuntime.getAccount().getUid())
                    {
                        mAnimationCtrl.runAnimation(mGiftInfo, mShowComboCount);
                    }
                    mShowComboCount++;

                    // 自己放的礼物展示时间短了一点
                    ThreadCenter.postDelayedUITask(ComboGiftAnimationController.this, mAnimationRunable,
                            (AppRuntime.getAccount().getUid() == mGiftInfo.uin) ? 30 : 300);
                    // A pending hide timeout is cancelled while steps remain, so the lane does not
                    // hide mid-combo.
                    ThreadCenter.removeUITask(ComboGiftAnimationController.this, mTimeoutRunnable);
                }
                else
                {
                    ThreadCenter.removeUITask(ComboGiftAnimationController.this, mTimeoutRunnable);
                    ThreadCenter.postDelayedUITask(ComboGiftAnimationController.this, mTimeoutRunnable,
                            mGiftInfo.duration > 0 ? mGiftInfo.duration : 3000);
                }

            }
        };
        // timeout task
        private Runnable mTimeoutRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // The lane is freed only in the hide animation's end callback, so clear and its
                // yield wait until the view has finished hiding.
                mAnimationCtrl.showHideAnimation(new ComboGiftAimationCtrl.ComboGiftAimationListener()
                {
                    @Override
                    public void onAnimationEnd()
                    {
                        // 若是定时期间又启动了连击事件，那么清理干净
                        ThreadCenter.removeUITask(ComboGiftAnimationController.this, mAnimationRunable);
                        if (mGiftInfo != null)
                        {
                            LogUtil.i(TAG, "timeout(id=%d, count=%d," +
                                    "cur_count=%d, seq=%d)", mGiftInfo.giftid,
                                    mGiftInfo.comboCount, mShowComboCount, mGiftInfo.comboSeq);
                        }
                        else
                        {
                            LogUtil.i(TAG, "timeout(mGiftInfo = null)");
                        }
                        clear();
                    }
                });
            }
        };


        public void init(ComboGiftAimationCtrl animationCtrl, String taskFlag)
        {
            mAnimationCtrl = animationCtrl;
            mTaskFlag = taskFlag;
        }

        /**
         * After this mAnimationCtrl is null, so work and updateWorkFromSelf refuse every event on
         * this lane.
         */
        public void unInit()
        {
            stop();
            if (mAnimationCtrl != null)
            {
                mAnimationCtrl.setVisibility(View.GONE);
            }
            mAnimationCtrl = null;
        }

        public GiftBroadcastEvent getGiftInfo()
        {
            return mGiftInfo;
        }

        /**
         * mShowComboCount already points one past the last step run, so after steps 8, 9, 10 this
         * returns 10.
         */
        public int getShownCount()
        {
            return mShowComboCount - 1;
        }

        /**
         * Only extends a combo this lane is already showing; 0 is passed because the working
         * branch of work ignores shownCount.
         */
        public boolean updateWorkFromSelf(GiftBroadcastEvent event)
        {
            if (mAnimationCtrl == null || event == null)
            {
                return false;
            }
            if (!isWorking())
            {
                return false;
            }
            if (!compareComboGift(event, mGiftInfo))
            {
                return false;
            }
            return work(event, 0);
        }

        public boolean workFromSelf(GiftBroadcastEvent event)
        {
            return work(event, event.isSpecialNumGift ? event.comboCount - MAX_SHOW_COUNT_PER : 0);
        }

        /**
         * Returns false when the lane has no view, the event is null, the sender uin is 0, or the
         * lane is busy with a different combo; otherwise it starts the combo or merges a larger
         * count and returns true. A missing head key or URL is only logged.
         */
        public boolean work(GiftBroadcastEvent event, int shownCount)
        {
            if (mAnimationCtrl == null || event == null)
            {
                return false;
            }
            if (0 == event.uin)
            {
                LogUtil.i(TAG, "exception task, sender uin is 0");
                return false;
            }

            if (TextUtils.isEmpty(event.headKey))
            {
                LogUtil.i(TAG, "sender headKey is null");
            }

            if (TextUtils.isEmpty(event.headUrl))
            {
                LogUtil.i(TAG, "sender headUrl is null");
            }

            boolean sameGift = compareComboGift(event, mGiftInfo);
            if (isWorking() && !sameGift)
            {
                return false;
            }

            if (!isWorking())
            {
                mGiftInfo = new GiftBroadcastEvent();
                mGiftInfo.copyFrom(event);
                if (event.uin == AppRuntime.getAccount().getUid())
                {
                    // The current account's own sends resume right after shownCount, with no cap
                    // on the number of steps.
                    mShowComboCount = shownCount + 1;
                }
                else
                {
                    // At most MAX_SHOW_COUNT_PER steps are replayed: comboCount 10 with shownCount
                    // 0 starts at 8, comboCount 2 starts at 1, and comboCount 10 with shownCount 9
                    // starts at 10.
                    int showCount = Math.min(MAX_SHOW_COUNT_PER, event.comboCount - shownCount);
                    mShowComboCount = event.comboCount - showCount + 1;
                }
                mWorking = true;

                // The first step is posted without delay; later steps reschedule themselves from
                // the task.
                ThreadCenter.postUITask(ComboGiftAnimationController.this, mAnimationRunable);
                LogUtil.i(TAG, "add task(%s, id=%d, count=%d, " +
                        "seq=%d, uin=%d, name=%s)", mTaskFlag, mGiftInfo.giftid,
                        mGiftInfo.comboCount, mGiftInfo.comboSeq, mGiftInfo.uin, mGiftInfo.uName);
            }

            else
            {
                // Only a larger comboCount is merged; an equal or smaller one is logged as out of
                // order and ignored, yet work still returns true, so the caller treats the event
                // as placed.
                LogUtil.i("sender", "sender name:%s working", mGiftInfo.uName);
                /**
                 * 已经在展示权限的包裹，必定是序号索引最前的动画包裹
                 * 第一保障：一次只能有2个包裹动画，如果一个包裹(comboCount = n)已经在展示了，再来一个包裹，
                 * comboSeq跟前一个一样，那么，先完成前一个包裹的播放，在展示一次包裹的时候取动画最大值
                 *
                 * 所以这里，先播放n，再播放m-->OK
                 */
                if (mGiftInfo.comboCount < event.comboCount)
                {
                    // 清掉 环形展示动画
                    if (mAnimationCtrl != null)
                    {
                        mAnimationCtrl.cancelHideAnimation();
                    }
                    /**
                     * 在正展示自己点的礼物，那么快速播送
                     */
                    if (mGiftInfo.uin == AppRuntime.getAccount().getUid())
                    {
                        // For the current account's own gift the next step comes after 50 ms.
                        ThreadCenter.postDelayedUITask(ComboGiftAnimationController.this, mAnimationRunable, 50);
                    }
                    else
                    {
                        // For others, stepping only needs restarting when it had already passed
                        // the old count and was waiting on the timeout; it then resumes after 500
                        // ms, otherwise the running chain reads the new count itself.
                        if (mShowComboCount > mGiftInfo.comboCount)
                        {
                            ThreadCenter.removeUITask(ComboGiftAnimationController.this, mAnimationRunable);
                            ThreadCenter.postDelayedUITask(ComboGiftAnimationController.this, mAnimationRunable, 500);
                        }
                    }
                    // Raising comboCount lets the stepping task continue up to the new total, and
                    // dropping the pending timeout keeps the lane visible.
                    mGiftInfo.comboCount = event.comboCount;
                    ThreadCenter.removeUITask(ComboGiftAnimationController.this, mTimeoutRunnable);
                    LogUtil.i(TAG, "update task(%s, id=%d, count=%d," +
                            "cur_count=%d, show_count=%d, seq=%d)", mTaskFlag, mGiftInfo.giftid,
                            mGiftInfo.comboCount, mShowComboCount, event.comboCount, mGiftInfo.comboSeq);
                }
                else
                {
                    LogUtil.i(TAG, "包乱序(%s, id=%d, count=%d, cur_count=%d, show_count=%d, seq=%d)",
                            mTaskFlag, mGiftInfo.giftid, mGiftInfo.comboCount,
                            mShowComboCount, event.comboCount, mGiftInfo.comboSeq);
                }
            }

            return true;
        }

        /**
         * Both pending tasks are cancelled before clear, so neither runs on the reset lane; clear
         * still yields the gift to the time slice controller.
         */
        public void stop()
        {
            ThreadCenter.removeUITask(ComboGiftAnimationController.this, mAnimationRunable);
            ThreadCenter.removeUITask(ComboGiftAnimationController.this, mTimeoutRunnable);
            clear();
        }

        public boolean isWorking()
        {
            return mWorking;
        }

        /**
         * The yield needs mGiftInfo and the count, so it happens before the state is wiped;
         * afterwards the lane is idle and its view is reset.
         */
        private void clear()
        {
            if (mGiftInfo != null)
            {
                mTimeSliceSetController.yield(mGiftInfo.uin, mGiftInfo.comboSeq, getShownCount());
            }
            else
            {
                LogUtil.e(TAG, "clear:mGiftInfo == null");
            }
            mWorking = false;
            mGiftInfo = null;
            mShowComboCount = 0;
            if (mAnimationCtrl != null)
            {
                mAnimationCtrl.reset();
            }
        }

    }

    /**
     * Two events are the same combo when sender uin, gift id, gift type and comboSeq all match;
     * two nulls count as equal, and a null never matches a non-null.
     */
    private boolean compareComboGift(GiftBroadcastEvent g1, GiftBroadcastEvent g2)
    {
        if (g1 == null && g2 == null)
        {
            return true;
        }
        if (g1 == null && g2 != null)
        {
            return false;
        }
        if (g1 != null && g2 == null)
        {
            return false;
        }
        if (g1 == g2)
        {
            return true;
        }


        return (g1.uin == g2.uin &&
                g1.giftid == g2.giftid &&
                g1.giftType == g2.giftType &&
                g1.comboSeq == g2.comboSeq);
    }

    /**
     * 是否是横屏
     */
    @Deprecated
    public void isLandScape(boolean isLandScape)
    {
        isLand = isLandScape;
    }

    /**
     * The flag is read on every step, so a change takes effect on the next step of a running
     * combo.
     */
    public void setNeedShowGiftAnimation(boolean showGiftAnimation)
    {
        needShowGiftAnimation = showGiftAnimation;
    }


}
