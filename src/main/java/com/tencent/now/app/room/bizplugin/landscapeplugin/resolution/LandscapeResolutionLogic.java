/*
 * Drives the landscape stream-level button in a room. init finds the button and makes it open
 * LandscapeResolutionDialog in its right-panel layout. It then resolves an RTMP controller from
 * the media SDK's video receiver and labels the button from the controller's current level. A
 * selection switches the stream URL when the level differs, relabels the button, stores the level
 * under "landscape_resolution_selected" and copies it into the room context. A LowStreamEvent
 * replaces both the button label and its click action with a low-definition dialog, and this class
 * reports that dialog's download clicks.
 */
package com.tencent.now.app.room.bizplugin.landscapeplugin.resolution;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.interfaces.IRtmpController;
import com.tencent.mediasdk.interfaces.IVideoReceiver;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.VideoResolutionplugin.LowStreamEvent;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.VideoClarityChangeDialog;
import com.tencent.now.app.videoroom.widget.VideoClarityChangeDialogForScreenHorizontal;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

public class LandscapeResolutionLogic extends BaseRoomLogic implements VideoClarityChangeDialog.OnClickDownLoadListener
{
    /**
     * Stays null when the receiver is not an IRtmpController. In that case the button label is
     * never set and the dialog gets no arguments.
     */
    private IRtmpController mRtmpController;

    private final int SUPER_STREAM = 0;
    private final int HIGH_STREAM = 1;
    private final int NORMAL_STREAM = 2;
    private Button mSwitchStreamBtn;
    /**
     * Event hub whose subscription in init reacts to LowStreamEvent.
     */
    Eventor eventor = new Eventor();
    /**
     * Notified after each resolution dialog is shown; LandscapeResolutionPlugin sets it to hide
     * other room UI.
     */
    private OnResolutionDialogShownListener listener;

    public interface OnResolutionDialogShownListener {
        void onShow();
    }

    public void setOnResolutionDialogShownListener(OnResolutionDialogShownListener listener) {
        this.listener = listener;
    }

