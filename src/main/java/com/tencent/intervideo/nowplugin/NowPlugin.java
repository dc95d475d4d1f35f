/*
 * Static entry point through which the plugin takes launch parameters from its host app and talks
 * back to it. onApplicatonPreOnCreate and setPluginData copy values from a Bundle or Intent into
 * PluginData statics and into the "now_plugin" shared preferences. The nested Data class reads
 * those statics back, so its getters reflect launch values only after those calls have run.
 * NotifyHost, Share and Pay each forward to one shared helper object. CustomSubscribe packs its
 * arguments into a Bundle and sends them over the IPC proxy under numbered request codes.
 */
package com.tencent.intervideo.nowplugin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.common_interface.INowIPCProxy;
import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.common_interface.callback.IPushCallback;
import com.tencent.intervideo.nowplugin.data.PluginData;
import com.tencent.intervideo.nowplugin.interfaces.LoginObserver;
import com.tencent.intervideo.nowplugin.interfaces.NowPluginCustomQuerySubscribeListener;
import com.tencent.intervideo.nowplugin.interfaces.NowPluginCustomSubscribeListener;
import com.tencent.intervideo.nowplugin.interfaces.PayInNowListener;
import com.tencent.intervideo.nowplugin.interfaces.PluginLogoutObserver;
import com.tencent.intervideo.nowplugin.interfaces.RechargeInHostObserver;
import com.tencent.intervideo.nowplugin.interfaces.ShareInNowListener;
import com.tencent.intervideo.nowplugin.interfaces.UpdateOriginalInfoObserver;
import com.tencent.intervideo.nowplugin.notifyhost.NotifyHostCenter;
import com.tencent.intervideo.nowplugin.pay.PluginPayObject;
import com.tencent.intervideo.nowplugin.share.PluginShareObject;

public class NowPlugin {

	/**
	 * Fetched once when the class initializes; every CustomSubscribe request goes through this
	 * proxy.
	 */
	private static INowIPCProxy sIPCProxy = NowBizPluginProxyManager.getInstance().getIPCProxy();
	
	private static final String TAG = "NowPlugin_log";
	
	/**
	 * Must run before anything reads Data.getAppid, getHostPackageName or getNowChannel, since
	 * those return the statics set here; null extras only logs and leaves them unset.
	 */
	public static void onApplicatonPreOnCreate(Context context, Bundle extras){

		if(extras == null) {
			Log.i(TAG, "onApplicatonPreOnCreate extras = null");
			return;
		}

		Log.i(TAG, "onApplicatonPreOnCreate extras = " + extras);
		
		// parseInt throws NumberFormatException when "channelid" is absent or not a decimal
		// string. An absent "now_channel" falls back to "2", giving nowChannel 2.
		int channelId = Integer.parseInt(extras.getString("channelid"));
		String pkgName = extras.getString("pkgname");
		int nowChannel = Integer.parseInt(extras.getString("now_channel","2"));
		
		PluginData.setAppid(channelId);
		PluginData.setHostPackgeName(pkgName);
		PluginData.setNowChannel(nowChannel);
		
		// MODE_MULTI_PROCESS lets other processes of the app read these values; commit writes
		// synchronously before the method returns.
		SharedPreferences sp = context.getSharedPreferences("now_plugin", Context.MODE_MULTI_PROCESS);
		sp.edit().putString("hostpkgname", pkgName)
				 .putInt("appid", channelId)
				 .putInt("now_channel",nowChannel)
				 .commit();
        
        Log.e(TAG, "onApplicatonPreOnCreate channelId = " + channelId 
        		 + " pkgName = " + pkgName + ", nowChannel = " + nowChannel);
	}
	
