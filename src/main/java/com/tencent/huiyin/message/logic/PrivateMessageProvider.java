/*
 * Serves one-to-one chat history for a peer given by a numeric uid, which it turns into the C2C
 * conversation identifier on each call. Local history is read and deleted asynchronously through
 * the SDK's conversation extension. Loaded messages pass through MessageTransferUtil.transfer
 * before reaching the caller. A successful delete also notifies ChatMessageCenter, and the
 * singleton lifecycle hooks do nothing.
 */
package com.tencent.huiyin.message.logic;

import android.content.Context;

import com.tencent.falco.framework.Falco;
import com.tencent.falco.framework.base.ISingleton;
import com.tencent.huiyin.conversation.service.ChatMessageCenter;
import com.tencent.huiyin.message.data.PMChatMessage;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrivateMessageProvider implements ISingleton {


    private  Logger mLogger = LoggerFactory.getLogger(PrivateMessageProvider.class);

    /**
     * msg is the paging anchor: its underlying TIMMessage is passed to the SDK, or null when msg
     * is null. size is forwarded unchanged as the count to load.
     */
    public void loadLocalMessage(long id, int size, PMChatMessage msg, final TIMValueCallBack<List<PMChatMessage>> callBack){

        if(mLogger.isInfoEnabled()){
            mLogger.info("loadIMLocalMessage, uid {}, size {}, msg {}, callback {}",
                    id, size, msg, callBack);
        }

        final String identifier = String.valueOf(id);
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C,
                identifier);
        new TIMConversationExt(conversation).getLocalMessage(size, msg == null ? null : msg.getTIMMessage(),
                new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int i, String s) {
                        if(mLogger.isInfoEnabled()){
                            mLogger.info("loadIMLocalMessage, i {}, s {}", i, s);
                        }
                        // A null caller callback is allowed; results and errors are then only
                        // logged.
                        if(callBack != null){
                            callBack.onError(i, s);
                        }
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> timMessages) {
                        if(mLogger.isInfoEnabled()){
                            mLogger.info("loadIMLocalMessage, onSuccess, size {}", timMessages.size());
                        }
                        if(callBack != null){
                            // Each SDK message is converted in the order the SDK returned them,
                            // one model per message.
                            List<PMChatMessage> list = new ArrayList<>();
                            for(TIMMessage message : timMessages){
                                list.add(MessageTransferUtil.transfer(message));
                            }
                            callBack.onSuccess(list);
                        }
                    }
                });
    }

    /**
     * Reads the unread count synchronously from the SDK for the peer's C2C conversation.
     */
    public long getUnreadMessage(long id){
        final String identifier = String.valueOf(id);
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C,
                identifier);
        return new TIMConversationExt(conversation).getUnreadMessageNum();
    }

    public void deleteLocalMessage(final long targetUid, final TIMCallBack callBack){
        TIMConversation conversation= TIMManager.getInstance().getConversation(TIMConversationType.C2C,String.valueOf(targetUid));
        new TIMConversationExt(conversation).deleteLocalMessage(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if(mLogger.isInfoEnabled()){
                    mLogger.info("deleteLocalMessage onError {}, {}", i, s);
                }

                if(callBack != null){
                    callBack.onError(i,s);
                }
            }

            @Override
            public void onSuccess() {
                if(mLogger.isInfoEnabled()){
                    mLogger.info("deleteLocalMessage onSuccess");
                }

                // The caller's callback runs before the ChatMessageCenter notification. Neither
                // the notification nor the callback runs on error.
                if(callBack != null){
                    callBack.onSuccess();
                }
                Falco.getSingleton(ChatMessageCenter.class).notifyDeleteLocalMessage(targetUid);

            }
        });
    }
    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onDestroy() {

    }
}
