/*
 * Drives the anchor info widget in a live room. init finds the AnchorInfoCtrl view. When a viewer
 * watches someone else's room, init subscribes to BatchQueryUserInfoEvent and asks the user
 * service for the anchor's profile. In the broadcaster's own room it sends a start-of-live report
 * instead. The subscriber matches returned users against mAnchorUin, passes the match to the
 * control and then unsubscribes, so each subscription feeds one update; updateAnchorUin repeats
 * the query when the anchor changes, most other public methods forward UI changes to the control,
 * and unInit drops the subscription and releases the control.
 */
package com.tencent.now.app.room.bizplugin.anchorinfoplugin;

import android.content.Context;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.BatchQueryUserInfoEvent;
import com.tencent.hy.kernel.account.Gender;
import com.tencent.hy.kernel.account.SimpleUserProfile;
import com.tencent.hy.kernel.account.User;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.AnchorInfoCtrl;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

public class AnchorInfoLogic extends BaseRoomLogic {
    private static final String TAG = "AnchorInfoLogic";
    public AnchorInfoCtrl mAnchorInfoCtrl;
    private long mAnchorUin = 0;
    private SimpleUserProfile mProfile;

    /**
     * Receives batch user-info results. If the activity is gone or finishing, it unsubscribes
     * itself and ignores the event, so no view is touched after the room closes.
     */
    private Subscriber<BatchQueryUserInfoEvent> mUpdateProfile = new Subscriber<BatchQueryUserInfoEvent>() {
        @Override
        public void onEvent(BatchQueryUserInfoEvent batchQueryUserInfoEvent) {
            if (getActivity() == null || getActivity().isFinishing()) {
                NotificationCenter.defaultCenter().unsubscribe(
                    BatchQueryUserInfoEvent.class, mUpdateProfile);
                return;
            }
            // Only event types 1 and 2 are handled; any other type is ignored and keeps the
            // subscription alive.
            if (batchQueryUserInfoEvent.type == 2 || batchQueryUserInfoEvent.type == 1) {
                // Zero means no anchor is known yet, so there is no user to match.
                if (mAnchorUin == 0) {
                    return;
                }
                // Only the first user whose uin equals mAnchorUin is applied. Because it
                // unsubscribes right after, later batches are not received until init or
                // updateAnchorUin subscribes again.
                for (User u : batchQueryUserInfoEvent.userInfos) {
                    if (u.getUin() == mAnchorUin) {
                        String name = u.getName();
                        String sign = u.getUserSign();
                        Gender gender = u.getGender();
                        boolean male = gender != Gender.male;
                        boolean female = gender == Gender.female;
                        String url = UrlConfig.getRoomLogoURL(mRoomContext.getMainRoomId(), 90,
                            mRoomContext.getRoomTimeStamp());
                        if (mAnchorInfoCtrl != null) {
                            mAnchorInfoCtrl.updateAnchor(u);
                        }
                        NotificationCenter.defaultCenter().unsubscribe(BatchQueryUserInfoEvent.class, mUpdateProfile);
                        break;
                    }
                }
            }
        }
    };

    /**
     * Fixed to portrait; the value is passed to AnchorInfoCtrl.init.
     */
    public boolean isLandScape() {
        return false;
    }

    public void setAnchorBackground(int drawable) {
        if (mAnchorInfoCtrl != null) {
            mAnchorInfoCtrl.setBackgroundResource(drawable);
        }
    }

    /**
     * Records the new anchor and refreshes data based on who it is. For another non-zero user it
     * subscribes and queries that profile with type 1, but only if init obtained the user service.
     * For the logged-in user it asks the control for the own fans group. A uin of 0 only updates
     * the field and the control.
     */
    public void updateAnchorUin(long anchorUin) {
        LogUtil.d(TAG, "updateAnchorUin anchorUin：" + anchorUin + ",selfUid:" + AppRuntime.getAccount().getUid());
        this.mAnchorUin = anchorUin;
        if (mAnchorInfoCtrl != null) {
            mAnchorInfoCtrl.setOfficalAnchorUin(anchorUin);
        }
        if (anchorUin != AppRuntime.getAccount().getUid() && anchorUin != 0) {
            NotificationCenter.defaultCenter().subscriber(BatchQueryUserInfoEvent.class, mUpdateProfile);
            if (mProfile != null) {
                mProfile.batchNewQueryUserInfos(1, mRoomContext.getMainRoomId(), 0, mAnchorUin);
            }
        } else if (anchorUin == AppRuntime.getAccount().getUid()) {
            if (mAnchorInfoCtrl != null) {
                mAnchorInfoCtrl.requestAnchorOwnFansGroup();
            }
        }
    }

    public void updateAnchor(String name, String sign) {
        if (mAnchorInfoCtrl != null) {
            mAnchorInfoCtrl.updateAnchorInfo(name, sign);
        }
    }

