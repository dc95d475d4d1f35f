/*
 * Holds static client calls for the new-user gift package service. Each call builds a protobuf
 * request carrying sBuzType and sends it as command 1136 with its own subcommand: ids 1, info 2,
 * receive 3, status 4 or 5. Each call reports to its callback exactly once through onSuccess or
 * onError. A call with a null callback returns without sending anything. A reply counts as a
 * success only when its result field is present and equal to 0.
 */
package com.tencent.now.app.room.bizplugin.newusergiftpkgplugin;

import com.tencent.iliveNewUserPkgSvr.NewUserGiftPkg;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;

import java.util.List;

public class NewUserGiftPkgProtocol {

    /**
     * Sent as buz_type in every request built by this class.
     */
    private static int sBuzType = 1;

    public interface GetPkgIdCallback {
        void onError(String err);
        void onSuccess(List<String> pkgIds);
    }

    public interface GetPkgStatusCallback {
        void onError(String err);
        void onSuccess(boolean isShow);
    }

    public interface ReceivePkgCallback {
        void onError(String err);
        void onSuccess(int errNo, String errMsg, List<NewUserGiftPkg.GoodsInfo> infos);
    }

    public interface GetPkgInfoCallback {
        void onError(String err);
        void onSuccess(int status, int pkgStatus, List<NewUserGiftPkg.GoodsInfo> infos);
    }

