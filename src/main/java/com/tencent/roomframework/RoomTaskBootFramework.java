/*
 * Collects room tasks in three lists and dispatches them at room milestones. onCreate must run
 * before any register call because it allocates the lists, and onDestroy sets them to null again.
 * Each handle method posts every queued task of its list, either to the task's own Handler or to
 * the main-thread Handler, and then empties the list. handlerTaskByName posts one task early.
 * Before-main-page tasks are only stored and cleared here.
 */
package com.tencent.roomframework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.hy.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 进入房间流程的任务框架
 * <p>
 * AFTER_ENTERROOM   在获取到enterroom信息的时候，执行这些任务
 * AFTER_FIRSTFRAME  在第一帧出来之后，执行这些任务
 * BEFORE_MAINPAGE   只登记和清空，不在这里执行
 * <p>
 * 另外，需要注意任务执行的线程，通过setHandler把一些网络io丢到子线程，没有设置handler就在主线程执行
 */
public class RoomTaskBootFramework implements RuntimeComponent {

    private ArrayList<BaseRoomTask> mTaskListAfterVideo;

    private ArrayList<BaseRoomTask> mTaskListAfterEnterRoom;

    private ArrayList<BaseRoomTask> mTaskListBeforeMainPage;

    /**
     * Used for tasks whose handler is null; posting here runs them later on the main thread, not
     * inside the calling method.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Empties the lists but keeps them allocated, so registering still works afterwards; the null
     * checks let it run after onDestroy.
     */
    public void clear() {
        if (null != mTaskListAfterVideo) {
            mTaskListAfterVideo.clear();
        }

        if (null != mTaskListAfterEnterRoom) {
            mTaskListAfterEnterRoom.clear();
        }

        if (null != mTaskListBeforeMainPage) {
            mTaskListBeforeMainPage.clear();
        }
    }

    /**
     * 进入房间之后需要执行的任务
     */
    public void registerTaskAfterEnterRoom(BaseRoomTask task) {
        mTaskListAfterEnterRoom.add(task);
    }

    /**
     * 视频出来之后执行的任务
     */
    public void registerTaskAfterVideo(BaseRoomTask task) {
        mTaskListAfterVideo.add(task);
    }

    /**
     * 登记进入主界面之前的任务
     */
    public void registerTaskBeforeMainPage(BaseRoomTask task) {
        mTaskListBeforeMainPage.add(task);
    }

    /**
     * 执行进入房间后的一些任务
     */
    public void handleAfterEnterRoom() {

        // Returns quietly when onDestroy has already nulled the list or nothing is registered.
        if (null == mTaskListAfterEnterRoom || 0 == mTaskListAfterEnterRoom.size()) {
            return;
        }

        Iterator<BaseRoomTask> it = mTaskListAfterEnterRoom.iterator();
        while (it.hasNext()) {
            BaseRoomTask task = it.next();
            if (null == task.getHandler()) {
                // post only queues the task, so it runs after this method returns and the clear
                // below does not cancel it.
                mMainHandler.post(task);
            } else {
                task.getHandler().post(task);
            }
        }
        
        // Clearing makes a second call post nothing, so a task runs once for each time it was
        // registered.
        mTaskListAfterEnterRoom.clear();
    }

    /**
     * Same dispatch as handleAfterEnterRoom, for tasks meant to run once the first video frame
     * appears.
     */
    public void handleAfterFirstFrameVideo() {

        if (null == mTaskListAfterVideo || 0 == mTaskListAfterVideo.size()) {
            return;
        }
        Iterator<BaseRoomTask> it = mTaskListAfterVideo.iterator();
        while (it.hasNext()) {
            BaseRoomTask task = it.next();

            if (null == task.getHandler()) {
                mMainHandler.post(task);
            } else {
                task.getHandler().post(task);
            }
        }

        mTaskListAfterVideo.clear();
    }

    /**
     * Runs one task ahead of its milestone. It looks up the first task with this name in the
     * after-video list, then in the after-enter-room list, posts it, and removes it so the later
     * batch does not run it again. Empty or unknown names do nothing.
     */
    public void handlerTaskByName(String string) {
        if (StringUtil.isEmpty(string)) {
            return;
        }

        BaseRoomTask baseRoomTask = null;
        for (BaseRoomTask baseRoomTask2 : mTaskListAfterVideo) {
            if (string.equals(baseRoomTask2.getName())) {
                baseRoomTask = baseRoomTask2;
                break;
            }
        }

        if (null == baseRoomTask) {
            //如果在 mTaskListAfterVideo 中没有，就在mTaskListAfterEnterRoom 中找
            for (BaseRoomTask baseRoomTask2 : mTaskListAfterEnterRoom) {
                if (string.equals(baseRoomTask2.getName())) {
                    baseRoomTask = baseRoomTask2;
                    break;
                }
            }
            if (null != baseRoomTask) {
                if (null == baseRoomTask.getHandler()) {
                    mMainHandler.post(baseRoomTask);
                } else {
                    baseRoomTask.getHandler().post(baseRoomTask);
                }

                mTaskListAfterEnterRoom.remove(baseRoomTask);
            }
        } else {
            if (null == baseRoomTask.getHandler()) {
                mMainHandler.post(baseRoomTask);
            } else {
                baseRoomTask.getHandler().post(baseRoomTask);
            }

            mTaskListAfterVideo.remove(baseRoomTask);
        }
    }

    @Override
    public void onCreate(Context context) {
        // The lists are allocated here, not at construction, so register calls need onCreate to
        // have run first.
        mTaskListAfterVideo = new ArrayList<BaseRoomTask>();
        mTaskListAfterEnterRoom = new ArrayList<BaseRoomTask>();
        mTaskListBeforeMainPage = new ArrayList<BaseRoomTask>();
    }

    @Override
    public void onDestroy() {
        mTaskListAfterVideo = null;
        mTaskListAfterEnterRoom = null;
        mTaskListBeforeMainPage = null;
    }

}
