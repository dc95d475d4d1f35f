/*
 * Turns chat messages or raw strings into DanMuModel items and adds them to the danmaku view.
 * Every overload uses display type 1, priority 50 and a 40 dp left margin, then sets the speed
 * from the content length and calls addDanMu. The first overload uses 18 dp text with no touch.
 * The second prefixes the speaker's name, adds a stroke and opens a mini user dialog on touch. The
 * third takes caller-supplied text, colour and uid. The view is held through a WeakReference, so
 * items added after it is collected are dropped.
 */
package com.tencent.now.app.room.bizplugin.danmakuplugin.danmakuctrl;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.danmaku.model.DanMuModel;
import com.tencent.danmaku.view.IDanMuParent;
import com.tencent.danmaku.view.OnDanMuTouchCallBackListener;
import com.tencent.hy.common.utils.StringUtil;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.miniusercrad.CommonMiniUserDialogHandle;
import com.tencent.now.app.videoroom.logic.RoomContext;

import java.lang.ref.WeakReference;

public class DanmakuCtrl {

	public static final int CLAW_MACHINE_ROOM = 2;

	private Context mContext;
	private RoomContext mRoomContext;
	public int mCurrentRoomType;
	private WeakReference<IDanMuParent> mDanmuViewParent;

	/**
	 * Only a weak reference to the parent is kept, so this controller does not keep the view
	 * alive.
	 */
	public DanmakuCtrl(Context context, IDanMuParent parent) {
		mContext = context;
		mDanmuViewParent = new WeakReference<IDanMuParent>(parent);
	}

	public void setmRoomContext(RoomContext mRoomContext) {
		this.mRoomContext = mRoomContext;
	}

	/**
	 * Empty content is dropped. The message, its speaker and, for the user's own messages, its
	 * status must be non-null.
	 */
	public void handChatMessage(ChatMessage message) {
		if(StringUtil.isEmpty(message.getContent())){
			return;
		}

		DanMuModel dan = new DanMuModel();
		dan.setDisplayType(1);
		dan.setPriority(50);
		dan.marginLeft = DeviceManager.dip2px(mContext, 40);
		dan.textSize = DeviceManager.dip2px(mContext, 18);

		// The user's own message is shown only while its status is confirming, with a distinct
		// colour; any other status drops it.
		if(message.getSpeaker().isSelf()){
			if(!message.getStatus().equals(ChatMessage.Status.confirming)){
				return;
			}
			dan.textColor = Color.parseColor("#2ad189");
		}else{
			dan.textColor = Color.parseColor("#ffffff");
		}
		dan.text = message.getContent();
		dan.enableTouch(false);

		danmuSpeedControl(message, dan);
		addDanMu(dan);
	}

	/**
	 * Same self rule as above, but both branches use white, with a stroke and 16 dp text.
	 */
	public void handChatMessage(ChatMessage message,int roomType){
		if(StringUtil.isEmpty(message.getContent())){
			return;
		}

		mCurrentRoomType = roomType;

		DanMuModel dan = new DanMuModel();
		dan.setDisplayType(1);
		dan.setPriority(50);
		dan.marginLeft = DeviceManager.dip2px(mContext, 40);
		dan.textSize = DeviceManager.dip2px(mContext, 16);

		if(message.getSpeaker().isSelf()){
			if(!message.getStatus().equals(ChatMessage.Status.confirming)){
				return;
			}
			dan.textColor = Color.parseColor("#ffffff");
		}else{
			dan.textColor = Color.parseColor("#ffffff");
		}
		dan.testStrokeColor = Color.parseColor("#13af7e");
		dan.uid = message.getSpeaker().getUin();
		// The displayed text is "name : content", but the speed below is still taken from the
		// content alone. For example, a 5-character message stays slow even when the name is long.
		dan.text = message.getSpeaker().getName() + " : " +message.getContent();

		dan.enableTouch(true);

		dan.setOnTouchCallBackListener(new OnDanMuTouchCallBackListener()
		{
			@Override
			public void callBack(DanMuModel danMuModel)
			{
				//拿uid，开弹窗
				long uid = danMuModel.uid;

				// Requires the top foreground activity to be a FragmentActivity; an open dialog
				// with this tag stops a second one from being opened.
				Fragment dialogFragment = ((FragmentActivity) AppRuntime.getActivityMgr().getTopForegroundActivity()).getSupportFragmentManager()
						.findFragmentByTag("mini_user_info_dialog");
				if(dialogFragment != null)
				{
					return;
				}
				CommonMiniUserDialogHandle.openMiniUserDialogInCommon(uid, AppConfig.getClientType(), mRoomContext);

			}
		});

		danmuSpeedControl(message, dan);
		addDanMu(dan);
	}

