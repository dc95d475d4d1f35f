/*
 * Static facade that hands the plugin's calls to NowPlugin's Pay, Share, Data and NotifyHost
 * groups, so the rest of the plugin reaches the host through one class. The Data getters return
 * host-supplied values as they are, apart from isHostSupportUpdate, which tests a flag. Most
 * notify methods pack their arguments into a Bundle under fixed string keys and pass it to
 * NotifyHost. notifyCoreAction instead fills the caller's Bundle from several runtime components
 * and sends it over the IPC proxy. The class holds no state apart from its log tag.
 */
package com.tencent.hy.common.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.intervideo.nowplugin.NowPlugin;
import com.tencent.intervideo.nowplugin.interfaces.LoginObserver;
import com.tencent.intervideo.nowplugin.interfaces.ShareInNowListener;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.login.LoginManager;
import com.tencent.now.framework.report.RoomReportMgr;

public class NowPluginProxy {
	/**
	 * Log tag shared by every notify method that writes a log line.
	 */
	public static final String TAG="NowPluginProxy";
	
    public static void onApplicatonPreOnCreate(Context context, Bundle bundle) {
        NowPlugin.onApplicatonPreOnCreate(context, bundle);
    }
    
    /**
     * 充值
     *
     * @param context
     */
	public static void doRecharge(Context context){
		// The doRecharge overloads form a chain, each filling one more default: channel 0, then a
		// null payment mode, then null data.
		doRecharge(context,0);
	}
    /**
     * 充值
     *
     * @param context
     * @param payment_channel
     */
	public static void doRecharge(Context context , int payment_channel){
        doRecharge(context, payment_channel, null);
	}

    /**
     *
     * @param context
     * @param payment_channel
     * @param payment_mode
     */
    public static void doRecharge(Context context , int payment_channel, String payment_mode){
        doRecharge(context, payment_channel, payment_mode, null);
    }

    /**
     *
     * @param context
     * @param payment_channel
     * @param payment_mode
     * @param data
     */
    public static void doRecharge(Context context, int payment_channel, String payment_mode, String data){
        // Only this overload reaches NowPlugin: it fetches the pay listener from AppRuntime on
        // each call and always passes null as the fourth argument.
        NowPlugin.Pay.doRecharge(context, AppRuntime.getPayListener(), payment_channel, null, payment_mode, data);
	}
	public static void share(Bundle bundle,final ShareInNowListener shareInNowListener){
		NowPlugin.Share.share(bundle,shareInNowListener);
	}
    public static void setRoomType(int type){
        NowPlugin.Data.setRoomType(type);
    }
    public static int gettRoomType(){
       return NowPlugin.Data.getRoomType();
    }
    public static int getAppid(){
        return NowPlugin.Data.getAppid();
    }
    public static String getHostPackageName(){
        return NowPlugin.Data.getHostPackageName();
    }
    public static String getHostUid(){
        return NowPlugin.Data.getHostUid();
    }
    public static String getHostVersion(){
        return NowPlugin.Data.getHostVersion();
    }
    public static boolean isHostSupportUpdate(){
        // The host supplies the flag as an int, and only exactly 1 counts as supported; 0, 2 or
        // any other value gives false.
        return NowPlugin.Data.getUpdateFlag()==1;
    }
    public static String getFromId(){
        return NowPlugin.Data.getFromId();
    }
    public static String getQQ_source_type(){
        return NowPlugin.Data.getQQ_souce_type();
    }
    public static boolean isUseCustomziedShare(){
        return  NowPlugin.Data.isUseCustomizedShare();
    }
    public static boolean isShowShareToQQ(){
        return  NowPlugin.Data.isShowShareToQQ();
    }
    public static boolean isShowShareToQzone(){
        return  NowPlugin.Data.isShowShareToQQ();
    }

    public static boolean isShowShareToWX(){
        return  NowPlugin.Data.isShowShareToWX();
    }