    /**
     * Subcommand 1. The raw goods_pkg_id list is passed on result 0, and it may be empty. A
     * non-zero or missing result, a parse failure and a transport error each become an onError
     * string.
     */
    public static void fetchPkgIds(final GetPkgIdCallback cb) {
        if (cb == null) {
            return;
        }

        NewUserGiftPkg.GetPkgIdsReq req = new NewUserGiftPkg.GetPkgIdsReq();
        req.buz_type.set(sBuzType);
        new CsTask().cmd(1136).subcmd(1).onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] bytes) {
                NewUserGiftPkg.GetPkgIdsRsp rsp = new NewUserGiftPkg.GetPkgIdsRsp();
                try {
                    rsp.mergeFrom(bytes);
                    if (rsp.result.has()) {
                        if (rsp.result.get() == 0) {
                            cb.onSuccess(rsp.goods_pkg_id.get());
                        } else {
                            cb.onError("fetchPkgId error, result ="+rsp.result.get());
                        }
                    } else {
                        cb.onError("fetchPkgId error, result not has");
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    cb.onError("fetchPkgId error, e="+e.toString());
                }
            }
        }).onError(new OnCsError() {
            @Override
            public void onError(int i, String s) {
                cb.onError("fetchPkgIds cs error, code="+i+",msg="+s);
            }
        }).send(req.toByteArray());
    }


    /**
     * The uid is sent as gtoken. For example, a non-guest call on result 0 with status 0 reports
     * true; any other status reports false, and a missing status is an error.
     */
    public static void getPkgStatus(final String uid, final String pkgid, final boolean isGuestLogin, final GetPkgStatusCallback cb) {
        if (cb == null) {
            return;
        }

        NewUserGiftPkg.ValidationRuleNotUserReq req = new NewUserGiftPkg.ValidationRuleNotUserReq();
        req.buz_type.set(sBuzType);
        req.goods_pkg_id.set(pkgid);
        req.gtoken.set(uid);
        CsTask cstask = new CsTask().cmd(1136);
        if (isGuestLogin) {
            cstask.subcmd(5);//游客登录
        } else {
            cstask.subcmd(4);//非游客登录
        }
        cstask.onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] bytes) {
                NewUserGiftPkg.ValidationRuleNotUserRsp rsp = new NewUserGiftPkg.ValidationRuleNotUserRsp();
                try {
                    rsp.mergeFrom(bytes);
                    if (rsp.result.has()) {
                        int result = rsp.result.get();
                        if (result ==0) {
                            if (rsp.status.has()) {
                                // Only status 0 means the package should be shown.
                                cb.onSuccess(rsp.status.get() == 0);
                            } else {
                                cb.onError("getPkgStatus error, isGuestLogin"+isGuestLogin+", status not has");
                            }
                        } else {
                            // The server's errmsg is added to the error text for non-zero results.
                            cb.onError("getPkgStatus error, isGuestLogin"+isGuestLogin+", result="+result+", msg="+rsp.errmsg.get());
                        }
                    } else {
                        cb.onError("getPkgStatus error, isGuestLogin"+isGuestLogin+",  result not has");
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    cb.onError("getPkgStatus parse error, isGuestLogin"+isGuestLogin+",  e="+e.toString());
                }
            }
        }).onError(new OnCsError() {
            @Override
            public void onError(int i, String s) {
                cb.onError("getPkgStatus csError, isGuestLogin"+isGuestLogin+",  code="+i+",msg="+s);
            }
        }).send(req.toByteArray());
    }


    /**
     * Subcommand 3. On result 0 with status present, the status is passed as errNo, together with
     * errmsg and the pre_goods_info list, so callers must inspect errNo even on success.
     */
    public static void receivePkg(final String goodsPkgId, final String gtoken, final ReceivePkgCallback cb) {
        if (cb == null) {
            return;
        }
        NewUserGiftPkg.RecGoodsPkgReq req = new NewUserGiftPkg.RecGoodsPkgReq();
        req.buz_type.set(sBuzType);
        req.goods_pkg_id.set(goodsPkgId);
        req.gtoken.set(gtoken);
        new CsTask().cmd(1136).subcmd(3).onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] bytes) {
                NewUserGiftPkg.RecGoodsPkgRsp res = new NewUserGiftPkg.RecGoodsPkgRsp();
                try {
                    res.mergeFrom(bytes);
                    if (res.result.has()) {
                        int result = res.result.get();
                        if (result == 0) {
                            if (res.status.has()) {
                                cb.onSuccess(res.status.get(), res.errmsg.get(), res.pre_goods_info.get());
                            } else {
                                cb.onError("receivePkg, status not has");
                            }
                        } else {
                            cb.onError("receivePkg, result="+result+", msg="+res.errmsg.get());
                        }
                    } else {
                        cb.onError("receivePkg, result not has");
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    cb.onError("receivePkg error, e="+e.toString());
                }
            }
        }).onError(new OnCsError() {
            @Override
            public void onError(int i, String s) {
                cb.onError("receivePkg csError,  code="+i+",msg="+s);
            }
        }).send(req.toByteArray());
    }


    /**
     * Subcommand 2. Unlike the other calls, missing status fields do not cause an error.
     */
    public static void getPkgInfo(final String goodsPkgId, final String gtoken, final GetPkgInfoCallback cb) {
        if (cb == null) {
            return;
        }
        NewUserGiftPkg.GetGoodsPkgReq req = new NewUserGiftPkg.GetGoodsPkgReq();
        req.buz_type.set(sBuzType);
        req.gtoken.set(gtoken);
        req.goods_pkg_id.set(goodsPkgId);

        new CsTask().cmd(1136).subcmd(2).onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] bytes) {
                NewUserGiftPkg.GetGoodsPkgRsp res = new NewUserGiftPkg.GetGoodsPkgRsp();
                try {
                    res.mergeFrom(bytes);
                    if (res.result.has()) {
                        int result = res.result.get();
                        if(result == 0) {
                            // Each value stays -1 when its field is absent; for example, a reply
                            // with only pkgStatus 2 delivers status -1 and pkgStatus 2.
                            int status = -1;
                            int pkgStatus = -1;
                            if (res.status.has()) {
                                status = res.status.get();
                            }
                            if (res.pkgStatus.has()) {
                                pkgStatus = res.pkgStatus.get();
                            }
                            // goods_info is passed as returned and may be empty.
                            cb.onSuccess(status, pkgStatus, res.goods_info.get());
                        } else {
                            cb.onError("result="+result+", msg="+res.errmsg.get());
                        }
                    } else {
                        cb.onError("getPkgInfo, result not has");
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    cb.onError("receivePkg error, e="+e.toString());
                }
            }
        }).onError(new OnCsError() {
            @Override
            public void onError(int i, String s) {
                cb.onError("getPkgInfo csError,  code="+i+",msg="+s);
            }
        }).send(req.toByteArray());
    }

}