	public static void setPluginData(Context context, Intent intent) {
		///无 data 时用 extras 中的 roomId 和 roomType 拼出 data
		if(intent == null) {
			Log.i(TAG, "onApplicatonPreOnCreate extras = null");
			return;
		}
		
		// Defaults to 0x78 when absent. It is stored at the end on both branches, and the Data
		// share and subscribe checks are answered by CustomFlag.
		int customFlag = intent.getIntExtra("customflag", 0x78);
		
		// In this branch host uid, from id, version, source type and update flag are not touched,
		// so they keep earlier values. A missing room_id becomes 0 and a missing roomtype becomes
		// 0, e.g. roomid=123&roomtype=0.
		if(intent.getData() == null) {
			if(intent.getExtras() != null) {
				intent.setData(Uri.parse("roomnow://openpage/anchor?roomid="+ intent.getExtras().getLong("room_id")
										 +"&roomtype=" + intent.getExtras().getInt("roomtype", 0)));
			}
			
			Log.v(TAG, "setPluginData CustomFlag = " + customFlag
					+ " hostUid = " );
		} else {
			String hostUid = intent.getData().getQueryParameter("qquin"); // 拿qq 号
			String from = intent.getData().getQueryParameter("from");
			String hostVersion = intent.getData().getQueryParameter("qqversion");
			String qqSorceType = intent.getStringExtra("big_brother_source_key");
			int updateFlag = intent.getIntExtra("updateflag", 0);
	
			PluginData.setHostUid(hostUid);
			// Null or empty "from" is stored as "", so this path never hands PluginData a null
			// from id.
			if (TextUtils.isEmpty(from)) {
				from = "";
			}
			PluginData.setFromid(from);
			PluginData.setHostVersion(hostVersion);
			PluginData.setUpdateSupportParam(updateFlag);

			// Only overwritten when non-empty, so a source type from an earlier launch survives a
			// launch without the extra.
			if (!TextUtils.isEmpty(qqSorceType)) {
				PluginData.setQQ_source_type(qqSorceType);
			}

			
			Log.v(TAG, "setPluginData CustomFlag = " + customFlag
					+ " hostUid = " + hostUid
					+ " from = " + from
					+ "sourceversion = " + hostVersion);
			
			// Only the host version is persisted here; the other Uri values live only in
			// PluginData statics.
			SharedPreferences sp = context.getSharedPreferences("now_plugin", Context.MODE_MULTI_PROCESS);
			sp.edit().putString("host_version", hostVersion) .commit();
		}
		
		
		PluginData.setCustomFlag(customFlag);
	}
	
	///////////////////////通知宿主///////////////////////////////////////////////////////////////////
	public static class NotifyHost {

		static NotifyHostCenter notifyHostCenter = new NotifyHostCenter();
		
		public static void notifyRoomActivityOnCreate(Context context, Intent intent) {
			setPluginData(context, intent);
		}
		
		public static void notifyEnterRoom(Bundle bundle) {
			notifyHostCenter.notifyEnterRoom(bundle);
		}
		
		public static void notifyExitRoom(Bundle bundle) {
			notifyHostCenter.notifyExitRoom(bundle);
		}
		
		public static void notifDataReport(Bundle bundle) {
			notifyHostCenter.notifyDataReport(bundle);
		}
		
		public static void setLoginObserver(LoginObserver observer) {
			notifyHostCenter.setLoginObserver(observer);
		}
		
		public static void setLogoutObserver(PluginLogoutObserver observer) {
			notifyHostCenter.setLogoutObserver(observer);
		}
		
		public static void setUpdateOriginalInfoObserver(UpdateOriginalInfoObserver observer) {
			notifyHostCenter.setUpdateOriginalInfoObserver(observer);
		}
		
		public static void setPhoneAuthStateObserver(IPushCallback callback) {
			notifyHostCenter.setPhoneAuthStateObserver(callback);
		}
		
		public static void notifyPayResult(Bundle bundle) {
			notifyHostCenter.notifyPayResult(bundle);
		}
		
		public static void notifyRechargeResult(Bundle bundle) {
			notifyHostCenter.notifyRechargeResult(bundle);
		}
		
		public static void notifyUpdatePlugin(Bundle bundle) {
			notifyHostCenter.notifyUpdatePlugin(bundle);
		}

		public static void notifyNoLogin(int uin){
			notifyHostCenter.notifyNoLogin(uin);
		}

		public static void notifyLoginExpired(){
			notifyHostCenter.notifyLoginExpired();
		}

		public static void registerLoginDataPush(int uin){
			notifyHostCenter.registerLoginDataPush(uin);
		}

		public static void notifyLiveRoomOnCreate(){
			notifyHostCenter.notifyLiveRoomOnCreate();
		}

