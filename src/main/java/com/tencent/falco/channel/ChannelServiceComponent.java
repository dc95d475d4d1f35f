/*
 * Connects the app to an IM SDK: it configures and initializes the SDK from a channel config, logs
 * a user in and out, sends and receives plain text messages, and forwards binary business requests
 * through a proxy command, unwrapping their responses. onLoad must run first, because setConfig
 * reads the context that onLoad stores. setConfig must run before logging in or sending, since
 * those read the config, app id and proxy it sets. createChannel stores the ticket service that
 * forwarded requests and the lazily built web SSO client later read. SDK callbacks are handed to
 * registered listeners, and kick-off and request results are posted to the inherited UI handler.
 */
package com.tencent.falco.channel;

import android.os.Environment;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.IBinaryLegacyRequestSender;
import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.IConfigService;
import com.tencent.falco.base.IMessageService;
import com.tencent.falco.base.IRequestSender;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.base.RequestError;
import com.tencent.falco.base.config.NowChannelConfig;
import com.tencent.falco.base.context.FalcoContext;
import com.tencent.falco.channel.monitor.MonitorHelper;
import com.tencent.falco.channel.WebServiceSSO.SSOCallback;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.timint.TIMIntManager;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChannelServiceComponent extends BaseChannelService implements IBinaryLegacyRequestSender, IConfigService<NowChannelConfig>, IMessageService {
    /**
     * The logger name is the base service logger's name plus .imsdkSSO, so this class logs as a
     * child of that logger.
     */
    private static final Logger logger = LoggerFactory.getLogger(BaseChannelService.logger.getName() + ".imsdkSSO");
    FalcoContext falcoContext;
    ExecutorService threadPoolForConsumer;
    Logger mLogger;
    ConcurrentLinkedQueue<SendTask> sendTasks = new ConcurrentLinkedQueue<SendTask>();
    /**
     * A concurrent queue lets add and remove calls run while onNewMessages iterates over the
     * listeners, without a ConcurrentModificationException.
     */
    ConcurrentLinkedQueue<MessageListener> messageListeners = new ConcurrentLinkedQueue<MessageListener>();
    private WebServiceSSO webServiceSSO;
    /**
     * Reacts to SDK account status events. A forced offline notifies every non-null kick-off
     * listener with code 0 and a fixed message, while an expired signature is only logged.
     */
    private TIMUserStatusListener mUserStatusListener = new TIMUserStatusListener() {
        @Override
        public void onForceOffline() {
            logger.info("channel is force offline");
            for (IChannelService.OnKickOffChannel temp : mKickoffListeners) {
                if (temp != null) {
                    // Each listener is called through the UI handler, so onKickOff runs on that
                    // handler's thread rather than on the SDK callback thread.
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            temp.onKickOff(0, "该账号已在其它设备登录");
                        }
                    });
                }
            }
        }

        @Override
        public void onUserSigExpired() {
            logger.info("channel expired!");
        }
    };

    /**
     * Picks the test or production app id and proxy by the app environment, then initializes the
     * SDK with them. It must follow onLoad, since falcoContext is read here. Each call runs init
     * again and adds one more message listener.
     */
    @Override
    public void setConfig(NowChannelConfig nowChannelConfig) {
        this.nowChannelConfig = nowChannelConfig;
        if (falcoContext.getAppEnvironment().isTestEnv()) {
            imsdkAppId = nowChannelConfig.IMSDK_AppID_Test;
            ssoProxy = nowChannelConfig.ssoProxy_Test;
        } else {
            imsdkAppId = nowChannelConfig.IMSDK_AppID;
            ssoProxy = nowChannelConfig.ssoProxy;
        }

        logger.info("initIMSDK imsdkAppId={} proxy={}", imsdkAppId, ssoProxy);
        TIMSdkConfig timSdkConfig = new TIMSdkConfig(imsdkAppId);
        // 禁用自动crash 上报
        timSdkConfig.enableCrashReport(false);
        TIMUserConfig userConfig = new TIMUserConfig();
        // The extension wraps userConfig, so the status listener and the disabled recent-contact
        // list set on ext travel with what setUserConfig receives.
        TIMUserConfigMsgExt ext = new TIMUserConfigMsgExt(userConfig);
        ext.setUserStatusListener(mUserStatusListener);
        ext.enableRecentContact(false);
        timSdkConfig.enableLogPrint(true);
        // The configured log path is appended to the external storage root; e.g. root /sdcard and
        // logPath /app/log give /sdcard/app/log. An empty or null logPath leaves the SDK's own log
        // path.
        if(!TextUtils.isEmpty(nowChannelConfig.logPath)){
            timSdkConfig.setLogPath(Environment.getExternalStorageDirectory().getAbsolutePath() +nowChannelConfig.logPath);
        }
        TIMManager.getInstance().init(context, timSdkConfig);
        TIMManager.getInstance().setUserConfig(ext);
        // Sets the 5000 ms timeout for TIMIntManager.request, which send(int, int, ...) uses for
        // forwarded requests.
        TIMIntManager.getInstance().setReqTimeout(5000);
        // Only text elements are forwarded. Each one becomes a separate onMsgCome call on every
        // listener, with the sender, the conversation peer and the text, so a message with two
        // text elements notifies each listener twice.
        TIMManager.getInstance().addMessageListener(new TIMMessageListener() {
            //消息监听器
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {//消息监听回调
                logger.info("get list size " + list.size());
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    TIMMessage message = (TIMMessage) iterator.next();
                    logger.info("get element  " + message.getConversation().getPeer());
                    // With no listeners the loop stops at the current message, so the rest of the
                    // batch is not even logged.
                    if (messageListeners.isEmpty()) {
                        break;
                    }
                    String convPeer = message.getConversation().getPeer();
                    for (int i = 0; i < message.getElementCount(); ++i) {
                        TIMElem element = message.getElement(i);
                        if (element instanceof TIMTextElem) {
                            TIMTextElem textElem = (TIMTextElem) element;
                            for (MessageListener temp : messageListeners) {
                                temp.onMsgCome(message.getSender(), convPeer, textElem.getText());
                            }

                        }
                    }
                }
                // Returning false leaves the batch unconsumed, so other SDK message listeners,
                // such as the one PushReceiver registers, still receive it.
                return false;
            }
        });
    }

    @Override
    public NowChannelConfig getConfig() {
        return nowChannelConfig;
    }

    /**
     * Sends msg as a single text element in a one-to-one conversation with peer id. Results are
     * only logged, so the caller gets no success or failure signal. A null id throws before
     * anything is built.
     */
    @Override
    public void send(final String id, final String msg) {
        if (id == null) {
            throw new RuntimeException("send msg with null id");
        }
        TIMMessage timMessage = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(msg);
        timMessage.addElement(elem);
        TIMConversation c2cConversation = TIMManager.getInstance().getConversation(
                TIMConversationType.C2C,    //会话类型：单聊
                id);//会话ID
        c2cConversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
                logger.error("send msg to {} error, msg: ", id, msg);
            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                logger.info("send msg to {}, onSuccess", id);
            }
        });
    }

    /**
     * Adding a listener that is already present, as judged by equals, throws instead of letting
     * each message be delivered to it twice.
     */
    @Override
    public void addMsgComeListener(MessageListener listener) {
        if (messageListeners.contains(listener)) {
            throw new RuntimeException("重复添加消息监听器");
        }
        messageListeners.add(listener);
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    @Override
    public void removeMsgComeListener(MessageListener listener) {
        if (messageListeners.contains(listener)) {
            messageListeners.remove(listener);
        }
    }

    @Override
    public void onLoad(FalcoContext falcoContext) {
        this.falcoContext = falcoContext;
        super.onLoad(falcoContext);

        threadPoolForConsumer = Executors.newFixedThreadPool(2);
        // Errors from forwarded requests in send(int, int, ...) go to this logger from the log
        // service, not to the static one.
        mLogger = this.falcoContext.getLogService().getLogger("falco.channel");
    }

    /**
     * Logs in with the ticket's tiny id and IM signature and marks the channel Busy until the SDK
     * calls back. The callback is registered first, so the inherited onFinalSucceed or onFinalFail
     * can reach it. The ticket service is kept for later forwarded requests and for the web SSO
     * client.
     */
    @Override
    public void createChannel(ITicketService ticketService, IChannelService.OnCreateChannel channel) {
        // Only the first three characters of the signature are logged, e.g. abcdef is logged as
        // abc; a signature of two characters or fewer is logged whole.
        logger.info("createChannel uid={} userSig={} callback={}", ticketService.getTinyID(), ticketService.getIMSDKSig().length() > 2 ? ticketService.getIMSDKSig().substring(0, 3) : ticketService.getIMSDKSig(), channel);
        addChannelCreateListener(channel);
        mChannelState = ChannelState.Busy;
        this.ticketService = ticketService;

        TIMManager.getInstance().login(String.valueOf(ticketService.getTinyID()),
                ticketService.getIMSDKSig(),
                new TIMCallBack() {//回调接口
                    @Override
                    public void onError(int code, String desc) {
                        onFinalFail(code, desc);
                    }

                    @Override
                    public void onSuccess() {//登录成功
                        onFinalSucceed();
                    }
                });
    }

    /**
     * 用户登录
     */
    @Override
    public void createChannel(String uid, String userSig, ITicketService ticketService, final IChannelService.OnCreateChannel channel) {
        // Same login flow as the ticket-based overload, but it takes an explicit uid and
        // signature. When the total-monitor id is non-zero it also reports the attempt; a zero id
        // turns this report off.
        if (nowChannelConfig.MonitorID_ChannelCreateTotal != 0) {
            MonitorHelper.send(String.valueOf(nowChannelConfig.MonitorID_ChannelCreateTotal));
        }
        addChannelCreateListener(channel);
        mChannelState = ChannelState.Busy;
        this.ticketService = ticketService;

        // The uid is already a String, so String.valueOf passes it through unchanged, and a null
        // uid becomes the text null.
        TIMManager.getInstance().login(String.valueOf(uid), userSig, new TIMCallBack() {//回调接口
            @Override
            public void onError(int code, String desc) {//登录失败
                if (nowChannelConfig.MonitorID_ChannelCreateTotal != 0) {
                    MonitorHelper.send(String.valueOf(nowChannelConfig.MonitorID_ChannelCreateFail));
                }

                onFinalFail(code, desc);
            }

            @Override
            public void onSuccess() {//登录成功
                onFinalSucceed();
            }
        });
    }

    /**
     * Logs out of the SDK and reports the result to the given callback. Success resets the state
     * to Not_Started; failure sets it to Failed.
     */
    @Override
    public void closeChannel(IChannelService.OnDestroyChannel onDestroyChannel) {
        logger.info("closeChannel onDestroyChannel={}", onDestroyChannel);
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                mChannelState = ChannelState.Failed;
                onDestroyChannel.onFail(i, s);
            }

            @Override
            public void onSuccess() {
                mChannelState = ChannelState.Not_Started;
                onDestroyChannel.onSucceed();
            }
        });
    }

    /**
     * 发送SSO请求
     *
     * @param cmd         命令字
     * @param data        Protobuf object in bytes
     * @param ssoCallback
     */
    @Override
    protected void sendToSSO(String cmd, final byte[] data, final SSOCallback ssoCallback) {
        // Built once, on first use, from the app id and the ticket service current at that moment.
        // Later calls reuse it even if the ticket changes, so createChannel must have set
        // ticketService before the first SSO send.
        if (webServiceSSO == null) {
            webServiceSSO = new WebServiceSSO(imsdkAppId, 0, imsdkAppId + "", ticketService.getTinyID(), ticketService.getIMSDKSig(), 0, "https://test.tim.qq.com/v4/");
        }

        logger.info("sendToSSO with web sso cmd={} ssoCallback={}", cmd, ssoCallback);

        webServiceSSO.send(cmd, data, ssoCallback);
    }


    /**
     * Runs the base class handling first, then delivers the response to the listener on the UI
     * handler's thread.
     */
    @Override
    <Rsp extends MessageNano> void notifyRequestSucceed(int retCode, int bizCode, final Rsp rsp, final IRequestSender.RequestHandler<Rsp> listener) {
        super.notifyRequestSucceed(retCode, bizCode, rsp, listener);

        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSucceed(rsp);
            }
        });

    }


    /**
     * As with success, the base handling runs first, then onFail with the same RequestError is
     * posted to the UI thread.
     */
    @Override
    <Req extends MessageNano, Rsp extends MessageNano> void notifyRequestError(int retCode, int bizCode, Req req, final RequestError requestError, final IRequestSender.RequestHandler<Rsp> listener) {
        super.notifyRequestError(retCode, bizCode, req, requestError, listener);

        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(requestError);
            }
        });

    }


    /**
     * Wraps bytes in a ForwardReq that carries the ticket's credentials and the app version, sends
     * it to the proxy command for cmd and subCmd, and unwraps the ForwardRsp into business bytes
     * for onCallback. Null bytes send nothing and never call onCallback. Every failure passes
     * false as the third onFail argument.
     */
    @Override
    public void send(final int cmd, final int subCmd, byte[] bytes, final OnCallback onCallback) {
        if (bytes != null) {
            wnshead.ForwardReq forwardReq = new wnshead.ForwardReq();
            forwardReq.platform.set(nowChannelConfig.clientType);
            forwardReq.a2.set(ticketService.getA2());
            forwardReq.busi_buf.set(ByteStringMicro.copyFrom(bytes));
            forwardReq.version.set(falcoContext.getAppEnvironment().getAppVersionName());
            forwardReq.version_code.set(falcoContext.getAppEnvironment().getAppVersionCode());
            forwardReq.uid.set(ticketService.getUID());
            forwardReq.tinyid.set(ticketService.getTinyID());
            // The request is sent with stream_type 1. On the response side, stream_type 1 is what
            // triggers gzip decompression below.
            forwardReq.stream_type.set(1);
            forwardReq.client_id.set(ByteStringMicro.copyFromUtf8(getDeviceID()));
            // target_env is 1 in the test environment and 0 otherwise.
            forwardReq.target_env.set(falcoContext.getAppEnvironment().isTestEnv() ? 1 : 0);
            // The ticket type is sent offset by one, e.g. ticket type 0 goes out as 1.
            forwardReq.original_id_type.set(ticketService.getTicketType() + 1);
            forwardReq.original_id.set(String.valueOf(ticketService.getOriginalQQ()));
            forwardReq.original_key.set(ticketService.getSkey());

            // Builds the proxy command as proxy.0x<cmd>_0x<subCmd> in lowercase hex; e.g. proxy p,
            // cmd 18 and subCmd 26 give p.0x12_0x1a. Locale.ENGLISH keeps the formatting
            // independent of the device locale.
            final String proxyCmd = String.format(Locale.ENGLISH, "%s.0x%x_0x%x", ssoProxy, cmd, subCmd);

            logger.info("send " + proxyCmd);
            TIMIntManager.getInstance().request(proxyCmd, forwardReq.toByteArray(), new TIMValueCallBack<byte[]>() {
                @Override
                public void onError(int i, String s) {
                    mLogger.error("send " + nowChannelConfig.ssoProxy + ".0x" + Integer.toHexString(cmd) + "_0x" + Integer.toHexString(subCmd) + ", error " + i + ", msg " + s);
                    // A zero monitor id turns off the failure report.
                    if (nowChannelConfig.MonitorID_SendFail != 0) {
                        MonitorHelper.send(String.valueOf(nowChannelConfig.MonitorID_SendFail));
                    }
                    if (onCallback != null) {
                        onCallback.onFail(i, s, false);
                    }
                }

                @Override
                public void onSuccess(byte[] bytes) {
                    wnshead.ForwardRsp forwardRsp = new wnshead.ForwardRsp();
                    try {
                        forwardRsp.mergeFrom(bytes);
                        // A non-zero business error code is passed to the caller with the server's
                        // message, and the business buffer is not read.
                        if (forwardRsp.busi_error_code.get() != 0) {
                            mLogger.error("send " + nowChannelConfig.ssoProxy + ".0x" + Integer.toHexString(cmd) + "_0x" + Integer.toHexString(subCmd) + ", error " + forwardRsp.busi_error_code.get() + ", msg " + forwardRsp.busi_error_msg.get());
                            if (onCallback != null) {
                                onCallback.onFail(forwardRsp.busi_error_code.get(), forwardRsp.busi_error_msg.get(), false);
                            }
                            return;
                        }

                        byte[] rsp = forwardRsp.busi_buf.get().toByteArray();
                        // Decompression runs only when stream_type is present and equals 1; any
                        // other value passes the buffer through unchanged. A decompression failure
                        // leaves rsp null.
                        if (forwardRsp.stream_type.has()) {
                            if (forwardRsp.stream_type.get() == 1) {
                                try {
                                    rsp = GZipUtil.decompress(rsp);
                                } catch (Exception e) {
                                    rsp = null;
                                }
                            }
                        }

                        if (rsp == null) {
                            // Goes through the transport error path, so it is logged, counted and
                            // reported to the caller with code -1.
                            onError(-1, "Server error, business buffer invalid");
                        } else if (onCallback != null) {
                            onCallback.onSucceed(rsp);
                        }
                    } catch (InvalidProtocolBufferMicroException e) {
                        if (onCallback != null) {
                            onCallback.onFail(-1, e.getLocalizedMessage(), false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Marks message as read in its conversation, then returns the text of its first text element,
     * or an empty string if it has none; later text elements are ignored.
     */
    public static String transferTextMessage(final TIMMessage message) {
        TIMConversation timConversation = message.getConversation();
        TIMConversationExt timConversationExt = new TIMConversationExt(timConversation);
        timConversationExt.setReadMessage(message, null);
        long num = message.getElementCount();
        for (int i = 0; i < num; ++i) {
            TIMElem ele = message.getElement(i);
            if (ele instanceof TIMTextElem) {
                return ((TIMTextElem) ele).getText();
            }
        }
        return "";
    }

    /**
     * Bundles one SSO send's command, payload and callback so they can be held together in
     * sendTasks.
     */
    class SendTask {
        public String cmd;
        public byte[] bytes;
        public SSOCallback ssoCallback;

        public SendTask(String cmd, byte[] sendByte, SSOCallback ssoCallback) {
            this.cmd = cmd;
            this.bytes = sendByte;
            this.ssoCallback = ssoCallback;
        }
    }


}
