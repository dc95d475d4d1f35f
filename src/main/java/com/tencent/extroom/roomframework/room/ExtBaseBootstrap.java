/*
 * Builds and sends the room enter and exit report events from the inherited mRoomContext. Each
 * event carries the same common keys: anchor uin, main room id, entry index, anchor mark, anchor
 * label, explicit uid, referer and joined labels. Subclasses supply res2 through
 * getRoomReportRes2, extra enter reporting through reportSpecialEnterRoom, and the view layout
 * through getRoomViewConfig. Both report methods return without sending anything when the context
 * or its init args are null.
 */
package com.tencent.extroom.roomframework.room;

import com.tencent.extroom.roomframework.room.view.RoomViewConfig;
import com.tencent.now.app.room.framework.BaseBootstrap;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.ReportTask;

/**
 * 地方性业务启动器
 * 负责入场、退场等上报
 *
 */
@SuppressWarnings("unused")
public abstract class ExtBaseBootstrap extends BaseBootstrap
{

    /**
     * 上报进房成功
     */
    public void reportEnterRoomSuccess()
    {

        // Every key below reads the init args, so with no context or args nothing is reported at
        // all.
        if (mRoomContext == null || mRoomContext.mRoomInitArgs == null)
        {
            return;
        }
        // The entered flag is set only when a room object exists, but the enter report below is
        // still sent without one.
        if (mRoomContext.getRoom() != null)
        {
            mRoomContext.mEnterRoomSuc = true;
        }
        // The anchor mark is looked up by the anchor uin written as a decimal string.
        int anchorFacts = RoomContext.getAnchorMark(String.valueOf(mRoomContext.getAnchorUin()));
        // When there is no room, obj8 is 0; the referer goes out under both "source" and
        // "referer_id".
        new ReportTask().setModule("room").setAction("in").addKeyValue("anchor", mRoomContext.getAnchorUin()).addKeyValue("roomid", mRoomContext.getMainRoomId())
                .addKeyValue("obj1", mRoomContext.mRoomInitArgs.index).addKeyValue("obj2", anchorFacts).addKeyValue("obj3", mRoomContext.mRoomInitArgs.getAnchorLabel())
                .addKeyValue("obj8", mRoomContext.getRoom() == null ? 0L : mRoomContext.getRoom().explicit_uid).addKeyValue("source", mRoomContext.mRoomInitArgs.getEnterRoomReferer())
                .addKeyValue("referer_id", mRoomContext.mRoomInitArgs.getEnterRoomReferer()).addKeyValue("res1", getReportLabels()).addKeyValue("res2", getRoomReportRes2())
                .addKeyValue("res6", mRoomContext.mRoomInitArgs.column).send();

        // Runs after the common enter report has been sent, so subclass reporting is added to it
        // and does not replace it.
        reportSpecialEnterRoom();
    }

    /**
     * Empty by default; subclasses override it to send extra enter events.
     */
    public void reportSpecialEnterRoom()
    {
        //子类重写实现
    }


    /**
     * 获取res2。具体值由子类决定
     *
     */
    public abstract int getRoomReportRes2();


    /**
     * 上报退出房间
     *
     * @param durantion 在房间内时长
     */
    public void reportExitRoom(long durantion)
    {
        if (mRoomContext == null || mRoomContext.mRoomInitArgs == null)
        {
            return;
        }
        int anchorFacts = RoomContext.getAnchorMark(String.valueOf(mRoomContext.getAnchorUin()));
        // The task is only built here; it is sent after the official-room branch has had the
        // chance to add res6.
        ReportTask reportTask = new ReportTask().setModule("room").setAction("quit").addKeyValue("anchor", mRoomContext.getAnchorUin()).addKeyValue("roomid", mRoomContext.getMainRoomId())
                .addKeyValue("timelong", durantion).addKeyValue("source", mRoomContext.mRoomInitArgs.getEnterRoomReferer()).addKeyValue("obj1", mRoomContext.mRoomInitArgs.index)
                .addKeyValue("obj2", anchorFacts).addKeyValue("obj3", mRoomContext.mRoomInitArgs.getAnchorLabel())
                .addKeyValue("obj8", mRoomContext.getRoom() == null ? 0L : mRoomContext.getRoom().explicit_uid)
                .addKeyValue("res1", getReportLabels()).addKeyValue("res2", getRoomReportRes2());
        // Only official rooms carry res6; for other room types the key is left out.
        if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_OFFICIAL)
        {
            if (mRoomContext.mLinkMicUserInfo != null)
            {
                reportTask.addKeyValue("res6", mRoomContext.mLinkMicUserInfo.uid);
            }
            else
            {
                // res6 is 0 when no link-mic user is recorded.
                reportTask.addKeyValue("res6", 0);
            }
        }
        reportTask.send();
    }

    /**
     * Joins the anchor labels with ";" and adds no trailing separator, e.g. ["a","b","c"] gives
     * "a;b;c". It returns "" when mRoomContextNew is null or holds no labels. It expects
     * mRoomContext to be non-null, which both report methods check first.
     */
    protected String getReportLabels()
    {
        String labelStr = "";
        if (mRoomContext.mRoomContextNew != null)
        {
            int labelCount = mRoomContext.mRoomContextNew.mAnchorLables.size();
            for (int i = 0; i < labelCount; i++)
            {
                labelStr += mRoomContext.mRoomContextNew.mAnchorLables.get(i);
                if (i < labelCount - 1)
                {
                    labelStr += ";";
                }
            }

        }
        return labelStr;
    }

    public abstract RoomViewConfig getRoomViewConfig();

}