		public static void notifyLiveRoomOnDestroy(){
			notifyHostCenter.notifyLiveRoomOnDestroy();
		}
		
		public static void notifyLiveEnterRoom(Bundle bundle){
			notifyHostCenter.notifyLiveRoomEnter(bundle);
		}
		
		public static void notifyShowQQKanDianBiuComponent(Bundle bundle){
			notifyHostCenter.notifyShowQQKanDianBiuComponent(bundle);
		}
	}
	
	////////////////////////获取宿主数据//////////////////////////////////////////////////////////////
	public static class Data {
		
		/**
		 * Room type is the one value callers set here rather than taking it from launch data.
		 */
		public static void setRoomType(int roomType) {
			PluginData.sRoomType = roomType;
		}
		
		
		public static int getRoomType() {
			return PluginData.sRoomType;
		}
		
		public static int getAppid() {
			return PluginData.sChannelAppId;
		}
		
		public static String getHostPackageName() {
			return PluginData.sHostPackgeName;
		}
		
		public static String getHostUid() {
			return PluginData.sHostUid;
		}

		public static String getHostVersion() {
			return PluginData.sHostVersion;
		}


		public static String getFromId() {
			return PluginData.sFromId;
		}

		public static String getQQ_souce_type() {
			return PluginData.sQQ_source_type;
		}
		
		public static boolean isUseCustomizedShare() {
			return CustomFlag.isUseCustomzedShare();
		}
		
		public static boolean isShowShareToQQ() {
			return CustomFlag.isShowSharetoQQ();
		}
		
		public static boolean isShowShareToQZone() {
			return CustomFlag.isShowSharetoQZone();
		}
		
		public static boolean isShowShareToWX() {
			return CustomFlag.isShowSharetoWX();
		}
		
		public static boolean isShowShareToPYQ() {
			return CustomFlag.isShowSharetoPYQ();
		}
		
		public static boolean isShowShareToWBlog() {
			return CustomFlag.isShowSharetoWeibo();
		}
		
		public static boolean isUseCustomizedSubscribe() {
			return CustomFlag.isUseCustomSubscribe();
		}
		
		public static int getUpdateFlag() {
			return PluginData.sUpdateSupportParam;
		}
		
		public static int getNowChannel() {
			return PluginData.mNowChannel;
		}
	}
	
	///////////////////////// 自定义订阅相关//////////////////////////////////////////////////////////////
	public static class CustomSubscribe {
		public static void subscribe(long uid, String personId, boolean isSubscribe,
									 NowPluginCustomSubscribeListener listener) {
			Bundle bundle = new Bundle();
			
			bundle.putLong("uid", uid);
			bundle.putString("personId", personId);
			bundle.putBoolean("isSubscribe", isSubscribe);
			
			sIPCProxy.sendBizReqToHost(5, bundle, listener);
		}
		
		public static void querySubscribeStatus(long uid, String personId, 
												NowPluginCustomQuerySubscribeListener listener) {
			Bundle bundle = new Bundle();
			
			bundle.putLong("uid", uid);
			bundle.putString("personId", personId);
			
			sIPCProxy.sendBizReqToHost(6, bundle, listener);
		}
	}
	////////////////////分享相关///////////////////////////////////////////////////////////
	public static class Share {

		/**
		 * One shared instance handles every share request for the process.
		 */
		static PluginShareObject sShareObj = new PluginShareObject();
		
		public static void share(Bundle bundle, ShareInNowListener listener) {
			sShareObj.shareInHost(bundle, listener);
		}
	}
	/////////////////////////宿主充值相关/////////////////////////////////////////////////////////
	public static class Pay {
		/**
		 * Arguments pass through unchanged; the shared PluginPayObject runs the recharge and
		 * reports through the listener and the observer.
		 */
		static PluginPayObject sPayObject = new PluginPayObject();
		
		public static void doRecharge(Context context, PayInNowListener listener, int rechargePage,
									  RechargeInHostObserver observer, String extraMsg, String jsonStr) {
			sPayObject.doRecharge(context, listener, rechargePage, observer, extraMsg, jsonStr);
		}
	}
	
	
}