    @Override
    public void init(Context ctx, RoomContext roomcontext)
    {
        super.init(ctx, roomcontext);
        // The room view must contain this button, or setting the click listener throws.
        mSwitchStreamBtn = (Button) getViewById(R.id.switch_landscape_stream_btn);
        mSwitchStreamBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                new ReportTask()
                        .setModule("clarity")
                        .setAction("click")
                        .send();

                if (getActivity() != null) {
                    LandscapeResolutionDialog dialog = new LandscapeResolutionDialog();
                    // Without a controller no bundle is set, so the dialog keeps its default
                    // layout, highlights super (type 0) and uses no selected background.
                    if (mRtmpController != null)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putInt(LandscapeResolutionDialog.RESOLUTION_LAYOUT_KEY, R.layout.dialog_landscape_resolution);
                        bundle.putInt(LandscapeResolutionDialog.RESOLUTION_SELECTBKG_KEY, R.drawable.bg_resolution_selected);
                        bundle.putInt(LandscapeResolutionDialog.RESOLUTION_TYPE_KEY, mRtmpController.getUrlLevel());
                        dialog.setArguments(bundle);
                    }
                    dialog.setOnResolutionSelectedListener(new LandscapeResolutionDialog.OnResolutionSelectedListener()
                    {
                        @Override
                        public void onSelect(int mCurrentStreamType)
                        {
                            if (mRtmpController != null)
                            {
                                // Skips the URL switch when the picked level is already playing,
                                // so re-picking the current level does not restart the stream.
                                if (mRtmpController.getUrlLevel() != mCurrentStreamType)
                                    mRtmpController.swtichUrl(mCurrentStreamType);
                            }
                            // The label is read back from the controller, so it shows the level
                            // after the switch above.
                            setSwitchStreamBtnText();
                            // Persisted under the same key that ResolutionLogic reads when the
                            // device is not on Wi-Fi.
                            StorageCenter.putInt("landscape_resolution_selected", mCurrentStreamType);
                            mRoomContext.mCurrentStreamType = mCurrentStreamType;
                        }
                    });
                    dialog.show(getActivity().getFragmentManager(), "");
                    if (listener != null) {
                        listener.onShow();
                    }
                }
            }
        });
        // The controller is resolved before the label is set, because setSwitchStreamBtnText does
        // nothing while it is null.
        initRtmpController();
        setSwitchStreamBtnText();
        // After a low-stream event the button shows "低清" and opens the low-definition dialog
        // instead of the resolution picker, and nothing here restores the earlier handler.
        eventor.addOnEvent(new OnEvent<LowStreamEvent>() {
            @Override
            public void onRecv(LowStreamEvent event)
            {
                if (mSwitchStreamBtn != null) {
                    mSwitchStreamBtn.setText("低清");
                    mSwitchStreamBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            if (mRoomContext != null) {
                                VideoClarityChangeDialog dialog =
                                        VideoClarityChangeDialogForScreenHorizontal.newInstance(mRoomContext.getMainRoomId(),
                                                mRoomContext.getAnchorUin());
                                // Routes the dialog's download click to onClickDownLoad below.
                                dialog.setmOnClickDownLoadListener(LandscapeResolutionLogic.this);
                                dialog.show(getActivity().getFragmentManager(),"");
                                // Sends the view report after the dialog is shown.
                                report("low_definition_view");
                            }
                        }
                    });
                }
            }
        });
    }

    private void initRtmpController()
    {
        IVideoReceiver receiver = null;
        // Looks up the receiver from the SDK instance chosen by the room's AV SDK type, and stops
        // at null when there is no receive side.
        if (AVMediaFoundation.instance(mRoomContext.mRoomContextNew.mAVInfo.mSdkType).getRecieve() != null)
             receiver = AVMediaFoundation.instance(mRoomContext.mRoomContextNew.mAVInfo.mSdkType).getRecieve().getVideoReceiver();
        if (receiver != null && receiver instanceof IRtmpController)
            mRtmpController = (IRtmpController)receiver;
    }

    /**
     * Sets the label from the controller level: 0 gives "超清", 1 gives "高清" and 2 gives "标清". With
     * no controller, or any other level, the text stays unchanged.
     */
    private void setSwitchStreamBtnText() {
        if (mRtmpController != null)
        {
            LogUtil.i("LandscapeResolutionLogic", "current rtmp player level is "+mRtmpController.getUrlLevel());
            int curStreamType = mRtmpController.getUrlLevel();
            switch (curStreamType)
            {
                case SUPER_STREAM:
                    mSwitchStreamBtn.setText("超清");
                    break;
                case HIGH_STREAM:
                    mSwitchStreamBtn.setText("高清");
                    break;
                case NORMAL_STREAM:
                    mSwitchStreamBtn.setText("标清");
                    break;
            }
        }
    }

    @Override
    public void onClickDownLoad()
    {
        report("low_definition_click");
    }

    /**
     * Sends a time string in whole seconds, "定位失败" when the city is empty, and 0 for the room and
     * anchor when there is no room context.
     */
    private void report(String action) {
        new ReportTask()
                .setModule("kandian_now_room")
                .setAction(action)
                .addKeyValue("obj1", getRoomType())
                .addKeyValue("timestr", String.valueOf(System.currentTimeMillis() / 1000L))
                .addKeyValue("uin", AppRuntime.getAccount().getUid())
                .addKeyValue("platform", "Android")
                .addKeyValue("position", TextUtils.isEmpty(getCity())?"定位失败":getCity())
                .addKeyValue("roomid", mRoomContext!=null?mRoomContext.getMainRoomId():0L)
                .addKeyValue("anchor", mRoomContext!=null?mRoomContext.getAnchorUin():0L)
                .send();

    }

    private String getCity()
    {
        // Returns an empty string when the room context or its location info is missing, which
        // report treats as a failed location.
        if (mRoomContext != null && mRoomContext.locationInfo != null)
            return mRoomContext.locationInfo.getCity();
        return "";
    }

    /**
     * Checks the cases in order: a dating room gives 4, AV content type 3 gives 2, an anchor label
     * "户外" gives 3, and anything else gives 1. A non-dating room with content type 3 and the label
     * "户外" therefore yields 2.
     */
    private int getRoomType()
    {
        if (mRoomContext != null && mRoomContext.mRoomType == RoomContext.ROOM_TYPE_DATING)
            return 4;
        else if (mRoomContext != null && mRoomContext.mRoomContextNew != null
                && mRoomContext.mRoomContextNew.mAVInfo != null && mRoomContext.mRoomContextNew.mAVInfo.mContentType == 3)
            return 2;
        else if (mRoomContext != null && mRoomContext.mRoomContextNew != null &&
                mRoomContext.mRoomContextNew.mAnchorLables != null
                && !mRoomContext.mRoomContextNew.mAnchorLables.isEmpty())
        {
            for (String label : mRoomContext.mRoomContextNew.mAnchorLables)
            {
                if (label.equals("户外"))
                    return 3;
            }
            return 1;
        }
        else
            return 1;
    }
}