	/**
	 * The colour and uid come from the caller, and the stroke colour is fixed.
	 */
	public void handChatMessage(String str,int textColor,int roomType, final long uid){
		if(StringUtil.isEmpty(str)){
			return;
		}

		mCurrentRoomType = roomType;

		DanMuModel dan = new DanMuModel();
		dan.setDisplayType(1);
		dan.setPriority(50);
		dan.marginLeft = DeviceManager.dip2px(mContext, 40);
		dan.textSize = DeviceManager.dip2px(mContext, 16);
		dan.textColor = textColor;
		dan.testStrokeColor = Color.parseColor("#f77572");
		dan.text = str;

		dan.enableTouch(true);

		dan.setOnTouchCallBackListener(new OnDanMuTouchCallBackListener()
		{
			@Override
			public void callBack(DanMuModel danMuModel)
			{
				//拿uid，开弹窗
				long uid1 = danMuModel.uid == 0l ? uid : danMuModel.uid;
                Fragment dialogFragment = ((FragmentActivity) AppRuntime.getActivityMgr().getTopForegroundActivity()).getSupportFragmentManager()
                                .findFragmentByTag("mini_user_info_dialog");
                if(dialogFragment != null)
                {
                    return;
                }

				CommonMiniUserDialogHandle.openMiniUserDialogInCommon(uid1, AppConfig.getClientType(), mRoomContext);

			}
		});

		danmuSpeedControl(str, dan);
		addDanMu(dan);
	}

	//慢速：长度6以下
	private final int LOW_SPEED_INT = 6;
	//中速：长度6-15
	private final int MIDDLE_SPEED_INT = 15;

	/**
	 * Speed by content length: under 6 gives 5, 6 to 14 gives 7, and 15 or more gives 9. For
	 * example, "hello" (5) gives 5f and "hello world" (11) gives 7f.
	 */
	private void danmuSpeedControl(ChatMessage message, DanMuModel danMuModel){
		if(message.getContent().length() < LOW_SPEED_INT){//慢速
			danMuModel.setSpeed(5f);
		}else if(message.getContent().length() >= LOW_SPEED_INT && message.getContent().length() < MIDDLE_SPEED_INT){//中速
			danMuModel.setSpeed(7f);
		}else if(message.getContent().length() >= MIDDLE_SPEED_INT){//高速
			danMuModel.setSpeed(9f);
		}
	}

	/**
	 * Same thresholds as the ChatMessage version, applied to the raw string.
	 */
	private void danmuSpeedControl(String content, DanMuModel danMuModel){
		if(content.length() < LOW_SPEED_INT){//慢速
			danMuModel.setSpeed(5f);
		}else if(content.length() >= LOW_SPEED_INT && content.length() < MIDDLE_SPEED_INT){//中速
			danMuModel.setSpeed(7f);
		}else if(content.length() >= MIDDLE_SPEED_INT){//高速
			danMuModel.setSpeed(9f);
		}
	}

	/**
	 * Drops the model silently if it is null or the view has already been garbage-collected.
	 */
	public void addDanMu(DanMuModel danMuModel) {
		if (mDanmuViewParent != null) {
			LogUtil.d("DanmakuCtrl", "mDanmuViewParent not null");
			if (mDanmuViewParent != null && danMuModel != null && mDanmuViewParent.get() != null) {
				LogUtil.d("DanmakuCtrl", "mDanmuViewParent not null and danmuData not null");
				mDanmuViewParent.get().add(danMuModel);
			}
		}
	}

}
