/*
 * Keeps the current user's privilege state and sends the privilege requests to the server. A
 * single eagerly created instance builds protobuf requests and sends them as CsTask commands that
 * share one command number and differ by subcommand: a status query, a config query and a config
 * write. A successful status response for the logged-in user is cached in myPrerogativeStatus, and
 * hasNowPrivilege reads that cache. The two queries notify their listeners only when a response
 * parses, while the write reports success or failure on every outcome, including errors and
 * timeouts. All results arrive asynchronously through the listener interfaces declared here.
 */
package com.tencent.facevalue.module.privilege.logic;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.now.AppearancePrivilegeProto;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

public class PrivilegeDataController {
    /**
     * Always returns true; nothing in this class's state affects it.
     */
    public boolean hideEntry(){
        return true;
    }

    private static final String TAG = "PrivilegeDataController";
    /**
     * Created once, when the class loads; the private constructor means getInstance is the only
     * way to reach it.
     */
    private static PrivilegeDataController privilegeDataController = new PrivilegeDataController();

    private PrivilegeDataController(){
    }

    public static PrivilegeDataController getInstance(){
        return privilegeDataController;
    }

    /**
     * Null until a status response with result 0 arrives for the logged-in user. After that it
     * holds the latest such response, and an error leaves the earlier value in place.
     */
    public AppearancePrivilegeProto.GetMasterStatusRsp myPrerogativeStatus;

    public interface OnGetPrivilegeStatusListener{
        void onResult(AppearancePrivilegeProto.GetMasterStatusRsp data);
    }

    public interface OnGetPrivilegeSettingListener{
        void onResult(AppearancePrivilegeProto.GetMasterConfigInfoRsp data);
    }

    public interface OnSetPrivilegeSettingListener{
        void onResult(boolean isSuccess);
    }

    /**
     * Fire-and-forget: the only effect is refreshing the cache for the current account.
     */
    public void queryMyPrivilege(){
        queryMyPrivilege(null);
    }

    /**
     * Uses 0 for needCityTop; the overload below lets the caller choose the value.
     */
    public void queryMyPrivilege(OnGetPrivilegeStatusListener listener){
        getPrivilegeStatusReq(AppRuntime.getAccount().getUid(), 0, listener);
    }

    public void queryMyPrivilege(int needCityTop, OnGetPrivilegeStatusListener listener){
        getPrivilegeStatusReq(AppRuntime.getAccount().getUid(), needCityTop, listener);
    }