    /**
     * A null room context returns before super.init, so nothing is set up and mAnchorInfoCtrl
     * stays null.
     */
    @Override
    public void init(Context context, RoomContext roomContext) {
        if (roomContext == null) {
            return;
        }
        super.init(context, roomContext);
        // getViewById can yield null, which is why every later use of mAnchorInfoCtrl is
        // null-checked.
        mAnchorInfoCtrl = (AnchorInfoCtrl) getViewById(R.id.anchor_info);
        if (mAnchorInfoCtrl != null) {
            mAnchorInfoCtrl.init(getActivity(), roomContext, roomContext.isSelfLive(), isLandScape());
            // official live room
            if (mRoomContext != null && mRoomContext.mRoomType == RoomContext.ROOM_TYPE_OFFICIAL) {
                mAnchorInfoCtrl.setRootViewBackground(R.drawable.live_room_ctrl_bg_official);
            }
        }
        // Viewers fetch the anchor profile, while the broadcaster's own room reports the start of
        // live instead.
        if (!roomContext.isSelfLive()) {
            // The user service is looked up once and kept, so later updateAnchorUin calls can
            // reuse it for their queries.
            if (mProfile == null) {
                mProfile = (SimpleUserProfile) ProtocolContext.getInstance()
                    .getSystemObject("user_service");
            }
            mAnchorUin = roomContext.getAnchorUin();
            // Unsubscribing before subscribing clears any registration left from an earlier init.
            NotificationCenter.defaultCenter().unsubscribe(BatchQueryUserInfoEvent.class, mUpdateProfile);
            NotificationCenter.defaultCenter().subscriber(BatchQueryUserInfoEvent.class, mUpdateProfile);
            if (mProfile != null) {
                // Falls back to room id 0 for the query when mRoomContext is null.
                long mainRoomID;
                if (mRoomContext != null) {
                    mainRoomID = mRoomContext.getMainRoomId();
                } else {
                    mainRoomID = 0;
                }
                mProfile.batchNewQueryUserInfos(1, mainRoomID, 0, mAnchorUin);
            }
        } else {
            dataReportOnStartLive();
        }
    }

    @Override
    public void unInit() {
        super.unInit();
        // Removes the subscriber in case no matching batch ever arrived to remove it.
        NotificationCenter.defaultCenter().unsubscribe(BatchQueryUserInfoEvent.class, mUpdateProfile);
        if (mAnchorInfoCtrl != null) {
            mAnchorInfoCtrl.unInit();
        }
    }

    /**
     * A true followState hides the follow control and false shows it, so the control is visible
     * only while the user is not yet following.
     */
    public void refreshFollowAnchor(boolean followState) {
        if (mAnchorInfoCtrl != null) {
            mAnchorInfoCtrl.setFollowVisible(followState ? View.GONE : View.VISIBLE);
        }
    }

    public void refreshOnlineNum(int onlineNum) {
        if (mAnchorInfoCtrl != null) {
            mAnchorInfoCtrl.setUserNum(onlineNum);
        }
    }

    public void refreshAnchorInfo(User user) {
        if (mAnchorInfoCtrl != null) {
            mAnchorInfoCtrl.updateAnchor(user);
        }
    }

    public void setmAnchorInfoCtrlVisible(int visible) {
        if (mAnchorInfoCtrl != null) {
            mAnchorInfoCtrl.setVisibility(visible);
        }
    }

    public void openFansGroup() {
        if (mAnchorInfoCtrl != null) {
            mAnchorInfoCtrl.showFansAnimator();
        }
    }

    /**
     * Joins mAnchorLables with ";" and no trailing separator, so the list [a, b, c] gives "a;b;c".
     * A missing mRoomContextNew or an empty list leaves the label empty.
     */
    private void dataReportOnStartLive() {
        if (mRoomContext == null) {
            return;
        }

        String label = "";
        if (mRoomContext.mRoomContextNew != null) {
            int size = mRoomContext.mRoomContextNew.mAnchorLables.size();
            for (int i = 0; i < size; i++) {
                label += mRoomContext.mRoomContextNew.mAnchorLables.get(i);
                if (i < size - 1) {
                    label += ";";
                }
            }
        }

        // The start time is stored on the shared room context and is also sent as timelong, so
        // code reading mAnchorOnStartTime later sees this same moment.
        mRoomContext.mAnchorOnStartTime = System.currentTimeMillis();

        new ReportTask().setModule("anchor_on")
            .setAction("click")
            .addKeyValue("anchor", mRoomContext.getAnchorUin())
            .addKeyValue("roomid", mRoomContext.getMainRoomId())
            .addKeyValue("timelong", mRoomContext.mAnchorOnStartTime)
            .addKeyValue("obj1", mRoomContext.mRoomInitArgs.referer)
            .addKeyValue("obj2", label)
            .addKeyValue("obj3", mRoomContext.mLiveType)
            .send();
    }

    public void showAdmVoice() {
        if (mAnchorInfoCtrl != null) {
            mAnchorInfoCtrl.showAdmVoice();
        }
    }

    public void hideAdmVoice() {
        if (mAnchorInfoCtrl != null) {
            mAnchorInfoCtrl.hideAdmVoice();
        }
    }
}
