/*
 * Shows a cooperation watermark image on a given view, chosen by the anchor's live source that
 * arrives with room info. init stores the view and subscribes to the "RoomInfo" topic. Each such
 * event parses anchor_live_source as an integer, looks up the matching DeviceInfo, decodes its
 * watermark file, scales it and makes the image visible. forceShow and forceHide only act once an
 * event has bound the image view, and unInit removes the subscription that init added.
 */
package com.tencent.now.app.videoroom.logic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.TopicSubscriber;
import com.tencent.hy.kernel.protocol.TLV;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.source.DeviceInfo;
import com.tencent.now.framework.source.SourceManager;

import java.util.Map;

public class CooperateWaterMarkCtrl
{
    private static final String TAG = "CooperateWaterMarkCtrl";
    /**
     * Computed once when the class loads, from 60 through DeviceManager.dip2px on the application
     * context.
     */
    private static final int MAX_LENGTH = DeviceManager.dip2px(AppRuntime.getContext(), 60);

    private View mWaterMarkView;
    private ImageView mCooperationWaterMark;

    /**
     * 接收主播直播源
     */
    private final TopicSubscriber<Map<String, Object>> roomInfoSubscriber = new TopicSubscriber<Map<String, Object>>()
    {
        @Override
        public void onEvent(String key, Map<String, Object> map)
        {
            // Events under other keys are ignored, and a missing anchor_live_source entry or a
            // call before init returns without changes.
            if (key.equalsIgnoreCase("RoomInfo"))
            {
                TLV ans = (TLV) map.get("anchor_live_source");
                if (mWaterMarkView == null || ans == null)
                {
                    return;
                }
                // The view given to init must be an ImageView; this cast sits outside the try
                // block, so any other view type throws here.
                mCooperationWaterMark = (ImageView) mWaterMarkView;
                // A non-numeric source code, a failed lookup or a file that cannot be decoded only
                // logs the error and leaves the watermark unchanged.
                try
                {

                    String code = ans.toString();
                    LogUtil.i(TAG, "pulled code=" + code);
                    int source = Integer.valueOf(code);
                    DeviceInfo info = SourceManager
                            .getInstance().getDeviceInfo(source);
                    if (info != null)
                    {
                        String path = info.getWaterMarkPath();
                        if (!TextUtils.isEmpty(path))
                        {
                            Bitmap origialBitmap = BitmapFactory.decodeFile(path);
                            int w = origialBitmap.getWidth();
                            int h = origialBitmap.getHeight();
                            int nW;
                            int nH;

                            // scale the longer side to MAX_LENGTH, keeping the aspect ratio
                            if(w > h) {
                                nW = MAX_LENGTH;
                                // A 300x150 image with MAX_LENGTH 120 becomes 120x60; a square
                                // image takes the else branch and gets MAX_LENGTH on both sides.
                                nH = (int) (nW * (h * 1.0f / w));
                            } else {
                                nH = MAX_LENGTH;
                                nW = (int) (nH * (w * 1.0f / h));
                            }
                            Bitmap bitmap = Bitmap.createScaledBitmap(origialBitmap,
                                    nW, nH, false);
                            // createScaledBitmap can return the source bitmap itself when the size
                            // is unchanged, so the original is recycled only when a new one was
                            // made.
                            if (bitmap != origialBitmap)
                            {
                                origialBitmap.recycle();
                            }
                            mCooperationWaterMark.setImageBitmap(bitmap);
                            mCooperationWaterMark.setVisibility(View.VISIBLE);
                        }
                    }
                }
                catch (Exception e)
                {
                    LogUtil.printStackTrace(e);
                }

            }
        }
    };

    public void init(View watermarkView)
    {
        mWaterMarkView = watermarkView;
        NotificationCenter.defaultCenter().subscriber(
                "RoomInfo", roomInfoSubscriber);
    }

    /**
     * Has no effect until a RoomInfo event has bound mCooperationWaterMark.
     */
    public void forceShow()
    {
        if (mCooperationWaterMark != null)
        {
            mCooperationWaterMark.setVisibility(View.VISIBLE);
        }
    }

    public void forceHide()
    {
        if (mCooperationWaterMark != null)
        {
            mCooperationWaterMark.setVisibility(View.GONE);
        }
    }


    /**
     * Must pair with init; otherwise the subscriber keeps receiving RoomInfo events while holding
     * the view.
     */
    public void unInit()
    {
        NotificationCenter.defaultCenter().unsubscribe(
                "RoomInfo", roomInfoSubscriber);
    }

}