    public static boolean isShowShareToWblog(){
        return  NowPlugin.Data.isShowShareToWBlog();
    }
    public static boolean isUseCustomizedSubscribe(){
        return  NowPlugin.Data.isUseCustomizedSubscribe();
    }
    public static boolean isShowShareToPyq(){
        return  NowPlugin.Data.isShowShareToPYQ();
    }

    public static int getNowChannel(){
        return NowPlugin.Data.getNowChannel();
    }

    /**
     * 通知宿主房间Activity创建
     *
     * @param context
     * @param intent
     */
    public static void notifyRoomActivityOnCreate(Context context, Intent intent) {
        NowPlugin.NotifyHost.notifyRoomActivityOnCreate(context, intent);
    }

    public static void setPluginData(Context context,Intent intent){
        NowPlugin.setPluginData(context, intent);
    }

    /**
     * 通知成功进房间
     *
     * @param roomid
     * @param roomtype
     * @param flag
     * @param code
     * @param subcode
     *
     */
    public static void notifyEnterRoomSuccess(long roomid,long roomtype,long flag,long code,long subcode){
        // These key strings are the contract with NotifyHost; renaming one changes what the host
        // finds in the Bundle.
        Bundle bundle=new Bundle();
        bundle.putLong("roomid", roomid);
        bundle.putLong("roomtype", roomtype);
        bundle.putLong("flag", flag);
        bundle.putLong("code",code);
        bundle.putLong("subcode",subcode);

        NowPlugin.NotifyHost.notifyEnterRoom(bundle);
    }
    /**
     *
     * 通知进入房间失败
     *
     * @param roomid 房间ID
     * @param errcode 错误码
     * @param errMsg  错误原因
     */
    public static void notifyEnterRoomFail(long roomid,int errcode,String errMsg){
        // Failure goes through the same notifyEnterRoom call as success, and only the keys tell
        // them apart: errcode and errmsg here, against flag, code and subcode there. Note that
        // errcode is stored as an int, while the success codes are longs.
        Bundle bundle=new Bundle();
        bundle.putLong("roomid",roomid);
        bundle.putInt("errcode",errcode);
        bundle.putString("errmsg",errMsg);
        
        NowPlugin.NotifyHost.notifyEnterRoom(bundle);
    }
    
    /**
     *
     * 通知退出房间
     * @param bundle
     */
    public static void notifyExitRoom(Bundle bundle){
        NowPlugin.NotifyHost.notifyExitRoom(bundle);
    }


    /**
     * 数据上报接口
     *
     * @param bundle
     */
    public static void dataReport(Bundle bundle){
        NowPlugin.NotifyHost.notifDataReport(bundle);
    }

    /**
     * 注册登录界面监听
     */
    public static void setLoginObserver(LoginObserver loginObserver){
        NowPlugin.NotifyHost.setLoginObserver(loginObserver);
    }
    /**
     *
     * 通知支付回调
     *
     * @param amount  支付额度
     * @param result  支付结果
     */
    public static void notifyPayResult(float amount,int result){
        // The amount is stored as a float and the result as an int, under the keys "amount" and
        // "result".
        Bundle bundle=new Bundle();
        bundle.putFloat("amount",amount);
        bundle.putInt("result", result);

        NowPlugin.NotifyHost.notifyPayResult(bundle);
    }
    /**
     *
     * 通知充值回调
     *
     * @param balance  账户余额
     * @param result  充值结果
     */
    public static void notifyRechargeResult(float balance,int result){
        Bundle bundle=new Bundle();
        bundle.putFloat("balance", balance);
        bundle.putInt("result",result);

        NowPlugin.NotifyHost.notifyRechargeResult(bundle);
    }

    /**
     * 通知宿主更新插件
     *
     */
    public static void notifyUpdatePlugin(){
        LogUtil.i(TAG,"notifyUpdatePlugin");
        // The update request carries an empty Bundle, so the call itself is the whole message.
        Bundle bundle=new Bundle();

        NowPlugin.NotifyHost.notifyUpdatePlugin(bundle);
    }

