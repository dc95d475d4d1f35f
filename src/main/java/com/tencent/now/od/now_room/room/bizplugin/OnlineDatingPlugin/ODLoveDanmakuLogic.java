/*
 * Shows love danmaku in the room as scrolling bitmaps. Messages arrive in two ways. Push command
 * 12 is parsed into a BroadCastMsg and, when it comes from another user and has danmaku_type 1,
 * turned into a DatingLoveDanmakuEvent; the same event can also arrive through the Eventor. Both
 * paths end in handleDatingLoveDanmakuEvent, which loads the sender's avatar, draws an inflated
 * item layout into a bitmap and adds it to the DanMuView with a speed chosen by text length. init
 * must run before any event is handled, since it finds the views, and unInit removes the listeners
 * and releases the view.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.danmaku.DanMuView;
import com.tencent.danmaku.model.DatingLoveDanmakuModel;
import com.tencent.misc.utils.ImageUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.nobilitydanmakuplugin.DatingLoveDanmakuEvent;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.push.RoomPushReceiver;
import com.tencent.now.od.now_room.R;
import com.tencent.proto.NobilityDanmakuProto;

/**
 * 专属弹幕逻辑
 */
public class ODLoveDanmakuLogic extends BaseRoomLogic {
    public final static String TAG = "ODLoveDanmakuLogic";
    /**
     * Text length thresholds: fewer than 6 characters scroll at speed 3, fewer than 15 at speed 4,
     * and anything longer at 5.
     */
    private static final int LOW_SPEED_INT = 6;
    private static final int MIDDLE_SPEED_INT = 15;
    private RoomPushReceiver mRoomPushReceiver = new RoomPushReceiver();
    private View mDanmakuParentLayout;

    private Eventor eventor = new Eventor();
    private DanMuView mDanMuView;
    /**
     * One creator per logic instance, reusing a single inflated layout for every drawn item.
     */
    private DatingDammakuMsgItemBitmapCreator mDatingDammakuMsgItemBitmapCreator =
            new DatingDammakuMsgItemBitmapCreator();

