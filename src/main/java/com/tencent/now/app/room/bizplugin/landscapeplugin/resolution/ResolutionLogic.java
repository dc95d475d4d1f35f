/*
 * Sets the starting stream level for landscape streams and opens LandscapeResolutionDialog in its
 * bottom-sheet layout when ResolutionPlugin asks. On a landscape stream, init resolves the RTMP
 * controller and switches at once to either the room context's level or the stored level. A
 * selection switches the URL when the level differs, stores it under the key that
 * LandscapeResolutionLogic also writes, and copies it into the room context. Unlike the landscape
 * logic, it updates no button.
 */
package com.tencent.now.app.room.bizplugin.landscapeplugin.resolution;

import android.content.Context;
import android.os.Bundle;

import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.interfaces.IRtmpController;
import com.tencent.mediasdk.interfaces.IVideoReceiver;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

public class ResolutionLogic extends BaseRoomLogic
{
    private IRtmpController mRtmpController;

    private final int SUPER_STREAM = 0;
    private final int HIGH_STREAM = 1;
    private final int NORMAL_STREAM = 2;

    @Override
    public void init(Context ctx, RoomContext roomcontext)
    {
        super.init(ctx, roomcontext);
        // Only landscape streams get a controller. Otherwise showResolutionDialog() opens the
        // dialog without the current level.
        if (!mRoomContext.isLandScapeStream)
            return;

        initRtmpController();
    }

    private void initRtmpController()
    {
        IVideoReceiver receiver = null;
        // Uses the same receiver lookup as LandscapeResolutionLogic, keyed by the room's AV SDK
        // type.
        if (AVMediaFoundation.instance(mRoomContext.mRoomContextNew.mAVInfo.mSdkType).getRecieve() != null)
            receiver = AVMediaFoundation.instance(mRoomContext.mRoomContextNew.mAVInfo.mSdkType).getRecieve().getVideoReceiver();
        if (receiver != null && receiver instanceof IRtmpController)
            mRtmpController = (IRtmpController)receiver;

        // On Wi-Fi the level stored in the room context is used. Otherwise the level the user last
        // picked (stored under "landscape_resolution_selected") is used, defaulting to 1 (high).
        if (NetworkUtil.isWiFi())
        {
            if (mRtmpController != null)
                mRtmpController.swtichUrl(mRoomContext.mCurrentStreamType);
        }
        else
        {
            int streamType = StorageCenter.getInt("landscape_resolution_selected", 1);
            if (mRtmpController != null)
                mRtmpController.swtichUrl(streamType);
        }
    }

    public void showResolutionDialog()
    {
        LogUtil.i("Resolution", "showResolutionDialog");
        if (getActivity() != null) {

            new ReportTask()
                    .setModule("clarity")
                    .setAction("click")
                    .send();
            Bundle bundle = new Bundle();
            // dialog_resolution is not the default layout, so the dialog's onStart builds a
            // full-width 289dp bottom sheet. No selected-background key is passed, so the
            // background id reads as 0 and none is applied.
            bundle.putInt(LandscapeResolutionDialog.RESOLUTION_LAYOUT_KEY, R.layout.dialog_resolution);
            LandscapeResolutionDialog dialog = new LandscapeResolutionDialog();
            // The current level is added only when there is a controller. Without one, the dialog
            // still gets the bottom-sheet layout and highlights super, as the type defaults to 0.
            if (mRtmpController != null)
            {
                bundle.putInt(LandscapeResolutionDialog.RESOLUTION_TYPE_KEY, mRtmpController.getUrlLevel());
            }
            dialog.setArguments(bundle);
            dialog.setOnResolutionSelectedListener(new LandscapeResolutionDialog.OnResolutionSelectedListener()
            {
                @Override
                public void onSelect(int mCurrentStreamType)
                {
                    if (mRtmpController != null)
                    {
                        // Leaves the stream alone when the picked level is already playing.
                        if (mRtmpController.getUrlLevel() != mCurrentStreamType)
                            mRtmpController.swtichUrl(mCurrentStreamType);
                    }
                    // The level is stored and copied to the room context even when there is no
                    // controller to switch.
                    StorageCenter.putInt("landscape_resolution_selected", mCurrentStreamType);
                    mRoomContext.mCurrentStreamType = mCurrentStreamType;
                }
            });
            dialog.show(getActivity().getFragmentManager(), "ResolutionDialog");
        }
    }

}