    /**
     * The listener is called only when the response parses and result is 0. A nonzero result, a
     * parse failure, a network error or a timeout is only logged, so a caller waiting on the
     * callback gets nothing in those cases.
     */
    public void getPrivilegeStatusReq(final long uin, int needCityTop, final OnGetPrivilegeStatusListener onGetPrivilegeStatusListener) {
        AppearancePrivilegeProto.GetMasterStatusReq request = new AppearancePrivilegeProto.GetMasterStatusReq();
        request.target_uid.set(uin);
        request.need_city_top.set(needCityTop);
        new CsTask()
                .cmd(26118)
                .subcmd(1)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        AppearancePrivilegeProto.GetMasterStatusRsp rsp = new AppearancePrivilegeProto.GetMasterStatusRsp();
                        try {
                            rsp.mergeFrom(data);
                            LogUtil.w(TAG, "getPrivilegeStatusReq ret_code = " + rsp.result.get());
                            // A nonzero result skips both the cache update and the callback.
                            if(rsp.result.get() == 0){
                                LogUtil.w(TAG, "getPrivilegeStatusReq uin = " + uin + ", now_status = " + rsp.now_status.get() + ", check_status = " + rsp.check_status.get() + ", qq_staus = " + rsp.is_qq_master.get());
                                User user = UserManager.getInstance().getUser();
                                // Cache the status only when it belongs to the logged-in user
                                if(user != null && user.uin == uin){
                                    myPrerogativeStatus = rsp;
                                }
                                if(onGetPrivilegeStatusListener != null){
                                    onGetPrivilegeStatusListener.onResult(rsp);
                                }

                            }

                        } catch (Exception e) {
                            LogUtil.w(TAG, "getPrivilegeStatusReq e = " + e);
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtil.w(TAG, "getPrivilegeStatusReq onError code = " + i);
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.w(TAG, "getPrivilegeStatusReq onTimeout");
                    }
                })
                .retryOnError(3)
                .send(request);
    }

    /**
     * Asks for the config of the current account only, although target_uid is a repeated field.
     * Unlike the status query, the listener gets the response whatever its result code, so the
     * caller has to check rsp.result.
     */
    public void getPrivateSetting(final OnGetPrivilegeSettingListener onGetPrivilegeSettingListener){
        AppearancePrivilegeProto.GetMasterConfigInfoReq request = new AppearancePrivilegeProto.GetMasterConfigInfoReq();
        final long uid = AppRuntime.getAccount().getUid();
        request.target_uid.add(uid);
        new CsTask()
                .cmd(26118)
                .subcmd(5)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        LogUtil.w(TAG, "getPrivateSetting onRecv");
                        AppearancePrivilegeProto.GetMasterConfigInfoRsp rsp = new AppearancePrivilegeProto.GetMasterConfigInfoRsp();
                        try {
                            rsp.mergeFrom(data);
                            LogUtil.w(TAG, "getPrivateSetting result = " + rsp.result.get());
                            // No result check here; a failed lookup still reaches the listener as
                            // long as the bytes parse.
                            if(onGetPrivilegeSettingListener != null){
                                onGetPrivilegeSettingListener.onResult(rsp);
                            }
                        } catch (Exception e) {
                            LogUtil.w(TAG, "getPrivateSetting e = " + e);
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtil.w(TAG, "getPrivateSetting onError code = " + i);
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.w(TAG, "getPrivateSetting onTimeout");
                    }
                })
                .retryOnError(3)
                .send(request);
    }

    public void setPrivateSetting(AppearancePrivilegeProto.PrivilegeContent content, final OnSetPrivilegeSettingListener onSetPrivilegeSettingListener){
        // A null content returns silently, so in that case the listener is never called.
        if(content == null){
            return;
        }
        AppearancePrivilegeProto.SetMasterConfigInfoReq request = new AppearancePrivilegeProto.SetMasterConfigInfoReq();
        request.content.set(content);
        new CsTask().cmd(26118)
                .subcmd(6)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        LogUtil.w(TAG, "setPrivateSetting onRecv");
                        AppearancePrivilegeProto.SetMasterConfigInfoRsp rsp = new AppearancePrivilegeProto.SetMasterConfigInfoRsp();
                        try {
                            rsp.mergeFrom(data);
                            LogUtil.w(TAG, "setPrivateSetting result = " + rsp.result.get());
                            // Only result 0 counts as success; any other code reports false.
                            if(rsp.result.get() == 0){
                                if(onSetPrivilegeSettingListener != null){
                                    onSetPrivilegeSettingListener.onResult(true);
                                }
                            }else{
                                if(onSetPrivilegeSettingListener != null){
                                    onSetPrivilegeSettingListener.onResult(false);
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure is reported as false, so the caller still hears
                            // back.
                            LogUtil.w(TAG, "setPrivateSetting e = " + e);
                            if(onSetPrivilegeSettingListener != null){
                                onSetPrivilegeSettingListener.onResult(false);
                            }
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int i, String s) {
                        // Errors and timeouts also report false, so every path after sending
                        // reaches the listener.
                        LogUtil.w(TAG, "setPrivateSetting onError code = " + i);
                        if(onSetPrivilegeSettingListener != null){
                            onSetPrivilegeSettingListener.onResult(false);
                        }
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.w(TAG, "setPrivateSetting onTimeout");
                        if(onSetPrivilegeSettingListener != null){
                            onSetPrivilegeSettingListener.onResult(false);
                        }
                    }
                })
                .send(request);
    }

    /**
     * True only when a cached status exists and its now_status is exactly 1. For example, a cached
     * now_status of 2, or no successful query yet, gives false.
     */
    public boolean hasNowPrivilege(){
        if(myPrerogativeStatus != null){
            if(myPrerogativeStatus.now_status.get() == 1){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }
}