    public static String getKeyOfFirstSwitchRoom(){
        // getFromId is called twice but guarded against null. For example, a from-id of
        // "x_kandian" gives "is_switch_room_beginner_kandian", while null or any id without
        // "kandian" gives "is_switch_room_beginner".
        boolean isFromKandian = getFromId() != null? getFromId().contains("kandian"):false;
        return "is_switch_room_beginner"+ (isFromKandian?"_kandian":"");
    }

    public static boolean isFromKanDian(){
        String fromId=getFromId();
        // TextUtils.isEmpty makes both null and "" return false before contains runs.
        return !TextUtils.isEmpty(fromId) && fromId.contains("kandian");
    }

    public static void notifyNoLogin(int appId){
        LogUtil.i(TAG, "notifyNoLogin");
        // While login is BUSY, the user only sees a wait toast and the host is not notified.
        // Otherwise a login prompt toast is shown first, and then the appId is forwarded.
        if(AppRuntime.getLoginMgr().getLoginState()== LoginManager.LoginState.BUSY){
            UIUtil.showToast("努力登录中，马上就好~", false, Toast.LENGTH_LONG);
            LogUtil.i(TAG,"notifyNoLogin but user is login ing");
            return;
        }
        UIUtil.showToast("登录即可享受完整版体验", false, Toast.LENGTH_LONG);
        NowPlugin.NotifyHost.notifyNoLogin(appId);
    }

    public static void notifyLoginExpired(){
        LogUtil.i(TAG, "notifyLoginExpired");
        NowPlugin.NotifyHost.notifyLoginExpired();
    }

    /**
     * 上报核心指标给宿主
     * @param bundle
     * key |value
     * watchTime you watch time
     * anchorId the uin id of anchor
     * roomId the room id
     * source the from id
     * uid the uin id of you
     * imei get the imei info of device
     * timeStamp 当前时间戳
     */
    public static void notifyCoreAction(Bundle bundle){
        // This writes into the caller's Bundle, so it must be non-null, and any existing values
        // under these keys are overwritten. Every value is stored as a String, and RoomReportMgr
        // is looked up once for each field.
        bundle.putString("watchTime",String.valueOf(AppRuntime.getComponent(RoomReportMgr.class).getTimeInRoom()));
        bundle.putString("anchorId",String.valueOf(AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin()));
        bundle.putString("roomId",String.valueOf(AppRuntime.getComponent(RoomReportMgr.class).getRoomId()));
        bundle.putString("source",NowPluginProxy.getFromId());
        bundle.putString("uid",String.valueOf(AppRuntime.getAccount().getUid()));
        bundle.putString("imei", DeviceUtils.getImei());
        // The timestamp is milliseconds since the epoch, taken when the report is built.
        bundle.putString("timeStamp",String.valueOf(System.currentTimeMillis()));
        // Unlike the other notify methods, this one goes through NowBizPluginProxyManager's IPC
        // proxy with code 20, not through NowPlugin.NotifyHost.
        NowBizPluginProxyManager.getInstance().getIPCProxy().sendBizInfoToHost(20,bundle);
    }

    /**
     * 通知LiveRoom页面onCreate
     */
    public static void notifyLiveRoomOnCreate(){
        LogUtil.i(TAG,"notifyLiveRoomOnCreate");
        NowPlugin.NotifyHost.notifyLiveRoomOnCreate();
    }

    /**
     * 通知LiveRoom页面onDestroy
     */
    public static void notifyLiveRoomOnDestroy(){
        LogUtil.i(TAG,"notifyLiveRoomOnDestroy");
        NowPlugin.NotifyHost.notifyLiveRoomOnDestroy();
    }

    /**
     * 进入自己的LiveRoom
     */
    public static void notifyLiveRoomEnter(Bundle bundle){
        LogUtil.i(TAG,"notifyEnterRoom");
        NowPlugin.NotifyHost.notifyLiveEnterRoom(bundle);
    }

    /**
     * 通知显示看点Biu组件
     */
    public static void notifyShowQQKandianBiuCompenent(Bundle bundle){
        LogUtil.i(TAG,"notifyShowQQKandianBiuCompenent");
        NowPlugin.NotifyHost.notifyShowQQKanDianBiuComponent(bundle);
    }
}
