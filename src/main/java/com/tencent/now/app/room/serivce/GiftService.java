/*
 * Loads, caches and sends live-room gifts through CsTask requests, and turns gift replies and
 * broadcasts into NotificationCenter events. queryAllGifts, queryRepositoryGifts and queryGiftInfo
 * fill the shared caches mGiftsList, mRepositoryGiftsList and mAllGifts. getOneTypeGiftsList and
 * findGiftInfo read those caches back, and so do the failure reports of the send paths. The
 * present* methods all build a paid-gift request in presentGift, whose reply goes to
 * onPresentGift; presentGiftOver closes a combo run. Broadcasts arrive through the push receiver
 * registered in initServiceLogic and removed on exit, destroy or UI cleanup, and onBroadCastAppNew
 * decodes them.
 */
package com.tencent.now.app.room.serivce;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.common_interface.AppParam;
import com.tencent.common_interface.CustomFlagHelper;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.falco.framework.Falco;
import com.tencent.freegiftsvr.pbfreegiftsvr;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.utils.InBuffer;
import com.tencent.hy.common.utils.SharePreferenceUtil;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.kernel.net.QtMessage;
import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.hy.module.room.Room;
import com.tencent.hy.module.roomlist.FreeGiftEvent;
import com.tencent.hy.module.roomlist.GiftEvent;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.hy.module.roomlist.GiftInfoEvent;
import com.tencent.hy.module.roomlist.PresentGiftEvent;
import com.tencent.hy.module.roomlist.TBalanceEvent;
import com.tencent.ilive_user_basic_info.ilive_user_basic_info;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.framework.BaseRoomService;
import com.tencent.now.app.videoroom.logic.OnPresentGiftOverEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.push.PushManager;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.pbgiftinfo.pbgiftinfo;
import com.tencent.pbgiftinfo.repositoryGift;
import com.tencent.pbpaygiftsvr.pbpaygiftsvr;
import com.tencent.pbtdian.pbtdian;
import com.tencent.qt.framework.util.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each instance keeps its own caches, so gift data fetched for one room stays in mAllGifts until a
 * later reply with the same id replaces it.
 */
@PushAllConfigAn(tag = "GiftService")
public class GiftService extends BaseRoomService
{
	private static final String TAG = "GiftService";
	// 送礼上报的错误码,发送数据失败
	private final static int ERR_SENDFAIL = 800000;
	// 送礼上报的错误码,接收的数据解包解码失败
	private final static int ERR_UNPACKFAIL = 800001;
	// 送礼上报的错误码,发送数据超时
	private final static int ERR_TIMEOUT = 800002;

	/**
	 * In ret and gift_ret reports the obj3 key (REPORT_GIFT_NUM) carries a result or error code
	 * such as ERR_TIMEOUT, while in send reports the same key carries the gift count.
	 */
	private final static String REPORT_AUIN = "anchor";
	private final static String REPORT_ROOMID = "roomid";
	private final static String REPORT_SUBROOMID = "subroomid";
	private final static String REPORT_GIFT_TYPE = "obj1";
	private final static String REPORT_GIFT_ID = "obj2";
	private final static String REPORT_GIFT_NUM = "obj3";
	/**
	 * res1 holds the combo count in send reports and the gift name in send_error reports.
	 */
	private final static String REPORT_COMBCOUNT = "res1";
	private final static String REPORT_ERR = "obj3";

	/**
	 * Same values that the failure paths pass literally as int3 to the click report: -101 for a
	 * timeout or send error, -102 for a reply that cannot be parsed.
	 */
	private final static int ERROR_CODE_CHANNEL = -101;
	private final static int ERROR_CODE_UNPACK  = -102;

	/**
	 * Gift lists from queryAllGifts, keyed by group. Ordinary gifts use their tab type, gifts with
	 * a nobelType and no gameType use 4, and game gifts whose gameType low byte is 1 use -1. The
	 * field is null until the first successful reply.
	 */
	private Map<Integer, List<GiftInfo>> mGiftsList;

	/**
	 * Gifts from the last successful queryRepositoryGifts, each with fromType 1 and its owned
	 * count in repositoryGiftNum. The list is replaced as a whole on each success and is appended
	 * to the lists getOneTypeGiftsList returns.
	 */
	private List<GiftInfo> mRepositoryGiftsList; 
	/**
	 * Tabs from the last successful queryAllGifts in reply order, with the tabs skipped there left
	 * out.
	 */
	private List<OnQueryGiftInfoListener.TabInfo> mTabInfoList;

	/**
	 * Anchor id that the cached mGiftsList belongs to; queryAllGifts serves the cache first only
	 * when called with this same id.
	 */
	private long mGiftRoomId;

	private final int CSBROADCAST_AppID_HANDSELGIFT = 1011; // 送礼物组件广播主题
	private final int CSBROADCAST_AppID_NEWGIFT = 3011; // 礼物组件广播主题
	/**
	 * onBroadCastAppNew decodes only the first two of these ids; a broadcast with the free-gift id
	 * returns false like any unknown id.
	 */
	private final int CSBROADCAST_AppID_FREE_GIFT = 3014; // 免费鲜花广播主题

	/**
	 * Every gift seen, by id, from regular lists, repository lists and single-gift queries. A
	 * later reply overwrites an earlier entry with the same id. The send failure reports read name
	 * and price from here.
	 */
	private Map<Long, GiftInfo> mAllGifts = new HashMap<>();

	/**
	 * Gift id to GiftInfo.type, filled only from the regular lists in queryAllGifts.
	 */
	private Map<Long, Integer> mGiftID2Type = new HashMap<>();

	@Override
	public void initServiceLogic() {
		// Registers the broadcast receiver; onExitRoom, onDestroy and onCleanRoomUIByOrientation
		// each remove it.
		PushManager.getInstance().addReceiver(mRankUpdate);
	}

