/*
 * Queries the server for config values by index id and hands each returned pair to one listener.
 * Callers chain addItem once per index, set the listener with onRecv, and then call send. send
 * fills in the account, business, client and device fields and sends the request as a CsTask.
 * Errors and timeouts go through the same onSwitch callback, with the error code or -1 in the
 * index slot.
 */
package com.tencent.now.app.switchsvr;

import android.os.Build;

import com.tencent.component.utils.AppConfig;
import com.tencent.config.CommonConfigDataProto;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

/**
 * 获取服务器控制参数
 *
 */
public class SwitchSvrEx {

    /**
     * Index ids that callers can pass to addItem.
     */
    public static final int Android_MediaCapture_interval = 1008;
    public static final int Android_MediaRole_Switch = 1009;


    /**
     * Keys pile up across addItem calls and are never cleared, so a second send repeats every key
     * added so far.
     */
    CommonConfigDataProto.UserConfigDataReq request;
    private ISwitchResult mSwitchResultListener;

    public interface ISwitchResult {
        void onSwitch(int index, String value);
    }

    public SwitchSvrEx() {
        request = new CommonConfigDataProto.UserConfigDataReq();
    }

    /**
     * Appends one key with no duplicate check and returns this for chaining.
     */
    public SwitchSvrEx addItem(int IndexId){
        CommonConfigDataProto.CommonKV commonKV = new CommonConfigDataProto.CommonKV();
        commonKV.indexId.set(IndexId);
        request.keys.add(commonKV);
        return this;
    }


    /**
     * Holds one listener; a later call replaces the earlier one. The callbacks read the field when
     * they fire, so it must be set before a reply arrives.
     */
    public SwitchSvrEx onRecv(ISwitchResult switchResult){
        mSwitchResultListener = switchResult;
        return this;

    }

    public void send(){
        // The uid is read at send time; the reply is later checked against the account uid read
        // again at that moment.
        request.uid.set(AppRuntime.getAccount().getUid());
        request.buzId.set(122051520);
        request.clientType.set(AppConfig.getClientType());
        request.version.set(AppConfig.getVersionCode());
        request.deviceType.set(android.os.Build.MODEL);

        final CsTask task_ = new CsTask();
        task_.cmd(20740).subcmd(1).onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] data)
            {
                CommonConfigDataProto.UserConfigDataRsp rsp_ = new CommonConfigDataProto.UserConfigDataRsp();
                try {
                    rsp_.mergeFrom(data);
                    // Pairs are delivered only when the result is 0 and the reply's uid and
                    // business id match the request; any other reply is dropped without calling
                    // the listener.
                    if(rsp_.result.get() == 0
                            && rsp_.uid.get() == AppRuntime.getAccount().getUid()
                            && rsp_.buzId.get() == 122051520)
                    {
                        // onSwitch is called once per returned pair, in reply order.
                        for(CommonConfigDataProto.CommonKV kv:
                                rsp_.datas.get())
                        {
                            if(mSwitchResultListener != null)
                            {
                                mSwitchResultListener.onSwitch(kv.indexId.get(),
                                        kv.value.get());
                            }
                        }
                    }

                } catch (InvalidProtocolBufferMicroException e) {
                    // A reply that fails to parse is only printed; the listener is not called.
                    e.printStackTrace();
                }
            }
        }).onError(new OnCsError() {
            @Override
            public void onError(int err, String msg)
            {
                if(mSwitchResultListener != null)
                {
                    // On error, err takes the index slot and msg the value slot, so listeners must
                    // tell these apart from config results by value.
                    mSwitchResultListener.onSwitch(err,
                            msg);
                }
            }
        }).onTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout()
            {
                if(mSwitchResultListener != null)
                {
                    // A timeout is reported as index -1 with the value "timeout".
                    mSwitchResultListener.onSwitch(-1,
                            "timeout");
                }
            }
        }).send(request.toByteArray());

    }
}
