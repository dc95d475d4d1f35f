/*
 * Sends protobuf requests over TIMIntManager and tracks whether the channel has been created.
 * sendPb wraps the caller's nano message in a wnshead.ForwardReq stamped with ticket, app-version
 * and device data, then sends it under a "proxy.0xCMD_0xSUB" command. The reply is unwrapped,
 * gunzipped when marked, and parsed; failures go to the handler and successes go to the registered
 * request listeners. Subclasses must set nowChannelConfig, ticketService and ssoProxy and call
 * onLoad before sending. They report the creation outcome through onFinalSucceed or onFinalFail,
 * which drain the queued create listeners on the main thread.
 */
package com.tencent.falco.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.IRequestListener;
import com.tencent.falco.base.IRequestSender;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.base.RequestError;
import com.tencent.falco.base.config.NowChannelConfig;
import com.tencent.falco.base.context.FalcoContext;
import com.tencent.falco.channel.monitor.MonitorHelper;
import com.tencent.falco.channel.WebServiceSSO.SSOCallback;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.falco.observable.ObManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.timint.TIMIntManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseChannelService extends PushReceiver implements IChannelService {
    /**
     * Shared by every instance and seeded with the current time in milliseconds, so numbering
     * starts from a large time-based value; in the code here each sendPb takes one value for log
     * correlation only.
     */
    protected static long channelSeq = System.currentTimeMillis();

    /**
     * Must be assigned before sendPb, which reads clientType and MonitorID_SendFail from it.
     */
    protected NowChannelConfig nowChannelConfig;
    /**
     * Created in onLoad on the application's main looper.
     */
    Handler mUIHandler;
    static final Logger logger = LoggerFactory.getLogger("falco.channel");
    /**
     * Static cache of the telephony device ID shared by all instances; it stays null until a
     * lookup returns a value, so a failed lookup is retried on the next getDeviceID call.
     */
    static String mDeviceId = null;
    private FalcoContext falcoContext;
    int falcoID;

    int imsdkAppId;
    /**
     * Used as the prefix of every command string built in sendPb, so it must be set before
     * sending.
     */
    String ssoProxy;
    Context context;
    /**
     * Supplies the A2, UID, tiny ID, ticket type and skey for each forwarded request; it must be
     * set before sendPb.
     */
    ITicketService ticketService;
    /**
     * 渠道连接创建过程状态
     */
    enum ChannelState {
        Not_Started,
        Failed,
        Busy,
        Succeed
    }

    /**
     * 记录启动状态和监听器
     */
    private int mErrCode;
    private String mErrMsg;
    /**
     * Holds create listeners waiting for a result; the list is emptied on the main thread after
     * onFinalSucceed or onFinalFail notifies them.
     */
    private List<IChannelService.OnCreateChannel> mTempChannelListeners = new ArrayList<>();
    /**
     * Filled by addChannelKickOffListener and kept protected so that subclasses can reach the
     * listeners.
     */
    protected List<IChannelService.OnKickOffChannel> mKickoffListeners = new ArrayList<>();

    /**
     * Written by onFinalSucceed and onFinalFail and read by addChannelCreateListener.
     */
    ChannelState mChannelState = ChannelState.Not_Started;

    /**
     * Holds the per-request observers, filled by addRequestListener and notified by
     * notifyRequestSucceed and notifyRequestError.
     */
    private ObManager<IRequestListener.RequestListener> obManager = new ObManager<>();

    @Override
    public void onLoad(FalcoContext falcoContext) {
        // Runs the PushReceiver load first; falcoContext must be non-null, because it is
        // dereferenced right after this call.
        super.onLoad(falcoContext);
        this.falcoContext = falcoContext;
            this.falcoID = falcoContext.getFalcoID();

        this.context = falcoContext.getApplicationContext();
        mUIHandler = new Handler(context.getMainLooper());
    }

    @Override
    public void onUnload() {
        super.onUnload();
    }

    @Override
    public void addChannelKickOffListener(IChannelService.OnKickOffChannel listener) {
        mKickoffListeners.add(listener);
    }

    /**
     * Forwards the message to the backend and parses the reply into a new msgClz instance; if
     * msgClz cannot be instantiated reflectively, the reply fails with code 2 or 3.
     */
    @Override
    public <ReqType extends MessageNano, RspType extends MessageNano> void sendPb(
            final int cmd,
            final int subCmd,
            final ReqType message,
            final Class<RspType> msgClz,
            final IRequestSender.RequestHandler<RspType> listener) {
        wnshead.ForwardReq req = new wnshead.ForwardReq();
        // The fields below read nowChannelConfig, ticketService and falcoContext, so all three
        // must be set before any call.
        req.platform.set(nowChannelConfig.clientType);
        req.a2.set(ticketService.getA2());
        // The caller's message is serialized into busi_buf; onSuccess reverses this by reading
        // busi_buf from the response.
        req.busi_buf.set(ByteStringMicro.copyFrom(MessageNano.toByteArray(message)));
        req.version.set(falcoContext.getAppEnvironment().getAppVersionName());
        req.version_code.set(falcoContext.getAppEnvironment().getAppVersionCode());
        req.uid.set(ticketService.getUID());
        req.tinyid.set(ticketService.getTinyID());
        // Stream type 1 is sent here, and a reply that also carries stream type 1 is gunzipped
        // before parsing.
        req.stream_type.set(1);
        req.client_id.set(ByteStringMicro.copyFromUtf8(getDeviceID()));
        // A value of 1 selects the test environment; any other environment sends 0.
        req.target_env.set(falcoContext.getAppEnvironment().isTestEnv() ? 1 : 0);
        // The ticket type is shifted by one, so type 0 is sent as 1.
        req.original_id_type.set(ticketService.getTicketType() + 1);
        req.original_id.set(String.valueOf(ticketService.getUID()));
        req.original_key.set(ticketService.getSkey());
        // For ssoProxy "proxy", cmd 4660 and subCmd 1, this yields "proxy.0x1234_0x1".
        String cmd_subcmd = String.format(Locale.ENGLISH, "%s.0x%x_0x%x", ssoProxy, cmd, subCmd);
        // The post-increment gives this request the current value and advances the counter for the
        // next request.
        final long seq = channelSeq++;

        logger.info("send seq {} {}", seq, cmd_subcmd);

        TIMIntManager.getInstance().request(cmd_subcmd, req.toByteArray(), new TIMValueCallBack<byte[]>() {
            @Override
            public void onError(int errCode, String msg) {
                // A zero monitor ID disables the failure count; this path runs for transport
                // errors and also for the business errors and bad buffers that onSuccess routes
                // here.
                if (nowChannelConfig.MonitorID_SendFail != 0) {
                    MonitorHelper.send(String.valueOf(nowChannelConfig.MonitorID_SendFail));
                }
                logger.error("recv seq{} fail, {}, {}", seq, errCode, msg);
                RequestError error = new RequestError();
                error.code = errCode;
                error.msg = msg;

                listener.onFail(error);
            }

            @Override
            public void onSuccess(byte[] data) {
                wnshead.ForwardRsp rsp = new wnshead.ForwardRsp();
                try {
                    rsp.mergeFrom(data);
                    // A non-zero business code is handled like a transport error, including the
                    // monitor count and the handler's onFail.
                    if (rsp.busi_error_code.get() != 0) {
                        logger.error("recv seq{} error, code {}, msg {}", seq, rsp.busi_error_code.get(), rsp.busi_error_msg.get());
                        onError(rsp.busi_error_code.get(), rsp.busi_error_msg.get());
                    } else {
                        logger.error("recv seq{} succeed, size {}", seq, data.length);
                        byte[] bytes = rsp.busi_buf.get().toByteArray();
                        // Decompression runs only when the server marks the buffer as stream type
                        // 1; a GZip failure becomes a null buffer instead of an exception.
                        if (rsp.stream_type.has() && rsp.stream_type.get() == 1) {
                            try {
                                bytes = GZipUtil.decompress(bytes);
                            } catch (Exception e) {
                                bytes = null;
                            }
                        }
                        // A null buffer here means decompression failed, and it is reported as
                        // code -1.
                        if (bytes == null) {
                            onError(-1, "Server error, business buffer invalid");
                        } else {
                            RspType response = msgClz.newInstance();
                            // A body that is not valid for RspType raises the nano parse
                            // exception, which is reported as code 4.
                            MessageNano.mergeFrom(response, bytes);
                            notifyRequestSucceed(cmd, subCmd, response, listener);
                        }
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    // Local decode failures map to fixed codes 1 to 4 and go straight to the
                    // handler without the failure monitor, unlike the onError path; code 1 covers
                    // a malformed ForwardRsp envelope.
                    RequestError error = new RequestError();
                    error.code = 1;
                    error.msg = e.getLocalizedMessage();
                    listener.onFail(error);
                } catch (InstantiationException e) {
                    RequestError error = new RequestError();
                    error.code = 2;
                    error.msg = e.getLocalizedMessage();
                    listener.onFail(error);
                } catch (IllegalAccessException e) {
                    RequestError error = new RequestError();
                    error.code = 3;
                    error.msg = e.getLocalizedMessage();
                    listener.onFail(error);
                } catch (InvalidProtocolBufferNanoException e) {
                    RequestError error = new RequestError();
                    error.code = 4;
                    error.msg = e.getLocalizedMessage();
                    listener.onFail(error);
                }
            }
        });
    }

    private <Req extends MessageNano> void notifyBeforeRequest(int cmd, int subCmd, Req req) {
        for (IRequestListener.RequestListener rawItem : obManager.getObservers()) {
            if (rawItem instanceof IRequestListener.FullRequestListener) {
                ((IRequestListener.FullRequestListener) rawItem).onBeforeSend(cmd, subCmd, req);
            }
        }
    }

    <Rsp extends MessageNano> void notifyRequestSucceed(int cmd, int subCmd, Rsp rsp, IRequestSender.RequestHandler<Rsp> handler) {
        // Each registered observer receives the response along with its command pair, in the order
        // obManager returns them.
        for (IRequestListener.RequestListener rawItem : obManager.getObservers()) {
            rawItem.onSucceed(cmd, subCmd, rsp);
        }
    }

    <Req extends MessageNano, Rsp extends MessageNano> void notifyRequestError(int cmd, int subCmd, Req req, RequestError error, IRequestSender.RequestHandler<Rsp> handler) {
        // Each registered observer is told of the failure together with the original request and
        // its command pair.
        for (IRequestListener.RequestListener rawItem : obManager.getObservers()) {
            rawItem.onFail(cmd, subCmd, req, error);
        }
    }

    @Override
    public void addChannelCreateListener(IChannelService.OnCreateChannel listener) {
        // A listener added after a result is answered immediately on the calling thread, while one
        // added before a result is queued for onFinalSucceed or onFinalFail.
        if (mChannelState == ChannelState.Failed) {
            listener.onFail(mErrCode, mErrMsg);
        } else if (mChannelState == ChannelState.Succeed) {
            listener.onSucceed();
        } else {
            mTempChannelListeners.add(listener);
        }
    }

    @Override
    public void addRequestListener(IRequestListener.RequestListener listener) {
        // Observers registered here receive the success and error notifications for every request
        // this service sends.
        obManager.addObserverHoldByWeakReference(listener);
    }

    @Override
    public void removeRequestListener(IRequestListener.RequestListener listener) {
        obManager.removeObserverHoldByWeakReference(listener);
    }

    /**
     * Marks the channel as created and, on the main thread, calls each queued create listener once
     * before emptying the queue.
     */
    void onFinalSucceed() {
        logger.info("onFinalSucceed");
        // The state is set before the post, so listeners added in the meantime are answered
        // directly instead of being queued.
        mChannelState = ChannelState.Succeed;
        Handler mUIHandler;
        mUIHandler = new Handler(Looper.getMainLooper());
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IChannelService.OnCreateChannel item : mTempChannelListeners) {
                    item.onSucceed();
                }
                mTempChannelListeners.clear();
            }
        });
    }

    /**
     * Records the error and resets the state to Not_Started, so listeners added afterwards are
     * queued for a later attempt instead of receiving this error; queued listeners get the code
     * and message on the main thread.
     */
    void onFinalFail(final int code, final String msg) {
        logger.error("onFinalFail code={} msg={}", code, msg);
        mChannelState = ChannelState.Not_Started;
        mErrCode = code;
        mErrMsg = msg;
        Handler mUIHandler;
        mUIHandler = new Handler(Looper.getMainLooper());
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IChannelService.OnCreateChannel item : mTempChannelListeners) {
                    item.onFail(code, msg);
                }
                // The list is cleared after the loop so that each queued listener is notified only
                // once.
                mTempChannelListeners.clear();
            }
        });
    }

    /**
     * This is the transport hook for subclasses: they send the command string and bytes and report
     * the result through the callback.
     */
    protected abstract void sendToSSO(String cmd_subcmd, byte[] data, SSOCallback callback);

    /**
     * Returns the telephony device ID, or "unknown" when it cannot be read; sendPb places this
     * value in client_id.
     */
    public String getDeviceID() {
        if (mDeviceId == null) {
            // Any failure, such as a SecurityException when the phone permission is missing, is
            // swallowed and leaves the cache null.
            try {
                TelephonyManager tm = (TelephonyManager) falcoContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                mDeviceId = tm.getDeviceId();
            } catch (Exception e) {

            }
        }
        // "unknown" is returned but not cached, so the next call tries the lookup again.
        if (mDeviceId == null) {
            return "unknown";
        }
        return mDeviceId;


    }


}
