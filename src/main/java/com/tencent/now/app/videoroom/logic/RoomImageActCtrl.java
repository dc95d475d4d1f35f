/*
 * Shows an image promotion over the room through a lazily created RoomBusinessViewMgr and sends
 * view, click and close reports with ReportTask. Reports use the plugin module name and prefixed
 * actions when running as a plugin, and a fixed module with plain actions otherwise. init must run
 * before start, because start builds the view manager from the stored activity and shows into the
 * stored views. end hides the views and clears the current promotion, and the click and the show
 * and hide animations check that field, so they stop working after end until start is called
 * again.
 */
package com.tencent.now.app.videoroom.logic;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.widget.RoomBusinessViewMgr;
import com.tencent.now.framework.report.ReportTask;

/**
 * Implementing HandlerKeyable lets unInit drop every ThreadCenter task queued under this object.
 */
public class RoomImageActCtrl implements ThreadCenter.HandlerKeyable {

    public static final String TAG = "RoomImageActCtrl";

    private Activity mActivity;

    View mBizView;

    View mBizOperView;

    private RoomBusinessViewMgr mBusinessViewMgr;

    // 当前运营位信息
    private RoomBusinessActInfo mRoomBusinessActInfo;

    public void init(Activity activity, View bizView, View bizOperView) {
        mActivity = activity;
        mBizView = bizView;
        mBizOperView = bizOperView;
    }

    public void unInit() {
        // Hides the views before clearing queued tasks, so nothing scheduled afterwards can show
        // them again.
        end();
        ThreadCenter.clear(this);
    }

    /**
     * 开始图片运营活动
     *
     * @param roomBusinessActInfo
     */
    public void start(RoomBusinessActInfo roomBusinessActInfo) {
        // roomBusinessActInfo must not be null, because it is read directly below for the picture
        // URL and report fields.
        mRoomBusinessActInfo = roomBusinessActInfo;
        // The view manager is created once and reused by later start calls.
        if (mBusinessViewMgr == null) {
            mBusinessViewMgr = new RoomBusinessViewMgr(mActivity);
        }

        // end turns showing off, so it has to be turned back on before every show.
        mBusinessViewMgr.setEnableShow(true);
        mBusinessViewMgr.show(mRoomBusinessActInfo.getPicUrl(), mRoomBusinessActInfo.canClose(), mBizView, mBizOperView);
        if (BasicUtils.isRunningPlugin()) {
            new ReportTask().setModule(BasicUtils.getPluginModule()).setAction("pic_push_view")
                    .addKeyValue("obj1", mRoomBusinessActInfo.getName())
                    .addKeyValue("obj2", mRoomBusinessActInfo.getActivityId())
                    .send();
        } else {
            new ReportTask().setModule("pic_push").setAction("view").addKeyValue( "obj1",
                    mRoomBusinessActInfo.getName()).addKeyValue("obj2", mRoomBusinessActInfo.getActivityId())
                    .send();
        }

        View v = mBusinessViewMgr.getBusinessView();
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the field when the click happens, not when the listener is set, so a
                    // click after end or close does nothing.
                    if (mRoomBusinessActInfo != null) {
                        String jumpUrl = mRoomBusinessActInfo.getJumpUrl();
                        Bundle bundle = new Bundle();
                        // Passes a flag to the jump handler together with the parsed URL.
                        bundle.putBoolean("forbidden_go_back", true);
                        AppRuntime.getTNowHandler().handle(Uri.parse(jumpUrl), bundle);
                        if (BasicUtils.isRunningPlugin()) {
                            new ReportTask().setModule(BasicUtils.getPluginModule()).setAction("pic_push_click")
                                    .addKeyValue("obj1", mRoomBusinessActInfo.getName())
                                    .addKeyValue("obj2", mRoomBusinessActInfo.getActivityId())
                                    .send();
                        } else {
                            new ReportTask().setModule("pic_push").setAction("click").addKeyValue("obj1",
                                    mRoomBusinessActInfo.getName()).addKeyValue("obj2",
                                    mRoomBusinessActInfo.getActivityId())
                                    .send();
                        }
                    }
                }
            });
        }

        View closeView = mBusinessViewMgr.getCloseView();
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // end() clears the current info, keep it for the report
                    RoomBusinessActInfo closedInfo = mRoomBusinessActInfo;
                    end();
                    if (closedInfo != null) {
                        if (BasicUtils.isRunningPlugin()) {
                            new ReportTask().setModule(BasicUtils.getPluginModule()).setAction("pic_push_close")
                                    .addKeyValue("obj1", closedInfo.getName())
                                    .addKeyValue("obj2", closedInfo.getActivityId())
                                    .send();
                        } else {
                            new ReportTask().setModule("pic_push").setAction("close").addKeyValue("obj1",
                                    closedInfo.getName()).addKeyValue("obj2",
                                    closedInfo.getActivityId())
                                    .send();
                        }

                    }
                }
            });
        }

        LogUtil.i(TAG, "business act start, id=" + mRoomBusinessActInfo.getActivityId()
                + ",name=" + mRoomBusinessActInfo.getName()
                + ",startTime=" + mRoomBusinessActInfo.getStartTime()
                + ",endTime=" + mRoomBusinessActInfo.getEndTime());
    }

    public void end() {
        if (mBusinessViewMgr != null) {
            // Each view is null-checked separately, since the manager may not have created all of
            // them.
            if (mBusinessViewMgr.getBusinessView() != null) {
                mBusinessViewMgr.getBusinessView().setVisibility(View.GONE);
            }
            if (mBusinessViewMgr.getBusinessImageView() != null) {
                mBusinessViewMgr.getBusinessImageView().setVisibility(View.GONE);
            }
            if (mBusinessViewMgr.getCloseView() != null) {
                mBusinessViewMgr.getCloseView().setVisibility(View.GONE);
            }
            mBusinessViewMgr.setEnableShow(false);
        }

        mRoomBusinessActInfo = null;
    }

    public void handleBusinessAct(RoomBusinessActInfo roomBusinessActInfo) {
        LogUtil.i(TAG, "a business act come, id=" + roomBusinessActInfo.getActivityId() +
                ", operationType=" + roomBusinessActInfo.getOperationType());

        // Operation types 0, 1 and 2 all end the current promotion, and any other type is only
        // logged.
        switch (roomBusinessActInfo.getOperationType()) {
            case 0:
                end();
                break;
            case 1:
                end();
                break;
            case 2:
                end();
                break;
        }
    }

    public void showAnim(long delay) {
        // Skipped when no promotion is active, so an animation cannot bring back a promotion that
        // end removed.
        if (mBusinessViewMgr != null && mRoomBusinessActInfo != null) {
            // Turns showing back on before the animation, because end may have turned it off.
            mBusinessViewMgr.setEnableShow(true);
            mBusinessViewMgr.startShowAnim(delay);
        }
    }

    public void hideAnim(long delay) {
        if (mBusinessViewMgr != null && mRoomBusinessActInfo != null) {
            mBusinessViewMgr.startHideAnim(null, delay);
        }
    }
}