	@Override
	public void init(RoomContext roomContext) {
		super.init(roomContext);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onEnterRoom() {
		super.onEnterRoom();
	}

	@Override
	public void onExitRoom() {
		// Stops broadcast delivery when leaving the room, while the caches are kept.
		PushManager.getInstance().removeReceiver(mRankUpdate);
	}

	@Override
	public void onDestroy() {
		PushManager.getInstance().removeReceiver(mRankUpdate);
	}

	/**
	 * The activity, focus and room-switch callbacks below change neither the caches nor the
	 * receiver registration.
	 */
	@Override
	public void onActivityStop()
	{
	}

	@Override
	public void onActivityStart() {

	}

	@Override
	public void onActivityResume() {

	}

	@Override
	public void onActivityPause() {
	}

	@Override
	public void onAudioFocusChange(boolean hasAudioFocus) {

	}

	@Override
	public void onSwitchNextRoom() {

	}

	@Override
	public void onSwitchRoom(int orientation) {

	}

	@Override
	public void onFirstVideoFrame() {
		super.onFirstVideoFrame();
	}

	@Override
	public void onCleanRoomUIByOrientation() {
		PushManager.getInstance().removeReceiver(mRankUpdate);
	}

	@Override
	public void onJoinRoomFail(int err, String errTips, String queueTips, String rankTips) {

	}

	//////////////////////////////////// Public方法 //////////////////////////////////////////////////

	public interface OnQueryGiftInfoListener
	{
		 /**
		  * One tab of the regular gift panel; type is also the key of that tab's ordinary gifts in
		  * the map passed to onGetAllGiftsInfo.
		  */
		 public static class TabInfo {
			public String name; // tab名称
			public int    type; // tab类型
		}

		// 获取常规礼物列表的返回接口
		public void onGetAllGiftsInfo(boolean bSuccess, Map<Integer, List<GiftInfo>> giftsMap,List<TabInfo> tabs);

		// 获取某种礼物信息的返回接口，不在常规礼物列表里的需要从网络拉取该礼物信息
		public void onGetGiftInfo(boolean bSuccess, GiftInfo info);
	}

	/**
	 * 查询非礼箱礼物列表的返回接口
	 */
	public interface OnQueryRepositoryGiftsListener
	{
		/**
		 * On timeout or send error, gifts is the previously cached repository list (possibly null)
		 * and wordings is null. On server failure, gifts is null but wordings still holds the
		 * parsed activity texts.
		 */
		public void onResult(boolean bSuccess, List<GiftInfo> gifts, List<GiftInfo.WordingData> wordings);
		/**
		 * Called only after a successful onResult, with the id taken from the reply's need_red_id.
		 */
		public void onRedPointId(long red_id);
	}

	// 拉取常规礼物列表
	public void queryAllGifts(final long anchorId, final int roomType, final int msgType,final OnQueryGiftInfoListener l)
	{
		// 有缓存时先在主线程返回缓存
		if (mGiftRoomId == anchorId && mGiftsList != null && mGiftsList.size() > 0)
		{
			// A matching cache is delivered on the UI thread, but the network request below is
			// still sent. The listener can therefore be called twice: once with the cache and
			// again with fresh or failed results.
			ThreadCenter.postDefaultUITask(new Runnable()
			{
				@Override
				public void run()
				{
					if (l != null) {
						l.onGetAllGiftsInfo(true, mGiftsList, mTabInfoList);
					}
				}
			});
		}

		// The anchor id is narrowed to int for the room_id field.
		pbgiftinfo.PersonGiftListNewReq req = new pbgiftinfo.PersonGiftListNewReq();
		req.room_id.set((int)anchorId);
		req.room_type.set(roomType);
		req.msg_type.set(msgType);
		// On channel error the listener gets false with a null map and null tabs; the caches stay
		// as they were.
		new CsTask().cmd(16392).subcmd(119).onError(new OnCsError() {
			@Override
			public void onError(int code, String msg) {
				if (l != null) {
					l.onGetAllGiftsInfo(false, null, null);
				}
			}
		}).onRecv(new OnCsRecv() {
			@Override
			public void onRecv(byte[] data) {
				pbgiftinfo.PersonGiftListNewRsp rsp = new pbgiftinfo.PersonGiftListNewRsp();

				try {
					rsp.mergeFrom(data);
					int result = rsp.retsult.get();
					// A nonzero retsult is reported to GiftQuality and ends the call without
					// touching the caches, so the previous mGiftsList stays in use.
					if(result != 0) {
						LogUtil.i(TAG, "queryAllGifts error, rsp.retsult =" + rsp.retsult.get() );
						new ReportTask()
								.setModule("GiftQuality")
								.setAction("queryAllGifts")
								.addKeyValue("result",rsp.retsult.get())
								.send();
						if (l != null) {
							// On this path a listener that throws is caught and logged, so the
							// exception does not leave the receive callback.
							try {
								l.onGetAllGiftsInfo(false,null, null);
							}catch(Exception e) {
								LogUtil.i(TAG, "queryAllGifts exception=" + e.toString());
							}
						}
						return;
					}
					//将回包数据转换成内部数据格式,并按照type加入对应的list中
					List<OnQueryGiftInfoListener.TabInfo> tabInfoList = new ArrayList<>();
					Map<Integer, List<GiftInfo>> oldGiftsMap = new HashMap<>();

					for (pbgiftinfo.TabAndGiftInfo item : rsp.gift_info_list.get()) {
						// 贵族礼物tab不展示
						if (4 == item.tab_type.get()) {
							LogUtil.i(TAG, "接受到贵族礼物列表，但结合版要屏蔽！");
							continue;
						}
						// 微视只要普通礼物
						if (AppConfig.isWeiShiPlugin() && 1 != item.tab_type.get()) {
							continue;
						}
						OnQueryGiftInfoListener.TabInfo tabInfo = new OnQueryGiftInfoListener.TabInfo();
						tabInfo.name = item.tab_name.get();
						tabInfo.type = item.tab_type.get();
						tabInfoList.add(tabInfo);
						// 新增星光礼物类型归类
						for(pbgiftinfo.GiftInfoRsp cur_info : item.gift_info_list.get()) {
							// cur_info.get() unwraps the reply entry into the GiftInfoRsp that
							// transGiftData expects.
							GiftInfo info = transGiftData(cur_info.get());
							List<GiftInfo> topList = null;

							// 贵族礼物配置
							if(info.gameType == 0 && info.nobelType != 0){
								// type暂定为该tab的值
								int nobelType = 4;
								topList = oldGiftsMap.get(nobelType);
								if(null == topList) {
									topList = new ArrayList<>();
									oldGiftsMap.put(nobelType, topList);
								}
								topList.add(info);
							} else if(info.gameType != 0) {
								// 非走ximi路径的游戏送礼
								long type = (info.gameType & 0xFF);
								if(type == 1) {
									topList = oldGiftsMap.get(-1);
									if(null == topList) {
										topList = new ArrayList<>();
										oldGiftsMap.put(-1, topList);
									}
									topList.add(info);
								}

							} else {
								// Ordinary gifts go under their tab's type, which is the key
								// getOneTypeGiftsList(tab.type) reads.
								int type = tabInfo.type;
								topList = oldGiftsMap.get(type);
								if(null == topList) {
									topList = new ArrayList<>();
									oldGiftsMap.put(type, topList);
								}
								topList.add(info);
							}

							// tabId records the source tab even for gifts grouped under 4 or -1.
							info.tabId = tabInfo.type;
							mGiftID2Type.put(info.id, info.type);
							mAllGifts.put(info.id, info);
						}
					}

					// 公共字段设置
					mTabInfoList = tabInfoList;
					mGiftsList = oldGiftsMap;
					mGiftRoomId = anchorId;

					//回调接口
					if (l != null) {
						l.onGetAllGiftsInfo(true, oldGiftsMap, tabInfoList);
					}
				} catch (InvalidProtocolBufferMicroException e) {
					// A reply that cannot be parsed leaves the caches unchanged and does not call
					// the listener.
					e.printStackTrace();
				}
			}
		}).send(req);
	}
    // 解析新版本列表礼物tlv后的tabinfo
	List<OnQueryGiftInfoListener.TabInfo> praseTabs(pbgiftinfo.PersonGiftListNewRsp rsp){
		// Tabs are kept in reply order with no filtering, unlike the loop in queryAllGifts. A null
		// reply, or one without gift_info_list, yields an empty list.
		List<OnQueryGiftInfoListener.TabInfo>  tabs = new ArrayList<>();
		if(rsp != null && rsp.gift_info_list.has()) {
			for (pbgiftinfo.TabAndGiftInfo item : rsp.gift_info_list.get()) {
				OnQueryGiftInfoListener.TabInfo tab = new OnQueryGiftInfoListener.TabInfo();
				tab.type = item.tab_type.get();
				tab.name = item.tab_name.get();
				tabs.add(tab);
			}
		}
		return tabs;
	}
    // 新回包解析转换成旧列表
	List<pbgiftinfo.GiftInfoRsp> convertNewGift2OldGift(pbgiftinfo.PersonGiftListNewRsp rsp){
		// Flattens every tab's gifts into one list in tab order and skips null tabs; null or
		// missing input gives an empty list.
		List<pbgiftinfo.GiftInfoRsp> lists = new ArrayList<>();
		if(rsp != null && rsp.gift_info_list.has()) {
			for (pbgiftinfo.TabAndGiftInfo tab : rsp.gift_info_list.get()) {
				if(tab != null) {
					for(pbgiftinfo.GiftInfoRsp info : tab.gift_info_list.get()){
						lists.add(info);
					}
				}
			}
		}
		return lists;
	}

	/**
	 * 拉取非礼箱礼物列表
	 */
	public void queryRepositoryGifts(final long anchorId, final int msgType, final OnQueryRepositoryGiftsListener listener) {
		// Here room_id takes anchorId without narrowing, and room_type takes msgType.
		final int cmd = 28694;
		final int subcmd = 1;

		repositoryGift.GetUserItemReq req = new repositoryGift.GetUserItemReq();
		req.room_id.set(anchorId);
		req.room_type.set(msgType);

		// 上报最新确认过的小红点
		SharePreferenceUtil spUtilSaved = new SharePreferenceUtil(AppRuntime.getContext(), "saveUser");

        // The last confirmed red-point id, stored per msgType, goes out as cur_confirm_id. The
        // server's answer arrives later through onRedPointId.
        long cur_packet_redid = spUtilSaved.getCurPacketRedId(msgType);

        req.cur_confirm_id.set(cur_packet_redid);

		new CsTask().cmd(cmd).subcmd(subcmd).onTimeout(new OnCsTimeout()
		{
			@Override
			public void onTimeout()
			{
				// Falls back to the cached repository list, which is null before the first
				// success.
				if (listener != null)
					listener.onResult(false, mRepositoryGiftsList, null);

				LogUtil.i(TAG, "queryRepositoryGifts timeout");
			}
		}).onError(new OnCsError()
		{
			@Override
			public void onError(int err, String errMsg)
			{
				if (listener != null)
					listener.onResult(false, mRepositoryGiftsList, null);

				LogUtil.i(TAG, "queryRepositoryGifts send fail, error=" + err + ", msg=" + errMsg);
			}
		}).onRecv(new OnCsRecv()
		{
			@Override
			public void onRecv(byte[] data)
			{
				repositoryGift.GetUserItemRsp rsp = new repositoryGift.GetUserItemRsp();

				try
				{
					rsp.mergeFrom(data);

					//获取活动信息
					List<GiftInfo.WordingData> wordings = new ArrayList<>();

					// Activity texts are parsed before the result check so that they reach the
					// listener even when the server reports failure.
					if(rsp.active_text.has() && rsp.active_text.get() != null && rsp.active_text.get().size() > 0)//获取活动信息
					{
						int index = 0;
						for(repositoryGift.ActiveInfo item : rsp.active_text.get())
						{
							// Entries with empty text are skipped and index only labels the log
							// line. When jump_url is absent, jumpUrl keeps its default.
							if(TextUtils.isEmpty(item.text.get().toString())) {
								LogUtil.i(TAG, "queryRepositoryGifts rsp ActiveInfo text is empty, index = " + index);
								index++;
								continue;
							}
							GiftInfo.WordingData wordingData = new GiftInfo.WordingData();
							wordingData.text = item.text.get().toStringUtf8();
							if(item.jump_url.has() && item.jump_url.get() != null) {
								wordingData.jumpUrl = item.jump_url.get().toStringUtf8();
							}
							wordings.add(wordingData);
							index++;
						}
					}

					// A nonzero result leaves mRepositoryGiftsList unchanged.
					if(rsp.result.get() != 0)
					{
						LogUtil.i(TAG, "queryRepositoryGifts svr fail, error=" + rsp.result.get());
						if (listener != null)
							listener.onResult(false, null, wordings);

						return;
					}

					// The cached list is replaced, not merged, so gifts absent from this reply
					// disappear from getOneTypeGiftsList afterwards.
					mRepositoryGiftsList = new ArrayList<>();

					for (repositoryGift.PackageInfo item : rsp.gift_list.get())
					{
						GiftInfo info = transGiftData(item.gift_info.get());

						if (info == null)
							continue;

						info.repositoryGiftNum = item.gift_num.get();
						// fromType 1 marks a repository gift; the send_error reports classify such
						// gifts as type 3 unless an earlier rule matches.
						info.fromType = 1;
						mRepositoryGiftsList.add(info);
						mAllGifts.put(info.id,info);
					}

					if (listener != null) {
						listener.onResult(true, mRepositoryGiftsList, wordings);
						listener.onRedPointId(rsp.need_red_id.get());
					}
				}
				catch (InvalidProtocolBufferMicroException e)
				{
					// A parse failure passes null for both lists, unlike timeout and error, which
					// pass the cached list.
					LogUtil.i(TAG, "queryRepositoryGifts parse fail, error=" + e.getMessage().toString());
					if (listener != null)
						listener.onResult(false, null, null);

					LogUtil.printStackTrace(e);
				}
			}
		}).send(req);
	}
	// 拉取某一类礼物列表
	public List<GiftInfo> getOneTypeGiftsList(int type)
	{
		// Returns null before any regular list is cached, even if repository gifts exist.
		if (mGiftsList != null)
		{
			// 需要加入非礼箱礼物进行下显示
			List<GiftInfo> gifts =  mGiftsList.get(type);
			// Repository gifts are appended to a copy, so the cached tab list is left alone. For
			// example, 5 tab gifts plus 2 repository gifts give a new 7-item list. If the tab has
			// no list, the cached repository list itself is returned, so callers must not modify
			// it. If there are no repository gifts, the cached tab list is returned directly.
			if(mRepositoryGiftsList != null && mRepositoryGiftsList.size() > 0) {
				if(gifts == null) {
					return mRepositoryGiftsList;
				} else {
					gifts = new ArrayList<>(gifts);
					gifts.addAll(mRepositoryGiftsList);
				}
			}

			return  gifts;
		}
		return null;
	}

	// 从缓存中查询某种类型ID的礼物
	public GiftInfo findGiftInfo(int type, long id, boolean needType)
	{
		// Looks up by id only, and compares type only when needType is true. An empty cache gives
		// null. Example: id 10 is cached with type 1; (1, 10, true) returns it, (2, 10, true)
		// returns null, (2, 10, false) returns it.
		GiftInfo info = null;
		if (mAllGifts != null && mAllGifts.size() > 0)
		{
			info = mAllGifts.get(id);		
				
			if (info == null)
				return null;

			if (!needType)
				return info;
		
			if (type != info.type)
				return null;
		}	
			
		return info;
	}

	// 查询礼物信息，有缓存时先回调缓存，再去网络拉取
	public void queryGiftInfo(final long id, final OnQueryGiftInfoListener l)
	{
		// Cached info answers at once and the network reply answers again, so the listener can see
		// a success followed by a failure for the same id.
		GiftInfo info = findGiftInfo(0, id, false);
		if (info != null && l != null)
		{
			l.onGetGiftInfo(true, info);
		}

		LogUtil.i(TAG, "query gift info, gift_id=" + id);
		pbgiftinfo.PersonGetGiftReq req = new pbgiftinfo.PersonGetGiftReq();
		// The gift id is narrowed to int for the request field.
		req.gift_id.set((int)id);

		new CsTask().cmd(16392).subcmd(39)
					.onError(new OnCsError() {
					@Override
					public void onError(int err, String errMsg) {
						LogUtil.i(TAG, "send gift info request fail, error=" + err + ", gift_id=" + id);
						if (l != null)
							l.onGetGiftInfo(false, null);
					}
				})
				.onTimeout(new OnCsTimeout() {
					@Override
					public void onTimeout() {
						LogUtil.i(TAG, "send gift info request timeout, gift_id=" + id);
						if (l != null)
							l.onGetGiftInfo(false, null);
					}
				})
				.onRecv(new OnCsRecv() {
					@Override
					public void onRecv(byte[] data) {
						LogUtil.i(TAG, "recv gift info success, gift_id=" + id);
						pbgiftinfo.PersonGetGiftRsp rsp = new pbgiftinfo.PersonGetGiftRsp();

						try {
							rsp.mergeFrom(data);

							if(rsp.gift_info.has())
							{
								// An entry with id 0 is still passed to the listener but is not
								// cached.
								GiftInfo info = transGiftData(rsp.gift_info.get());
								if (info != null && info.id != 0)
									mAllGifts.put(info.id, info);

								if (l != null)
									l.onGetGiftInfo(true, info);
							}
							else
							{
								if (l != null)
									l.onGetGiftInfo(false, null);
							}
						} catch (InvalidProtocolBufferMicroException e) {
							e.printStackTrace();
							if (l != null)
								l.onGetGiftInfo(false, null);
						}
					}
				}).send(req);
	}

	// 数据转换
	private GiftInfo transGiftData(pbgiftinfo.GiftInfoRsp rsp)
	{
		// Copies protobuf fields one to one and decodes the string fields as UTF-8. lockGiftEnable
		// always starts false, and effectList stays unset when the reply has no new_effect_list.
		GiftInfo info = new GiftInfo();

		info.id = rsp.gift_id.get();
		info.name  = rsp.gift_name.get().toStringUtf8();
		info.price = rsp.price.get();
		info.defaultCount = rsp.default_num.get();
		info.priority = rsp.priority.get();
		info.timestamp = rsp.timestamp.get();
		info.smallIcon = rsp.small_icon.get().toStringUtf8();
		info.bigIcon = rsp.big_icon.get().toStringUtf8();
		info.type = rsp.gift_type.get();
		info.apngUrl = rsp.apng_url.get().toStringUtf8();
		info.effectId = rsp.effect_id.get().toStringUtf8();
		info.comment = rsp.comment.get().toStringUtf8();
		info.comboGradientIndex = rsp.style.get();
		info.duration = rsp.speed.get();
		info.nobelType = rsp.nobel_type.get();
		info.effectType = rsp.effect_type.get();
		info.gameType = rsp.gift_scene.get();//礼物场景
		info.activeIcon = rsp.active_icon.get().toStringUtf8();
		info.linkMickGiftComment = rsp.gift_comment.get();
		// Only is_locked equal to 1 sets isLockGift; every other value, 0 or otherwise, leaves it
		// false.
		info.isLockGift = rsp.is_locked.get() == 1;
		info.lockGiftEnable = false;

		// 礼物特效列表，按effectNum升序排列
		List<GiftInfo.Effect> effectList = new ArrayList<>();
		if(rsp.new_effect_list.has()) {
			for(pbgiftinfo.GiftNewEffect effect : rsp.new_effect_list.get()) {
				GiftInfo.Effect info_effect = new GiftInfo.Effect();
				info_effect.effectNum = effect.effect_num.get();
				info_effect.effectId = effect.effect_id.get().toStringUtf8();
				info_effect.effectType = effect.effect_type.get();
				info_effect.effectWording = effect.effect_word.get().toStringUtf8();
				effectList.add(info_effect);

				LogUtil.d(TAG,"giftid:%d,efffect_num:%d",info.id,info_effect.effectNum);
			}

			// Sorts by ascending effectNum, so effects numbered 66, 1, 10 end up as 1, 10, 66.
			// Equal numbers keep their reply order because Collections.sort is stable.
			Collections.sort(effectList, new Comparator<GiftInfo.Effect>(){
				@Override
				public int compare(GiftInfo.Effect effect,GiftInfo.Effect t1){
					if(effect.effectNum > t1.effectNum){
						return 1;
					}else if(effect.effectNum < t1.effectNum){
						return -1;
					}else{
						return 0;
					}
				}
			});

			info.effectList = effectList;
		}
		return info;
	}
	/**
	 *贵族送礼物
	 * @param anchor 主播id
	 * @param mainRoomId 房间id
	 * @param subRoomId 子房间id
	 * @param giftId 礼物id
	 * @param anchorName 主播昵称
	 */
	public boolean presentHonorableGift(long anchor, long mainRoomId, long subRoomId,
								   long giftId, MedalInfo medalInfo, int fromType, int fromWhere,
								   String anchorName, int roomType,long playUid, List<pbpaygiftsvr.TransparentMsg> lsMsgTrans){

		// Category 104: one gift, with no combo sequence, combo count or positions.
		return presentGift(104, anchor, mainRoomId, subRoomId,
				giftId, 1, 0, 0, medalInfo, null, fromType, fromWhere, anchorName,
				roomType,playUid, lsMsgTrans);
	}

	/**
	 * 送连击礼物
	 * @param anchor 主播id
	 * @param mainRoomId 房间id
	 * @param subRoomId 子房间id
	 * @param giftId 礼物id
	 * @param count 礼物数量
	 */
	public boolean presentComboGift(long anchor, long mainRoomId, long subRoomId,
			long giftId, long combSeq, int count, int comboCount,MedalInfo medalInfo,
			int fromType, int fromWhere, String anchorName, int roomType, long playUid, List<pbpaygiftsvr.TransparentMsg> lsMsgTrans)
	{
		// Category 101: count becomes the gift number, and combSeq and comboCount go to the combo
		// fields unchanged.
		return presentGift(101, anchor, mainRoomId, subRoomId,
				giftId, count, combSeq, comboCount, medalInfo, null, fromType, fromWhere, anchorName,
				roomType,playUid, lsMsgTrans);
	}

	/** 星光礼物,自定义位置的礼物
	 * 送礼物
	 * @param anchor 主播id
	 * @param mainRoomId 房间id
	 * @param subRoomId 子房间id
	 * @param giftId 礼物id
	 * @param medalInfo 勋章信息
	 * @param points 礼物位置列表
	 */
	public boolean presentCustomizedGift(long anchor, long mainRoomId, long subRoomId,
			long giftId, MedalInfo medalInfo, List<Point> points, int fromType,
			int fromWhere, String anchorName, int roomType,long playUid, List<pbpaygiftsvr.TransparentMsg> lsMsgTrans)
	{
		
		// Each screen point becomes one site, and the gift count is the number of points, so three
		// points send three gifts under category 102.
		List<pbpaygiftsvr.ILiveGiftSite> sites = new ArrayList<>();
		for(Point point : points) {
			pbpaygiftsvr.ILiveGiftSite site = new pbpaygiftsvr.ILiveGiftSite();
			site.x.set(point.x);
			site.y.set(point.y);
			sites.add(site);
		}

		return presentGift(102, anchor, mainRoomId, subRoomId,
				giftId, points.size(), 0, 0, medalInfo, sites, fromType, fromWhere, anchorName,
				roomType,playUid, lsMsgTrans);
	}

	// 赠送礼物
	public boolean presentGift(int cat, long aurin, long roomId, long subRoomId, long gift_id, int gift_num,
							   long combSeq, int combCount, MedalInfo medalInfo, List<pbpaygiftsvr.ILiveGiftSite> points,
							   int fromType, int fromWhere, String anchorName, int roomType, long playUid, List<pbpaygiftsvr.TransparentMsg> lsMsgTrans)
	{
		// Builds and sends the paid-gift request. The return value is always true and only means
		// the request was handed to CsTask. The outcome arrives later, as a PresentGiftEvent from
		// onPresentGift or through the failure reports below.
		final int cmd = 16390;
		final int subcmd = 1;
		pbpaygiftsvr.GivePayGiftReq req = new pbpaygiftsvr.GivePayGiftReq();

		req.uin.set(aurin);
		req.room_id.set((int)roomId);
		req.sub_room_id.set((int)subRoomId);
		req.type.set(cat);
		req.gift_id.set((int)gift_id);
		req.gift_num.set(gift_num);
		// Only the low 32 bits of combSeq are sent: 0x100000005 becomes 5, and 0xFFFFFFFF becomes
		// -1 as an int.
		int combs = (int) (combSeq & 0xFFFFFFFFL);
		req.combo_seq.set(combs);
		req.combo_count.set(combCount);

		// 自定义礼物的位置
		if(points != null) {
			req.iLiveGiftSites.set(points);
		}
		// The device id is always attached; the session ticket and head key are skipped when null.
		req.imei.set(ByteStringMicro.copyFrom(DeviceUtils.getImei().getBytes()));
		req.session_type.set(1);
		if(AppRuntime.getAccount().getST() != null) {
			req.session_key.set(ByteStringMicro.copyFrom(AppRuntime.getAccount().getST()));
		}

		if(UserManager.getInstance().getUser().getHeadKey() != null) {
			req.head_key.set(ByteStringMicro.copyFrom(UserManager.getInstance().getUser().getHeadKey().getBytes()));
		}
		req.source.set(3);

		// 携带勋章信息
		if(medalInfo != null && medalInfo.medalItemList!=null && medalInfo.medalItemList.size()>0){
			req.msg_transparent.set(ByteStringMicro.copyFrom(addGiftExtraMedal(medalInfo)));
		}

		req.from_type.set(fromType);

		req.from_where.set(fromWhere);
		if (!TextUtils.isEmpty(anchorName)) {
			req.anchor_name.set(ByteStringMicro.copyFrom(anchorName.getBytes()));
		}
		// A from id that is empty or is the literal text "null" is not sent.
		if(!TextUtils.isEmpty(NowPluginProxy.getFromId())  && ! NowPluginProxy.getFromId().equals("null")){
			req.from_id.set(ByteStringMicro.copyFrom(NowPluginProxy.getFromId().getBytes()));
		}

		// In this plugin mode the referer is the from id parsed as a decimal number, or 0 when it
		// is missing or not numeric. Otherwise the referer comes from the room's init args when
		// they are available.
		if(AppConfig.isQQBrowserPlugin()) {
			int from_id = 0;
			try {
				from_id = Integer.parseInt(NowPluginProxy.getFromId());
			} catch (Exception e) {
				LogUtil.e(TAG, "presentGift, parse fromId error, e= " + e.toString());
			}
			req.referer_id.set(from_id);
		} else {
			if(mRoomContext != null && mRoomContext.mRoomInitArgs != null) {
				req.referer_id.set(mRoomContext.mRoomInitArgs.referer);
			}
		}
		// Negative play uids are sent as 0.
		if(playUid>=0)
			req.play_uid.set(playUid);
		else
			req.play_uid.set(0);

		// Null entries in the transparent message list are dropped, and the rest are added in
		// order.
		if (null != lsMsgTrans && !lsMsgTrans.isEmpty())
		{
			Iterator<pbpaygiftsvr.TransparentMsg> iter = lsMsgTrans.iterator();
			while (iter.hasNext()) {
				pbpaygiftsvr.TransparentMsg cur = iter.next();
				if (null == cur)
					continue;

				req.msg_com_trans.add(cur);
			}
		}
		LogUtil.i(TAG, "send gift...(giftId=%d, roomId=%d, subRoomId=%d, count=%d, comboCount=%d, fromType=%d)",
				gift_id, roomId, subRoomId, gift_num, combCount, fromType);
		new CsTask().cmd(cmd)
					.subcmd(subcmd)
					.onTimeout(new OnCsTimeout() {
					@Override
					public void onTimeout() {
						// Timeout path: marks the failure monitor key (also used by the other
						// failure paths), then sends a GiftQuality result with source timeout, a
						// ret or gift_ret report carrying ERR_TIMEOUT, and a click report with
						// int3 -101.
						LogUtil.i(TAG, "send gift timeout(giftId=%d)", gift_id);
						Falco.getService(IBeaconService.class).monitor("34557069");

				        new ReportTask()
							.setTid("personal_live_liveroom_quality")
							.setModule("GiftQuality")
							.setAction("GiftResult")
							.addKeyValue("anchor", String.valueOf(aurin))
							.addKeyValue("roomid", String.valueOf(roomId))
							.addKeyValue("obj1", String.valueOf(fromType))
							.addKeyValue("obj2", String.valueOf(cat))
							.addKeyValue("obj3", String.valueOf(gift_id))
							.addKeyValue("res2", String.valueOf(gift_num))
							.addKeyValue("res3",String.valueOf(BalanceHelper.getLeftTBalance()))
							.addKeyValue("subroomid", String.valueOf(combSeq))
							.addKeyValue("source","timeout")
				        	.send();

						// 保留原模块上报
						if (AppConfig.isPluginMode()) {
							new ReportTask()
									.setModule(AppConfig.getPluginModule())
									.setAction("gift_ret")
									.addKeyValue(REPORT_GIFT_NUM, GiftService.ERR_TIMEOUT)
									.addKeyValue(REPORT_AUIN, aurin)
									.addKeyValue(REPORT_GIFT_TYPE, cat)
									.addKeyValue(REPORT_ROOMID, roomId)
									.addKeyValue(REPORT_SUBROOMID, subRoomId)
									.addKeyValue(REPORT_GIFT_ID, gift_id)
									.send();
						} else {
							new ReportTask()
									.setModule("gift")
									.setAction("ret")
									.addKeyValue(REPORT_GIFT_NUM, GiftService.ERR_TIMEOUT)
									.addKeyValue(REPORT_AUIN, aurin)
									.addKeyValue(REPORT_GIFT_TYPE, cat)
									.addKeyValue(REPORT_ROOMID, roomId)
									.addKeyValue(REPORT_SUBROOMID, subRoomId)
									.addKeyValue(REPORT_GIFT_ID, gift_id)
									.addKeyValue("obj8", Room.mexplicit_uid)
									.send();
						}

						Param param = new Param();
						param.namedParam.anchorId(mRoomContext != null ? mRoomContext.getAnchorUin() : 0);
						param.namedParam.roomId(mRoomContext != null ? mRoomContext.getMainRoomId() : 0);
						param.namedParam.roomSource(mRoomContext != null ? mRoomContext.mRoomInitArgs.roomSource :
								"unknown");
						param.intParam.int1(gift_id);
						param.intParam.int2(gift_num);
						param.intParam.int3(-101);
						param.intParam.int4(1);
						Falco.getService(IBeaconService.class).report("room",
								"gift", "click", param);
						// 重新读取一下礼物信息
						GiftInfo info = mAllGifts.get(gift_id);
				        final int MAX_CLASS = 4;
				        final int _TITLE = 1;
				        final int FREEGIFT = 2;
				        final int HIDDENGIFT = 3;

						if (info != null) {
				            int type = 0;
				            // Order matters here. A nobel gift gets 4 even if its type is 102;
				            // otherwise type 102 gives 2, repository gifts (fromType 1) give 3,
				            // and anything else gives 1.
				            if ((0 == info.gameType) && (info.nobelType!=0))
							{
				               type = 4;
				            }
				            else if(info.type == 102)
				            {
				            	type = FREEGIFT;
				            }
				            else if(1== info.fromType)
				            {
				            	type = HIDDENGIFT;
				            }
							else
				            {
				            	type = _TITLE;
				            }                  

				            // res3 is 0 in a normal room and MAX_CLASS, 4, otherwise.
				            new ReportTask()
				                   .setModule("gift")
				                   .setAction("send_error")
				                   .addKeyValue(REPORT_GIFT_TYPE, type)
				                   .addKeyValue("obj2", gift_num)
				                   .addKeyValue("obj3", info.price)
				                   .addKeyValue(REPORT_COMBCOUNT, info.name)
				                   .addKeyValue("res3", mRoomContext.mRoomType==RoomContext.ROOM_TYPE_NORMAL? 0:MAX_CLASS)
				                   .addKeyValue(REPORT_AUIN, String.valueOf(aurin))
				                   .addKeyValue(REPORT_ROOMID, String.valueOf(roomId))
				                   .addKeyValue("platform", "Android")
				                   .send();
					    }  
					}
				})
				.onError(new OnCsError() {
						@Override
						public void onError(int err, String errMsg) {
							// Send-error path: the same reports as the timeout, but the
							// GiftQuality source is senderror= followed by the code.
							LogUtil.i(TAG, "send gift error(giftId=%d, code=%d)", gift_id, err);
							Falco.getService(IBeaconService.class).monitor("34557069");

							new ReportTask()
									.setTid("personal_live_liveroom_quality")
									.setModule("GiftQuality")
									.setAction("GiftResult")
									.addKeyValue("anchor", String.valueOf(aurin))
									.addKeyValue("roomid", String.valueOf(roomId))
									.addKeyValue("obj1", String.valueOf(fromType))
									.addKeyValue("obj2", String.valueOf(cat))
									.addKeyValue("obj3", String.valueOf(gift_id))
									.addKeyValue("res2", String.valueOf(gift_num))
									.addKeyValue("res3",String.valueOf(BalanceHelper.getLeftTBalance()))
									.addKeyValue("subroomid", String.valueOf(combSeq))
									.addKeyValue("source","senderror="+err)
									.send();


							// Error code 519 skips the ret and click reports, but the GiftQuality
							// and send_error reports are still sent.
							if(err != 519)
							{
								if (AppConfig.isPluginMode()) {
									new ReportTask()
											.setModule(AppConfig.getPluginModule())
											.setAction("gift_ret")
											.addKeyValue(REPORT_GIFT_NUM, GiftService.ERR_SENDFAIL)
									.addKeyValue(REPORT_AUIN, aurin)
									.addKeyValue(REPORT_GIFT_TYPE, cat)
											.addKeyValue(REPORT_ROOMID, roomId)
											.addKeyValue(REPORT_SUBROOMID, subRoomId)
											.addKeyValue(REPORT_GIFT_ID, gift_id)
											.send();
								} else {
									new ReportTask()
											.setModule("gift")
											.setAction("ret")
											.addKeyValue(REPORT_GIFT_NUM, GiftService.ERR_SENDFAIL)
											.addKeyValue(REPORT_AUIN, aurin)
											.addKeyValue(REPORT_GIFT_TYPE, cat)
											.addKeyValue(REPORT_ROOMID, roomId)
											.addKeyValue(REPORT_SUBROOMID, subRoomId)
											.addKeyValue(REPORT_GIFT_ID, gift_id)
											.addKeyValue("obj8", Room.mexplicit_uid)
											.send();
								}

								Param param = new Param();
								param.namedParam.anchorId(mRoomContext != null ? mRoomContext.getAnchorUin() : 0);
								param.namedParam.roomId(mRoomContext != null ? mRoomContext.getMainRoomId() : 0);
								param.namedParam.roomSource(mRoomContext != null ? mRoomContext.mRoomInitArgs.roomSource :
										"unknown");
								param.intParam.int1(gift_id);
								param.intParam.int2(gift_num);
								param.intParam.int3(-101);
								param.intParam.int4(1);
								Falco.getService(IBeaconService.class).report("room",
										"gift", "click", param);
							}
							

							// 重新读取一下礼物信息
							GiftInfo info = mAllGifts.get(gift_id);

                             final int MAX_CLASS = 4;
                             final int _TITHE = 1;
                             final int FREEGIFT = 2;
                             final int HIDDENGIFT = 3;

							if (info != null) {
								int type = 0;

                                // Same classification as the timeout path, reading type and
                                // fromType from the cached gift.
                                if ((0 == info.gameType) && info.nobelType != 0)
                                {
									type = 4;
                                }
                                else if(info.type == 102)
                                {
                                    type = FREEGIFT;
                                }
                                else if(1 == info.fromType)
                                {
                                    type = HIDDENGIFT;
                                }
								else
                                {
                                    type = _TITHE;
                                }                  

								new ReportTask()
									.setModule("gift")
									.setAction("send_error")
									.addKeyValue(REPORT_GIFT_TYPE, type)
									.addKeyValue("obj2", gift_num)
									.addKeyValue("obj3", info.price)
									.addKeyValue(REPORT_COMBCOUNT, info.name)
									.addKeyValue("res3", mRoomContext.mRoomType==RoomContext.ROOM_TYPE_NORMAL? 0:MAX_CLASS)
									.addKeyValue(REPORT_AUIN, String.valueOf(aurin))
									.addKeyValue(REPORT_ROOMID, String.valueOf(roomId))
									.addKeyValue("platform", "Android")
									.send();
							}                     
					    }  
					}
			
				).onRecv(new OnCsRecv() {
					@Override
					public void onRecv(byte[] data) {
						// Reply parsing and event publishing happen in onPresentGift, which
						// receives the request's own arguments because the reply alone does not
						// carry all of them.
						onPresentGift(data, gift_id, cat, fromType,combSeq, gift_num,aurin, roomId, combCount, roomType);
					}
				}).send(req);
		// The send report goes out right after queuing and before any reply, so it counts attempts
		// rather than outcomes.
		if (AppConfig.isPluginMode()) {
			new ReportTask()
					.setModule(AppConfig.getPluginModule())
					.setAction("gift_send")
					.addKeyValue(REPORT_AUIN, aurin)
					.addKeyValue(REPORT_GIFT_TYPE, cat)
					.addKeyValue(REPORT_ROOMID, roomId)
					.addKeyValue(REPORT_COMBCOUNT, combCount)
					.addKeyValue(REPORT_GIFT_NUM, gift_num)
					.addKeyValue(REPORT_SUBROOMID, subRoomId)
					.addKeyValue(REPORT_GIFT_ID, gift_id)
					.addKeyValue("source", NowPluginProxy.getFromId())
					.addKeyValue("referer_id", NowPluginProxy.getFromId())
					.addKeyValue("userid", AppParam.sGUID)
					.send();
		} else {
			new ReportTask()
					.setModule("gift")
					.setAction("send")
					.addKeyValue(REPORT_AUIN, aurin)
					.addKeyValue(REPORT_GIFT_TYPE, cat)
					.addKeyValue(REPORT_ROOMID, roomId)
					.addKeyValue(REPORT_COMBCOUNT, combCount)
					.addKeyValue(REPORT_GIFT_NUM, gift_num)
					.addKeyValue(REPORT_SUBROOMID, subRoomId)
					.addKeyValue(REPORT_GIFT_ID, gift_id)
					.addKeyValue("obj8", Room.mexplicit_uid)
					.send();
		}
		// combs in this log line is the truncated 32-bit combo sequence that was actually sent.
		LogUtil.i(TAG, "send gift:"+"auin:"+
				+ aurin +" roomid:"+roomId
				+" subroomid:"+subRoomId
				+" giftid:"+gift_id
				+" giftnum:"+gift_num
				+" combseq:"+combs
				+" combcount:"+combCount
				+" points:"+(points!=null ? points.size() : 0));
		return true;
	}

	public boolean queryFreeGifts(long anchor, long subRoomId)
	{

		// Only a received reply is handled, by onQueryFreeGifts; the method returns true once the
		// request is queued, and no timeout or error handler is attached.
		pbfreegiftsvr.GetFreeGiftReq req = new pbfreegiftsvr.GetFreeGiftReq();
		req.room_id.set((int)anchor);
		req.sub_room_id.set((int)subRoomId);
		req.source.set(7);

		byte[] body = req.toByteArray();
		// Unlike the other requests, this one is sent as already serialized bytes.
		new CsTask().cmd(1086).subcmd(2)
					.onRecv(new OnCsRecv() {
					@Override
					public void onRecv(byte[] data) {
						onQueryFreeGifts(data);
					}
					}).send(body);
		return true;
	}

	public boolean presentFreeGift(long anchor, long roomId, long subRoomId, int num)
	{
		// The sender's name comes from the current user. The reply goes to onPresentFreeGift,
		// which publishes a FreeGiftEvent of type 1.
		pbfreegiftsvr.GiveFreeGiftReq req = new pbfreegiftsvr.GiveFreeGiftReq();
		req.uin.set(anchor);

        User user = UserManager.getInstance().getUser();
		req.user_name.set(ByteStringMicro.copyFrom(user.getName().getBytes()));

		req.room_id.set((int)roomId);
		req.sub_room_id.set((int)subRoomId);
		req.gift_num.set(num);
		req.source.set(7);

		byte[] body = req.toByteArray();
		new CsTask().cmd(1086).subcmd(1)
					.onRecv(new OnCsRecv() {
					@Override
					public void onRecv(byte[] data) {
						onPresentFreeGift(data);
					}
					}).send(body);
		return true;
	}

	/**
	 * 连续点送完成
	 * @param anchor
	 * @param mainRoomId
	 * @param subRoomId
	 * @param giftId
	 * @param fromType
	 */
	public void presentGiftOver(long anchor, long mainRoomId, long subRoomId,
								long giftId, long combSeq, long combCount, MedalInfo medalInfo, int fromType, int roomType ,long playUid, List<pbpaygiftsvr.TransparentMsg> lsMsgTrans) {
		// Ends a combo run with the same session, medal, from id, play uid and transparent fields
		// as presentGift, but without anchor name or referer. combSeq and combCount are narrowed
		// with plain int casts.
		pbpaygiftsvr.GivePayOverReq req = new pbpaygiftsvr.GivePayOverReq();
		req.combo_count.set((int)combCount);
		req.combo_seq.set((int)combSeq);
		req.gift_id.set((int)giftId);
		req.room_id.set((int)mainRoomId);
		req.sub_room_id.set((int)subRoomId);
		req.uin.set(anchor);

		req.imei.set(ByteStringMicro.copyFrom(DeviceUtils.getImei().getBytes()));
		req.session_type.set(1);
		if(AppRuntime.getAccount().getST() != null) {
			req.session_key.set(ByteStringMicro.copyFrom(AppRuntime.getAccount().getST()));
		}

		if(UserManager.getInstance().getUser().getHeadKey() != null) {
			req.head_key.set(ByteStringMicro.copyFrom(UserManager.getInstance().getUser().getHeadKey().getBytes()));
		}
		req.source.set(3);

		// 携带勋章信息
		if(medalInfo != null && medalInfo.medalItemList!=null && medalInfo.medalItemList.size()>0){
			req.msg_transparent.set(ByteStringMicro.copyFrom(addGiftExtraMedal(medalInfo)));
		}

		req.from_type.set(fromType);
		if(!TextUtils.isEmpty(NowPluginProxy.getFromId())  && ! NowPluginProxy.getFromId().equals("null")){
			req.from_id.set(ByteStringMicro.copyFrom(NowPluginProxy.getFromId().getBytes()));
		}

		if(playUid>=0)
			req.play_uid.set(playUid);
		else
			req.play_uid.set(0);

		if (null != lsMsgTrans && !lsMsgTrans.isEmpty())
		{
			Iterator<pbpaygiftsvr.TransparentMsg> iter = lsMsgTrans.iterator();
			while (iter.hasNext()) {
				pbpaygiftsvr.TransparentMsg cur = iter.next();
				if (null == cur)
					continue;

				req.msg_com_trans.add(cur);
			}
		}
		LogUtil.i(TAG, "presentGiftOver comboCount = %d, gift_id = %d", (int)combCount, (int)giftId);
		new CsTask().cmd(16390)
				.subcmd(16)
				.onRecv(new OnCsRecv() {
					@Override
					public void onRecv(byte[] data) {
						// A null reply is ignored without any report.
						if(null == data)
						{
							return;
						}
						pbpaygiftsvr.GivePayOverRsp rsp = new pbpaygiftsvr.GivePayOverRsp();

						try {
							rsp.mergeFrom(data);
							// A nonzero result only marks the failure monitor. On success the
							// reply balance is cached and a TBalanceEvent published, unless
							// fromType is 1.
							if(rsp.result.get() != 0) {
								Falco.getService(IBeaconService.class).monitor("34557069");
							}  else {
								Falco.getService(IBeaconService.class).monitor("34557068");
								if (1 != fromType)
								{
									//重新更新余额
									TBalanceEvent event = new TBalanceEvent();
									BalanceHelper.refreshLeftBalance(rsp.balance.get());
									event.uin = rsp.uin.get();
									event.count = rsp.balance.get();
									LogUtil.i(TAG, "presentGiftOver mLeftTBalance = %d", BalanceHelper.getLeftTBalance());
									NotificationCenter.defaultCenter().publish(event);
								}
							}

							// The GiftOverResult report goes out for both success and failure,
							// with the server result as source and 101 as the category.
							new ReportTask()
									.setTid("personal_live_liveroom_quality")
									.setModule("GiftQuality")
									.setAction("GiftOverResult")
									.addKeyValue("anchor",String.valueOf(anchor))
									.addKeyValue("roomid",String.valueOf(mainRoomId))
									.addKeyValue("obj1",String.valueOf(fromType))
									.addKeyValue("obj2", String.valueOf(101))
									.addKeyValue("obj3",String.valueOf(giftId))
									.addKeyValue("res2",String.valueOf(combCount))
									.addKeyValue("res3",String.valueOf(BalanceHelper.getLeftTBalance()))
									.addKeyValue("subroomid",String.valueOf(combSeq))
									.addKeyValue("source",String.valueOf(rsp.result.get()))
									.send();
						} catch (InvalidProtocolBufferMicroException e) {
							e.printStackTrace();
						}
					}
				})
				.onError(new OnCsError() {
					@Override
					public void onError(int errCode, String errMsg) {
						// On error and on timeout the send_error report uses combCount as the gift
						// count and the same classification as presentGift.
						LogUtil.i(TAG, "presentGiftOver err:" + errMsg);
						Falco.getService(IBeaconService.class).monitor("34557069");
						new ReportTask()
								.setTid("personal_live_liveroom_quality")
								.setModule("GiftQuality")
								.setAction("GiftOverResult")
								.addKeyValue("anchor",String.valueOf(anchor))
								.addKeyValue("roomid",String.valueOf(mainRoomId))
								.addKeyValue("obj1",String.valueOf(fromType))
								.addKeyValue("obj2", String.valueOf(101))
								.addKeyValue("obj3",String.valueOf(giftId))
								.addKeyValue("res2",String.valueOf(combCount))
								.addKeyValue("res3",String.valueOf(BalanceHelper.getLeftTBalance()))
								.addKeyValue("subroomid",String.valueOf(combSeq))
								.addKeyValue("source","senderror="+errCode)
								.send();
						// 重新读取一下礼物信息
						GiftInfo info = mAllGifts.get(giftId);

                    final int _TITHE = 1;
                    final int FREEGIFT = 2;
                    final int HIDDENGIFT = 3;

						if (info != null) {
							int type = 0;

                            // Nobel first, then type 102, then repository origin, else 1, as in
                            // the send paths.
                            if (0 == info.gameType && (info.nobelType!=0))
							{
                                type = 4;
                            }
                            else if(info.type == 102)
                            {
                                  type = FREEGIFT;
                            }
                            else if(1== info.fromType)
                            {
                                  type = HIDDENGIFT;
                            }
							else
                            {
                                  type = _TITHE;
                            }                  

							new ReportTask()
									.setModule("gift")
									.setAction("send_error")
									.addKeyValue(REPORT_GIFT_TYPE, type)
									.addKeyValue("obj2", combCount)
									.addKeyValue("obj3", info.price)
									.addKeyValue(REPORT_COMBCOUNT, info.name)
									.addKeyValue("res3", mRoomContext.mRoomType==RoomContext.ROOM_TYPE_NORMAL? 0:4)
									.addKeyValue(REPORT_AUIN, String.valueOf(anchor))
									.addKeyValue(REPORT_ROOMID, String.valueOf(mainRoomId))
									.addKeyValue("platform", "Android")
									.send();
						}
					}
				})
				.onTimeout(new OnCsTimeout() {
					@Override
					public void onTimeout() {
						Falco.getService(IBeaconService.class).monitor("34557069");
						new ReportTask()
								.setTid("personal_live_liveroom_quality")
								.setModule("GiftQuality")
								.setAction("GiftOverResult")
								.addKeyValue("anchor",String.valueOf(anchor))
								.addKeyValue("roomid",String.valueOf(mainRoomId))
								.addKeyValue("obj1",String.valueOf(fromType))
								.addKeyValue("obj2", String.valueOf(101))
								.addKeyValue("obj3",String.valueOf(giftId))
								.addKeyValue("res2",String.valueOf(combCount))
								.addKeyValue("res3",String.valueOf(BalanceHelper.getLeftTBalance()))
								.addKeyValue("subroomid",String.valueOf(combSeq))
								.addKeyValue("source","timeout")
								.send();
						// 重新读取一下礼物信息
						GiftInfo info = mAllGifts.get(giftId);

						final int _TITHE = 1;
						final int FREEGIFT = 2;
						final int HIDDENGIFT = 3;

						if (info != null) {
							int type = 0;

							// Same classification as the error callback above.
							if ((0 == info.gameType) && (info.nobelType!=0))
							{
								type = 4;
							}
							else if(info.type == 102)
							{
								type = FREEGIFT;
							}
							else if(1== info.fromType)
							{
								type = HIDDENGIFT;
							}
							else
							{
								type = _TITHE;
							}                  

							new ReportTask()
									.setModule("gift")
									.setAction("send_error")
									.addKeyValue(REPORT_GIFT_TYPE, type)
									.addKeyValue("obj2", combCount)
									.addKeyValue("obj3", info.price)
									.addKeyValue(REPORT_COMBCOUNT, info.name)
									.addKeyValue("res3", mRoomContext.mRoomType==RoomContext.ROOM_TYPE_NORMAL? 0:4)
									.addKeyValue(REPORT_AUIN, String.valueOf(anchor))
									.addKeyValue(REPORT_ROOMID, String.valueOf(mainRoomId))
									.addKeyValue("platform", "Android")
									.send();
						}
					}
				})
				.retryOnError(3)
				.send(req);
	}

	/**
	 * Encodes medals as a MedalExtraInfo. Every item becomes an entry in medal_info_list; type 0x4
	 * items also carry name, colours and level, and a type 0x2 item also has its id, type and
	 * version copied to the top-level fields, with the last such item winning. Returns null for a
	 * null info or list; an empty list yields a message with no entries.
	 */
	public byte[] addGiftExtraMedal(MedalInfo medalInfo) {
		//按照协议组织赠送礼物需要的medalExtra信息
		if(medalInfo != null && medalInfo.medalItemList!=null && medalInfo.medalItemList.size()>=0) {
			ilive_user_basic_info.MedalExtraInfo medalExtraInfo = new ilive_user_basic_info.MedalExtraInfo();
			List<ilive_user_basic_info.MedalInfo> medalInfoList = new ArrayList<>();

			if (medalInfo.medalItemList != null)
			{
				for (MedalItem item : medalInfo.medalItemList) {
					ilive_user_basic_info.MedalInfo info = new ilive_user_basic_info.MedalInfo();
					info.medal_id.set(item.medalId);
					info.medal_type.set(item.medalType);
					info.medal_version.set(item.medalVersion);
					if(item.medalType == 0x4) {
						// 徽章需要加入详细信息
						info.medal_name.set(ByteStringMicro.copyFrom(item.medalName.getBytes()));
						info.medal_bg.set(item.medalBgColor);
						info.medal_frame.set(item.medalFrameColor);
						info.medal_level.set(item.subMedalLevel);
					} else if(item.medalType == 0x2){
						//灯牌,需要单独加medalExtra信息
						medalExtraInfo.medal_id.set(item.medalId);
						medalExtraInfo.medal_type.set(item.medalType);
						medalExtraInfo.medal_version.set(item.medalVersion);
					}

					medalInfoList.add(info);
				}
				medalExtraInfo.medal_info_list.set(medalInfoList);
			}
			return medalExtraInfo.toByteArray();
		} else {
			return null;
		}
	}

	// 从新版serverPush中获取MedalInfo信息
	public MedalInfo parseExtraMedalInfo(byte[] data) {
		// Returns null for null data, a parse failure, or a message with no medal entries.
		// Optional fields are copied only when present, so MedalItem defaults stand otherwise.
		if(data != null) {
			ilive_user_basic_info.MedalExtraInfo info = new ilive_user_basic_info.MedalExtraInfo();

			try {
				info.mergeFrom(data);
				if(info.medal_info_list.has() && info.medal_info_list.get() != null && info.medal_info_list.get().size() > 0) {
					MedalInfo medalInfo = new MedalInfo();
					List<MedalItem> medalItems = new ArrayList<>();
					for(ilive_user_basic_info.MedalInfo item : info.medal_info_list.get())
					{
						MedalItem tmp = new MedalItem();
						tmp.medalId = item.medal_id.get();
						tmp.medalType = item.medal_type.get();
						tmp.medalVersion = item.medal_version.get();
						if (item.medal_name.has()) {
							tmp.medalName = item.medal_name.get().toStringUtf8();
						}
						if (item.medal_bg.has()) {
							tmp.medalBgColor = item.medal_bg.get();
						}

						if (item.medal_frame.has()) {
							tmp.medalFrameColor = item.medal_frame.get();
						}

						if ( item.medal_level.has()) {
							tmp.subMedalLevel = item.medal_level.get();
						}

						medalItems.add(tmp);
					}

					medalInfo.medalItemList = medalItems;
					// level is the top-level medal_id, which addGiftExtraMedal fills from a type
					// 0x2 medal.
					medalInfo.level = info.medal_id.get();
					return medalInfo;
				}
			}catch (InvalidProtocolBufferMicroException e)
			{
				e.printStackTrace();
			}

		}
		return null;
	}

	// 赠送礼物回调
	private void onPresentGift(byte[] data, long gift_id, int cat, int fromType, long combSeq, int gift_num,
			long anchor, long roomId, int combCount, int roomType)
	{
		// Parses the pay reply and reports its result. It then either publishes a failure event
		// and returns early, or fills and publishes a success event with the new balance.
		pbpaygiftsvr.GivePayGiftRsp rsp = new pbpaygiftsvr.GivePayGiftRsp();
		try {
			rsp.mergeFrom(data);
			PresentGiftEvent event = new PresentGiftEvent();
			int result = rsp.result.get();
			event.result = result;

			if (AppConfig.isPluginMode()) {
				new ReportTask()
						.setModule(AppConfig.getPluginModule())
						.setAction("gift_ret")
						.addKeyValue(REPORT_GIFT_NUM, result)
						.addKeyValue(REPORT_GIFT_ID, gift_id)
						.addKeyValue(REPORT_GIFT_TYPE, cat)
						.addKeyValue(REPORT_AUIN, rsp.uin.get())
						.addKeyValue(REPORT_ROOMID, rsp.room_id.get())
						.addKeyValue(REPORT_SUBROOMID, rsp.sub_room_id.get())
						.send();
			} else {
				new ReportTask()
						.setModule("gift")
						.setAction("ret")
						.addKeyValue(REPORT_GIFT_NUM, result)
						.addKeyValue(REPORT_GIFT_ID, gift_id)
						.addKeyValue(REPORT_GIFT_TYPE, cat)
						.addKeyValue(REPORT_AUIN, rsp.uin.get())
						.addKeyValue(REPORT_ROOMID, rsp.room_id.get())
						.addKeyValue(REPORT_SUBROOMID, rsp.sub_room_id.get())
						.addKeyValue("obj8", Room.mexplicit_uid)
						.send();
			}

			Param param = new Param();
			param.namedParam.anchorId(mRoomContext != null ? mRoomContext.getAnchorUin() : 0);
			param.namedParam.roomId(mRoomContext != null ? mRoomContext.getMainRoomId() : 0);
			param.namedParam.roomSource(mRoomContext != null ? mRoomContext.mRoomInitArgs.roomSource :
					"unknown");
			param.intParam.int1(gift_id);
			param.intParam.int2(gift_num);
			// int3 carries the server result only on failure; int4 is 0 for success and 1
			// otherwise.
			if (result != 0) param.intParam.int3(result);
			param.intParam.int4(result == 0 ? 0 : 1);
			Falco.getService(IBeaconService.class).report("room",
					"gift", "click", param);

			LogUtil.i(TAG, "recv gift sended(result = %d, giftId=%d)", result, gift_id);
			if(result != 0) {
				Falco.getService(IBeaconService.class).monitor("34557069");
				// Result 8 re-fetches the gift list for the reply's room with no listener,
				// refreshing mGiftsList and mAllGifts. Result 17 notifies the host that login
				// expired. Both still publish the failure event.
				if(8 == result) {
					queryAllGifts(rsp.room_id.get(), roomType, mRoomContext==null?0:mRoomContext.odGameGiftMsgType, null);
				} else if(17 == result) {
					//notify登录过期
                 	NowPluginProxy.notifyLoginExpired();
				}
				NotificationCenter.defaultCenter().publish(event);

				// 重新读取一下礼物信息
				GiftInfo info = mAllGifts.get(gift_id);

                 final int _TITHE = 1;
                 final int FREEGIFT = 2;
                 final int HIDDENGIFT = 3;

				if (info != null) {
                     int type = 0;
					 // Unlike the timeout and error paths, type 2 here depends on the category cat
					 // being 102 rather than on the gift's own type.
					 if (0 == info.gameType && (info.nobelType!=0))
					 {
                         type = 4;
                     }
                     else if(cat == 102)
                     {
                         type = FREEGIFT;
                     }
                     else if(1== info.fromType)
                     {
                       type = HIDDENGIFT;
                     }
					 else
                     {
                       type = _TITHE;
                     }                  

                     new ReportTask()
						   .setModule("gift")
						   .setAction("send_error")
						   .addKeyValue(REPORT_GIFT_TYPE, type)
						   .addKeyValue("obj2", gift_num)
						   .addKeyValue("obj3", info.price)
						   .addKeyValue(REPORT_COMBCOUNT, info.name)
						   .addKeyValue("res3",mRoomContext.mRoomType==RoomContext.ROOM_TYPE_NORMAL? 0:4)
						   .addKeyValue(REPORT_AUIN, anchor)
						   .addKeyValue(REPORT_ROOMID, roomId)
						   .addKeyValue("platform", "Android")
						   .send();
				}
				
				return;
			}

			Falco.getService(IBeaconService.class).monitor("34557068");

			event.giftType = cat;
			event.giftId = gift_id;
			event.anchorUin = rsp.uin.get();
			event.mainRoomId = rsp.room_id.get();
			event.subRoomId = rsp.sub_room_id.get();
			// A reply balance is used only when present and fromType is not 1; otherwise the event
			// carries the cached balance unchanged.
			if (rsp.balance.has() && 1 != fromType)
				{
				event.balanceLeft = rsp.balance.get();
				BalanceHelper.refreshLeftBalance(event.balanceLeft);
				LogUtil.i(TAG, "onPresentGift mLeftTBalance = %d", BalanceHelper.getLeftTBalance());
			} else {
				event.balanceLeft = BalanceHelper.getLeftTBalance();
				LogUtil.i(TAG, "onPresentGift use old mLeftTBalance = %d", BalanceHelper.getLeftTBalance());
			}

			NotificationCenter.defaultCenter().publish(event);
			new ReportTask()
					.setTid("personal_live_liveroom_quality")
					.setModule("GiftQuality")
					.setAction("GiftResult")
					.addKeyValue("anchor", String.valueOf(rsp.uin.get()))
					.addKeyValue("roomid", String.valueOf(rsp.room_id.get()))
					.addKeyValue("obj1", String.valueOf(fromType))
					.addKeyValue("obj2", String.valueOf(cat))
					.addKeyValue("obj3", String.valueOf(gift_id))
					.addKeyValue("res2", String.valueOf(gift_num))
					.addKeyValue("res3", String.valueOf(BalanceHelper.getLeftTBalance()))
					.addKeyValue("subroomid", String.valueOf(combSeq))
					.addKeyValue("source", String.valueOf(result))
					.send();


			// When the host has registered for core actions, it gets action 6 with gift id and
			// count, plus price and name when the gift is cached, all as strings.
			if (CustomFlagHelper.sIsRegisterCoreActionCallback) {
				Bundle bundleGiftCoreAction = new Bundle();
				bundleGiftCoreAction.putInt("coreAction", 6);
				bundleGiftCoreAction.putString("giftId", String.valueOf(gift_id));

				GiftInfo giftInfo = mAllGifts.get(gift_id);
				if (null != giftInfo) {
					bundleGiftCoreAction.putString("giftPrice", String.valueOf(giftInfo.price));
					bundleGiftCoreAction.putString("giftName", String.valueOf(giftInfo.name));
				}
				bundleGiftCoreAction.putString("giftCount", String.valueOf(gift_num));
				NowPluginProxy.notifyCoreAction(bundleGiftCoreAction);
			}
		} catch (InvalidProtocolBufferMicroException e) {
			e.printStackTrace();
			// For an unparseable reply, a click report with int3 -102 and a ret report with
			// ERR_UNPACKFAIL are sent, and no PresentGiftEvent is published for this send.
			Param param = new Param();
			param.namedParam.anchorId(mRoomContext != null ? mRoomContext.getAnchorUin() : 0);
			param.namedParam.roomId(mRoomContext != null ? mRoomContext.getMainRoomId() : 0);
			param.namedParam.roomSource(mRoomContext != null ? mRoomContext.mRoomInitArgs.roomSource :
					"unknown");
			param.intParam.int1(gift_id);
			param.intParam.int2(gift_num);
			param.intParam.int3(-102);
			param.intParam.int4(1);
			Falco.getService(IBeaconService.class).report("room",
					"gift", "click", param);

			if (AppConfig.isPluginMode()) {
				new ReportTask()
						.setModule(AppConfig.getPluginModule())
						.setAction("gift_ret")
						.addKeyValue(REPORT_GIFT_NUM, GiftService.ERR_UNPACKFAIL)
						.send();
			} else {
				new ReportTask()
						.setModule("gift")
						.setAction("ret")
						.addKeyValue(REPORT_GIFT_NUM, GiftService.ERR_UNPACKFAIL)
						.addKeyValue("obj8", Room.mexplicit_uid)
						.send();
			}
		}

	}

	private void onQueryTBalance(byte[] data)
	{
		// A nonzero result publishes the event with only result set.
		TBalanceEvent event = new TBalanceEvent();

		try {

			pbtdian.GetBalanceRsp rsp = new pbtdian.GetBalanceRsp();
			rsp.mergeFrom(data);
			int result = rsp.result.get();
			event.result = result;

			LogUtil.e_if(result != 0, TAG, "tyctest onQueryTBalance result = %d", result);

			if (result != 0) {
				NotificationCenter.defaultCenter().publish(event);
				return;
			}

			// user_id arrives as the bytes of a decimal string; for example "10001" parses to
			// 10001. The balance is cached before publishing.
			event.uin = Long.parseLong(new String(rsp.user_id.get().toByteArray()));
			event.count = rsp.balance.get();
			BalanceHelper.refreshLeftBalance(event.count);
			LogUtil.i(TAG, "tyctest onQueryTBalance mLeftTBalance = %d", BalanceHelper.getLeftTBalance());

			NotificationCenter.defaultCenter().publish(event);
		} catch (IOException e) {

			LogUtil.printStackTrace(e);
		}
	}

	private void onPresentFreeGift(byte[] data) {

		// Publishes the free-gift send result as a type 1 event; a parse failure publishes
		// nothing.
		FreeGiftEvent event = new FreeGiftEvent();
		event.type = 1;

		pbfreegiftsvr.GiveFreeGiftRsp rsp = new pbfreegiftsvr.GiveFreeGiftRsp();
		try {
			rsp.mergeFrom(data);

			int result = rsp.result.get();
			event.result = result;

			LogUtil.e_if(result != 0, TAG, "onPresentFreeGift result = %d", result);
			NotificationCenter.defaultCenter().publish(event);
		} catch (InvalidProtocolBufferMicroException e) {
			e.printStackTrace();
		}
	}

	private void onQueryFreeGifts(byte[] data) {

		// Type 0 event. Room ids and online_time are filled only on result 0, but the event is
		// published in both cases.
		FreeGiftEvent event = new FreeGiftEvent();
		event.type = 0;

		pbfreegiftsvr.GetFreeGiftRsp rsp = new pbfreegiftsvr.GetFreeGiftRsp();
		try {
			rsp.mergeFrom(data);

			int result = rsp.result.get();
			event.result = result;

			LogUtil.e_if(result != 0, TAG, "onQueryFreeGifts result = %d", result);
			if (result == 0) {
				event.mainRoomId = rsp.room_id.get();
				event.subRoomId = rsp.sub_room_id.get();
				event.onlineTimes = rsp.online_time.get();
			}

			NotificationCenter.defaultCenter().publish(event);
		} catch (InvalidProtocolBufferMicroException e) {
			e.printStackTrace();
		}
	}

	private boolean onReceiveGiftResult(QtMessage msg)
	{
		// Routes by subcmd: 3 goes to flower counts, 1 to the gift id list, 4 to gift details, 7
		// to heart counts. Any other subcmd returns false.
		int subcmd = msg.subcmd;

		switch (subcmd)
		{
		case 3:
		{
			onAnchorFlower(msg);
			break;
		}

		case 1:
		{
			onQueryGiftsId(msg);
			break;
		}

		case 4:
		{
			onQueryGiftsInfo(msg);
			break;
		}


		case 7:
		{
			onAnchorHeart(msg);
			break;
		}
		default:
			return false;
		}

		return true;
	}

	/**
	 * Maps a category to failure text: 101 combo, 102 custom, 104 rich, and anything else gives an
	 * empty string.
	 */
	private String getGiftTypeModuleDesc(int cat) {
		if (cat == 101) {
			return "send combo gift failed";
		}
		if (cat == 102) {
			return "send custom  gift failed";
		}
		if (cat == 104) {
			return "send rich gift failed";
		}
		return "";
	}

	private int getGiftTypeModuleID(int cat) {
		// Always 0 whatever the category.
		return 0;
	}

	private boolean onReceiveFreeGiftResult(QtMessage msg) {
		// Always returns false.
		return false;
	}
	
	
	private void onQueryGiftsInfo(QtMessage msg)
	{
		// Reads a flat binary payload: result, room id and count, then for each gift its id, name,
		// price, default count, priority, timestamp and big icon. Each read advances the stream,
		// so the order must match. Publishes a type 1 event for any result; an IOException from a
		// short payload publishes nothing.
		ByteArrayInputStream in = new ByteArrayInputStream(msg.payload);
		GiftInfoEvent event = new GiftInfoEvent();
		event.type = 1;

		try {
			int result = (int) IOUtils.readInt(in, true);
			event.result = result;
			LogUtil.e_if(result != 0, TAG, "tyctest onQueryGiftsId result = %d", result);

			if (result == 0) {
				event.roomId = IOUtils.readInt(in, true);
				int size = (int) IOUtils.readInt(in, true);

				// A count of 0 or less leaves event.gifts unset.
				if (size > 0) {
					List<GiftInfo> gifts = new ArrayList<>();
					for (int i = 0; i < size; i++) {
						GiftInfo gift = new GiftInfo();
						gift.id = IOUtils.readInt(in, true);
						gift.name  = IOUtils.readCString(in, "utf-8");
						gift.price = (int)IOUtils.readInt(in, true);
						gift.defaultCount = (int)IOUtils.readInt(in, true);
						gift.priority = (int)IOUtils.readInt(in, true);
						gift.timestamp = IOUtils.readInt(in, true);
						gift.bigIcon = IOUtils.readCString(in, "utf-8");
						gifts.add(gift);

						LogUtil.i(TAG, "tyctest Gift id =%d, name = %s, price = %d, defaultCount = %d, timestamp =%d",
								gift.id, gift.name, gift.price, gift.defaultCount, gift.timestamp);
					}

					event.gifts = gifts;
				}
			}
			NotificationCenter.defaultCenter().publish(event);
		} catch (IOException e) {

			LogUtil.printStackTrace(e);
		}

		return;
	}

	private void onQueryGiftsId(QtMessage msg)
	{
		// Same layout up to the count. Each gift then holds id, a visibility flag where any
		// nonzero value is true, and a timestamp; the event is type 0.
		ByteArrayInputStream in = new ByteArrayInputStream(msg.payload);
		GiftInfoEvent event = new GiftInfoEvent();
		event.type = 0;

		try {
			int result = (int) IOUtils.readInt(in, true);
			event.result = result;
			LogUtil.e_if(result != 0, TAG, "tyctest onQueryGiftsId result = %d", result);

			if (result == 0) {
				event.roomId = IOUtils.readInt(in, true);
				int size = (int) IOUtils.readInt(in, true);

				if (size > 0) {
					List<GiftInfo> gifts = new ArrayList<>();
					for (int i = 0; i < size; i++) {
						GiftInfo gift = new GiftInfo();
						gift.id = IOUtils.readInt(in, true);
						gift.visible = IOUtils.readInt(in, true) != 0;
						gift.timestamp = IOUtils.readInt(in, true);
						gifts.add(gift);

						LogUtil.i(TAG, "tyctest Gift id =%d, visible = %b, timestamp =%d", gift.id, gift.visible, gift.timestamp);
					}

					event.gifts = gifts;
				}
			}
			NotificationCenter.defaultCenter().publish(event);
		} catch (IOException e) {

			LogUtil.printStackTrace(e);
		}

		return;
	}
	private void onAnchorFlower(QtMessage msg)
	{
		// Event type 0. The received count is read only to reach leftNum, which becomes
		// event.count. An IOException is swallowed and no event is published.
		ByteArrayInputStream in = new ByteArrayInputStream(msg.payload);
		GiftEvent event = new GiftEvent();
		event.type = 0;

		try {
			int result = (int) IOUtils.readInt(in, true);
			LogUtil.i(TAG, "onAnchorFlower result= %d", result);
			event.result = result;

			if(result == 0) {
				event.anchorUin = IOUtils.readInt(in, true);
				long receiveNum = IOUtils.readInt(in, true);
				int  leftNum = (int)IOUtils.readInt(in, true);
				event.count = leftNum;
			}
			NotificationCenter.defaultCenter().publish(event);

		} catch (IOException e) {
		}

		return;
	}

	private void onAnchorHeart(QtMessage msg)
	{
		// Same layout as onAnchorFlower, but the event is published with type 1.
		ByteArrayInputStream in = new ByteArrayInputStream(msg.payload);
		GiftEvent event = new GiftEvent();
		event.type = 1;

		try {

			int result = (int) IOUtils.readInt(in, true);
			LogUtil.i(TAG, "onAnchorHeart result= %d", result);
			event.result = result;

			if(result == 0) {
				event.anchorUin = IOUtils.readInt(in, true);
				long receiveNum = IOUtils.readInt(in, true);
				int  leftNum = (int)IOUtils.readInt(in, true);
				event.count = leftNum;
			}
			NotificationCenter.defaultCenter().publish(event);

		} catch (IOException e) {
		}

		return;
	}

	/**
	 * Listens on push command 48 and passes each non-null payload to onBroadCastAppNew.
	 */
	private Channel.PushReceiver mRankUpdate = new Channel.PushReceiver(48, new Channel.OnPush() {
		@Override
		public void onPush(int i, byte[] bytes, Bundle bundle) {
			LogUtil.i(TAG, "mRankUpdate : onPush cmd = %s", i);
			if (bytes != null) {
				onBroadCastAppNew(bytes);
			}
		}
	});
	
	/**
	 * Reads an app id; for the two gift ids it then skips one int and reads a short length and
	 * that many bytes, which form the sub-buffer whose first byte selects the format. Returns
	 * false for other app ids and true otherwise, including when a read fails and the IOException
	 * is only logged.
	 */
	private boolean onBroadCastAppNew(byte[] data) {
		LogUtil.i(TAG, "onBroadCastAppNew: service");
		try {
			InBuffer in = new InBuffer(data);
			int appId = in.readInt();
			if (appId == CSBROADCAST_AppID_HANDSELGIFT || appId == CSBROADCAST_AppID_NEWGIFT) {
				in.readInt();
				byte[] tmp = new byte[in.readShort()];
				in.readBuffer(tmp);
				InBuffer in_sub = new InBuffer(tmp);
				int type = in_sub.readByte();
				switch (type) {
				case 1:// 普通礼物
				{
					GiftBroadcastEvent gift = new GiftBroadcastEvent();
					gift.giftType = 0;
					// Fixed layout without a gift id; the play fields copy the beneficiary.
					gift.uin = in_sub.readInt();
					gift.uName = in_sub.readWString();
					gift.benefitUin = in_sub.readInt();
					gift.benefitName = in_sub.readWString();
					// 老版本默认主播uin即播放者uin
					gift.playUin = gift.benefitUin;
					gift.playName = gift.benefitName;
					gift.roomid = in_sub.readInt();
					gift.subroomid = in_sub.readInt();
					gift.giftnum = in_sub.readInt();
					gift.anchorval = in_sub.readInt();
					NotificationCenter.defaultCenter().publish(gift);
				}
					break;
				case 2:// 套餐or组合礼物
				{
					GiftBroadcastEvent gift = new GiftBroadcastEvent();
					// Adds gift id and gift name to the type 1 layout, with giftType 1.
					gift.giftType = 1;
					gift.uin = in_sub.readInt();
					gift.uName = in_sub.readWString();
					gift.benefitUin = in_sub.readInt();
					gift.benefitName = in_sub.readWString();
					// 老版本默认主播uin即播放者uin
					gift.playUin = gift.benefitUin;
					gift.playName = gift.benefitName;
					gift.roomid = in_sub.readInt();
					gift.subroomid = in_sub.readInt();
					gift.giftid = in_sub.readInt();
					gift.giftnum = in_sub.readInt();
					gift.anchorval = in_sub.readInt();
					gift.giftName = in_sub.readWString();
					NotificationCenter.defaultCenter().publish(gift);
				}
					break;
				case 4:// pb格式的礼物广播
				{
					// A protobuf body with its own short length prefix inside the sub-buffer.
					byte[] tlv = new byte[in_sub.readShort()];
					in_sub.readBuffer(tlv);


					// parse pb 广播
					pbpaygiftsvr.BroadcastPersonGift pb = new pbpaygiftsvr.BroadcastPersonGift();
					pb.mergeFrom(tlv);
					GiftBroadcastEvent gift = new GiftBroadcastEvent();

					gift.giftType = pb.gift_type.get();

					gift.uin = pb.dwUserUin.get();
					gift.headKey = pb.head_key.get().toStringUtf8();
					gift.headUrl = pb.logo_full_url.get().toStringUtf8();
					gift.headTimestamp = pb.logo_timestamp.get();
					gift.uName = pb.userQtName.get().toStringUtf8();
					gift.benefitUin = pb.dwAnchorUin.get();
					gift.benefitName = pb.anchorQtName.get().toStringUtf8();
					// 增加play
					gift.playUin = pb.play_uid.get();
					gift.playName = pb.play_nickname.get().toStringUtf8();

					// A play uid of 0 or less falls back to the anchor, as the older formats do.
					if(gift.playUin <= 0) {
						gift.playUin = gift.benefitUin;
						gift.playName = gift.benefitName;
					}

					gift.roomid = pb.room_id.get();
					gift.subroomid = pb.sub_room_id.get();
					gift.giftnum  = pb.gift_num.get();

					gift.giftid = pb.gift_id.get();
					// recvTime is the local receive time in milliseconds.
					gift.recvTime = System.currentTimeMillis();
					gift.anchorval = pb.charm.get();
					if (pb.from_type.has()) {
						gift.subGiftType = pb.from_type.get();
					}
					// 礼物广播动画加勋章
					if(pb.msg_transparent.has()) {
						// Medal info is attached only when parsing yields entries.
						MedalInfo medalInfo = parseExtraMedalInfo(pb.msg_transparent.get().toByteArray());
						if (medalInfo != null)
						{
							gift.medalInfo = medalInfo;
						}
					}

					// 星光礼物位置数组
					if (pb.iLiveGiftSites.has())
					{
						// Positions become Points for customized gifts, in the order they were
						// sent.
						List<Point> points = new ArrayList<>(pb.iLiveGiftSites.get().size());
						Iterator<pbpaygiftsvr.ILiveGiftSite> iter = pb.iLiveGiftSites.get().iterator();
						while (iter.hasNext())
						{
							pbpaygiftsvr.ILiveGiftSite cur = iter.next();
							Point point = new Point();
							point.set(cur.x.get(), cur.y.get());
							points.add(point);
						}
						gift.customizedPoints = points;
					}

					// 增加combo绑定
					if (pb.combo_seq.has()) {
						gift.comboSeq = pb.combo_seq.get();
					}

					if (pb.combo_count.has()) {
						gift.comboCount = pb.combo_count.get();
					}
                    // 透传部分

					if (pb.msg_com_trans.has())
					{
						// Transparent messages are copied as they are, without the null filter
						// applied when sending.
						gift.lsTransMsg = new ArrayList<>();
						Iterator<pbpaygiftsvr.TransparentMsg> iter = pb.msg_com_trans.get().iterator();
						while (iter.hasNext()) {
							pbpaygiftsvr.TransparentMsg cur = iter.next();
							gift.lsTransMsg.add(cur);
						}
					}

					LogUtil.i(TAG, "onbroacastgift "+gift.dump());
					NotificationCenter.defaultCenter().publish(gift);
				}
				break;
				case 5:
				{
					// over广播
					byte[] tlv = new byte[in_sub.readShort()];
					in_sub.readBuffer(tlv);
					pbpaygiftsvr.BroadcastOverGift pbGiftOver = new pbpaygiftsvr.BroadcastOverGift();
					pbGiftOver.mergeFrom(tlv);
					// Combo-over broadcasts for gifts the current user sent are dropped; the break
					// leaves the switch and the method returns true.
					if (AppRuntime.getAccount().getUid() == pbGiftOver.dwUserUin.get())
					{// 自己送的礼物不处理
						break;
					}
	                // Combo count, sequence and sender are copied so that listeners can close the
	                // matching combo animation for another user.
	                OnPresentGiftOverEvent giftDataNotify = new OnPresentGiftOverEvent();
	                giftDataNotify.giftId = pbGiftOver.gift_id.get();
	                giftDataNotify.giftType = pbGiftOver.gift_type.get();
	                giftDataNotify.sendCount = pbGiftOver.combo_count.get();
	                giftDataNotify.sendNickName = pbGiftOver.userQtName.get().toStringUtf8();
	                giftDataNotify.uin = pbGiftOver.dwUserUin.get();
	                giftDataNotify.comboSeq = pbGiftOver.combo_seq.get();
	        		// 礼物广播动画加勋章
	        		if(pbGiftOver.msg_transparent.has()) {
	        			MedalInfo medalInfo = parseExtraMedalInfo(pbGiftOver.msg_transparent.get().toByteArray());
	        			if (medalInfo != null)
	        			{
	        				giftDataNotify.medalInfo = medalInfo;
	        			}
	        		}

	                NotificationCenter.defaultCenter().publish(giftDataNotify);
				}
				break;
				default:
					break;
				}
			} else {
				return false;
			}
		} catch (IOException e) {
			LogUtil.printStackTrace(e);
		}
		return true;
	}

}