    @Override
    public void init(Context context, RoomContext roomContext) {
        super.init(context, roomContext);
        mRoomPushReceiver.addListener(12/*cmdID:0xc*/, new RoomPushReceiver.PushListener() {
            @Override
            public void onPush(byte[] data, Bundle extras) {
                LogUtil.i(TAG, "receive push, 0xC");
                NobilityDanmakuProto.BroadCastMsg broadCastMsg =
                        new NobilityDanmakuProto.BroadCastMsg();
                try {
                    broadCastMsg.mergeFrom(data);
                    // Messages from the current account are dropped here and are not shown from
                    // the push.
                    if (broadCastMsg.uid.get() == AppRuntime.getAccount().getUid()) {
                        return;
                    }

                    // Only danmaku_type 1 becomes a love danmaku; other types are parsed and
                    // ignored.
                    if (broadCastMsg.danmaku_type.get() == 1) {
                        DatingLoveDanmakuEvent datingLoveDanmakuEvent = new DatingLoveDanmakuEvent();
                        datingLoveDanmakuEvent.uid = broadCastMsg.uid.get();
                        datingLoveDanmakuEvent.headUrl = broadCastMsg.icon_url.get();
                        datingLoveDanmakuEvent.text = broadCastMsg.message.get();
                        datingLoveDanmakuEvent.level = broadCastMsg.level.get();
                        handleDatingLoveDanmakuEvent(datingLoveDanmakuEvent);
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    LogUtil.i(TAG, e.toString());
                }
            }
        });

        eventor.addOnEvent(new OnEvent<DatingLoveDanmakuEvent>() {
            @Override
            public void onRecv(DatingLoveDanmakuEvent datingLoveDanmakuEvent) {
                if (datingLoveDanmakuEvent != null) {
                    LogUtil.i(TAG, "receive DatingLoveDanmakuEvent");
                    handleDatingLoveDanmakuEvent(datingLoveDanmakuEvent);
                } else {
                    LogUtil.i(TAG, "receive DatingLoveDanmakuEvent but null");
                }
            }
        });

        // Sets the static channel width to the screen width in pixels before the view is prepared.
        initDanmuChennelWidth();

        mDanmakuParentLayout = getViewById(R.id.nobility_danmaku_parent);
        // Either view may be missing from the layout, so each is null-checked, and the handler
        // returns early when the parent is missing.
        if (mDanmakuParentLayout != null) {
            mDanmakuParentLayout.setVisibility(View.VISIBLE);
        }
        mDanMuView = (DanMuView) getViewById(R.id.dnobility_anmaku_container);
        if (mDanMuView != null) {
            // The channel height is set before prepare is called.
            mDanMuView.setChannelHeight(40);
            mDanMuView.prepare();
        }
    }

    private void initDanmuChennelWidth() {
        DisplayMetrics metrics = AppRuntime.getContext().getResources().getDisplayMetrics();
        DanMuView.sDanmuChennelWidth = metrics.widthPixels;
    }

    @Override
    public void unInit() {
        // Listeners are removed before the view is released; avatar loads already running still
        // check mDanMuView for null.
        mRoomPushReceiver.removeAllListener();
        eventor.removeAll();

        if (mDanMuView != null) {
            mDanMuView.release();
            mDanMuView = null;
        }

        super.unInit();
    }

    /**
     * Nothing is drawn until the avatar request ends. A cancelled load adds no danmaku, and a
     * failed one uses the default head image.
     */
    private void handleDatingLoveDanmakuEvent(final DatingLoveDanmakuEvent event) {
        if (mDanmakuParentLayout == null) {
            return;
        }

        if (event == null) {
            return;
        }

        LogUtil.i(TAG, "handleDatingLoveDanmakuEvent, uid=" + event.uid + ",level=" +
                event.level + ",msg=" + event.text + "headUrl=" + event.headUrl);

        {
            ImageLoader.getInstance().loadImage(event.headUrl, new ImageLoadingListener() {
                private void onAvatarLoaded(Bitmap avatar) {
                    DatingLoveDanmakuModel model = new DatingLoveDanmakuModel();
                    model.setDisplayType(6);
                    model.setPriority(50);
                    model.enableTouch(false);
                    model.loveDanmakuLevel = event.level;

                    // The bitmap's size becomes the model's size, so the drawn layout decides how
                    // much space the danmaku takes.
                    Bitmap msgBitmap =
                            mDatingDammakuMsgItemBitmapCreator.createBitmap(event, avatar);
                    model.msgBitmap = msgBitmap;
                    model.setWidth(msgBitmap.getWidth());
                    model.setHeight(msgBitmap.getHeight());
                    // With null text no speed is set, which leaves the model's own default.
                    // Example: a 10-character message is not below 6 but is below 15, so it gets
                    // speed 4.
                    if (event.text != null) {
                        model.text = event.text;
                        if (event.text.length() < LOW_SPEED_INT) {
                            model.setSpeed(3f);
                        } else if (event.text.length() < MIDDLE_SPEED_INT) {
                            model.setSpeed(4f);
                        } else {
                            model.setSpeed(5f);
                        }
                    }

                    // The view may have been released by unInit while the avatar was loading.
                    if (mDanMuView != null) {
                        mDanMuView.add(model);
                    }
                }

                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // A null avatar makes the creator fall back to default_head_img.
                    onAvatarLoaded(null);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // The loaded avatar goes through getRoundedCornerBitmap with its own width
                    // before it is drawn.
                    onAvatarLoaded(ImageUtil.getRoundedCornerBitmap(bitmap, bitmap.getWidth()));
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        }
    }

    /**
     * Shows or hides the whole danmaku area; does nothing if the parent layout was not found.
     */
    public void setVisibility(int visibility) {
        if (mDanmakuParentLayout != null) {
            mDanmakuParentLayout.setVisibility(visibility);
        }
    }

    /**
     * Turns an event into a bitmap by filling one reused item layout and drawing it; each call
     * overwrites the previous contents but returns a new bitmap.
     */
    private static class DatingDammakuMsgItemBitmapCreator {
        private View mDanmakuMsgItemLayout;
        private ImageView mAvatarView;
        private TextView mContentTextView;
        private ImageView mHeadFrameView;
        private ImageView mDanmakuItemBgView;

        private Bitmap createBitmap(DatingLoveDanmakuEvent event, Bitmap avatar) {
            // The layout is inflated lazily on first use, without a parent, and the child views
            // are looked up only that once.
            if (mDanmakuMsgItemLayout == null) {
                mDanmakuMsgItemLayout = LayoutInflater.from(AppRuntime.getContext())
                        .inflate(R.layout.biz_od_ui_love_danmaku_msg_item_layout, null);

                mAvatarView = (ImageView) mDanmakuMsgItemLayout.findViewById(R.id.datingDanmuAvatar);
                mContentTextView = (TextView) mDanmakuMsgItemLayout.findViewById(R.id.datingDanmuText);
                mHeadFrameView = (ImageView) mDanmakuMsgItemLayout.findViewById(R.id.datingDanmuHeaderFrame);
                mDanmakuItemBgView = (ImageView) mDanmakuMsgItemLayout.findViewById(R.id.datingDanmuTextBg);
            }

            if (avatar != null) {
                mAvatarView.setImageBitmap(avatar);
            } else {
                mAvatarView.setImageResource(R.drawable.default_head_img);
            }

            mContentTextView.setText(event.text);

            // The frame uses level-3 art from level 3 up, but the background uses it only above 3.
            // So level 3 gets the level-3 frame with the level-2 background, and level 2 gets
            // level-2 art for both.
            mHeadFrameView.setImageResource(event.level >= 3  ?
                            R.drawable.biz_od_ui_love_dammaku_frame_level_3 :
                            R.drawable.biz_od_ui_love_dammaku_frame_level_2
            );

            mDanmakuItemBgView.setImageResource(
                            event.level > 3 ? R.drawable.biz_od_ui_love_dammaku_msg_bg_level_3 :
                                    R.drawable.biz_od_ui_love_dammaku_msg_bg_level_2
            );

            // A detached view has no size, so it must be measured unconstrained to take its
            // natural size and laid out at the origin before it can be drawn.
            mDanmakuMsgItemLayout
                    .measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));// 实施测量
            mDanmakuMsgItemLayout
                    .layout(0, 0, mDanmakuMsgItemLayout.getMeasuredWidth(), mDanmakuMsgItemLayout.getMeasuredHeight());

            // ARGB_8888 keeps transparency, so areas the layout leaves empty stay clear.
            Bitmap bitmap = Bitmap.createBitmap(mDanmakuMsgItemLayout.getMeasuredWidth(), mDanmakuMsgItemLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);// 利用layout.xml画出我们的bitmap
            mDanmakuMsgItemLayout.draw(canvas);


            return bitmap;
        }
    }
}
