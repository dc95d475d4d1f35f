/*
 * Converts instant-messaging SDK messages into the app's chat message model and pulls helper
 * values out of them. transfer walks the elements of one message, parses custom elements via
 * parseCustomElem, picks one result by priority and stamps it with sender, time and status in
 * initMessage. parseCustomElem unwraps a versioned envelope, reads its JSON body and dispatches on
 * "type" to the type 1 or type 7 builders, returning null for anything it can't handle.
 * transferStartLiveMessage and covertToLong are standalone helpers that share only the static
 * logger.
 */
package com.tencent.huiyin.message.logic;

import android.text.TextUtils;

import com.tencent.huiyin.message.data.PMChatMessage;
import com.tencent.huiyin.message.data.PMCustomMessage;
import com.tencent.huiyin.message.data.PMNoticeSystemMessage;
import com.tencent.huiyin.message.data.PMSystemStructMessage;
import com.tencent.huiyin.message.data.PMTextMessage;
import com.tencent.huiyin.message.data.PMWarnMessage;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import i.a.a.a.CustomMessageEnvelope;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageTransferUtil {

    private static  Logger mLogger = LoggerFactory.getLogger(MessageTransferUtil.class);

    /**
     * Text elements fill one text message, and if several exist the last one wins. For custom
     * elements, the latest one that is not a warn message replaces pmCustomMessage, including a
     * null from a failed parse. A custom result is returned before a warn result, and the text
     * message is the fallback, so a message with no usable elements still yields an empty text
     * message.
     */
    public static PMChatMessage transfer(TIMMessage msg) {
        PMTextMessage pmTextMessage = new PMTextMessage();
        PMCustomMessage pmCustomMessage = null;
        PMWarnMessage pmWarnMessage = null;
        for (int i = 0; i < msg.getElementCount(); ++i) {
            TIMElem elem = msg.getElement(i);

            //获取当前元素的类型
            TIMElemType type = elem.getType();
            if (type == TIMElemType.Text) {
                //处理文本消息
                pmTextMessage.setContent(((TIMTextElem) elem).getText());
            } else if (type == TIMElemType.Custom) {//用户自定义消息
                if(mLogger.isInfoEnabled()){
                    mLogger.info("transfer --- current msg is TIMCustomElem");
                }
                PMCustomMessage pmCustomMessage1 = parseCustomElem((TIMCustomElem) elem);
                // A null result fails this instanceof test, so it lands in the else branch.
                if(pmCustomMessage1 instanceof PMWarnMessage){
                    pmWarnMessage = (PMWarnMessage)pmCustomMessage1;
                }else{
                    pmCustomMessage = pmCustomMessage1;
                }
            }
        }

        if (pmCustomMessage != null) {
            initMessage(pmCustomMessage, msg);
            return pmCustomMessage;
        }else if(pmWarnMessage != null){
            initMessage(pmWarnMessage, msg);
            return pmWarnMessage;
        }
        else {
            initMessage(pmTextMessage, msg);
            return pmTextMessage;
        }
    }

    /**
     * Fills the fields shared by every result type; the same TIMMessage is kept on the model
     * through setTIMMessage.
     */
    private static void initMessage(PMChatMessage chatMessage, TIMMessage msg) {
        chatMessage.setIsSelf(msg.isSelf());
        chatMessage.setTime(msg.timestamp());
        try {
            // The sender string is expected to be numeric; if it is not, the id is left unset and
            // only an error is logged.
            chatMessage.setId(Long.valueOf(msg.getSender()));
        }catch (NumberFormatException e){
            if(mLogger.isErrorEnabled()){
                mLogger.error("NumberFormatException", e);
            }
        }
        // 0: 发送成功, 1: 发送失败, 2: 发送中
        int status = 0;
        // Every status other than Sending and SendFail, including any not listed here, maps to 0.
        if (msg.status() == TIMMessageStatus.Sending) {
            status = 2;
        } else if (msg.status() == TIMMessageStatus.SendFail) {
            status = 1;
        }

        chatMessage.setMessageStatus(status);
        chatMessage.setTIMMessage(msg);
    }

    /**
     * Returns null on empty data, on a wrong envelope version, on an unknown type or on any parse
     * error. The caller must handle null.
     */
    private static PMCustomMessage parseCustomElem(TIMCustomElem timCustomElem) {
        PMCustomMessage pmCustomMessage = null;
        try {
            byte[] data = timCustomElem.getData();
            if (data.length == 0) {
                if(mLogger.isWarnEnabled()){
                    mLogger.warn("parseCustomElem --- data length is 0");
                }
                return null;
            }

            // Custom data goes through CustomMessageEnvelope before any JSON parsing. Only
            // pb.version == 1000 is accepted, and pb.body is then read as UTF-8 JSON.
            CustomMessageEnvelope pb = CustomMessageEnvelope.parseFrom(data);
            //客户端只处理自己能处理的消息,如果版本号与自己对不上,则直接丢弃
            if (pb.version != 1000) {
                if(mLogger.isWarnEnabled()){
                    mLogger.warn("接收到此版本解析不了的msg type");
                }
                return null;
            }

            // If "type" or "content" is missing or has the wrong kind, the JSONException is caught
            // below and null is returned.
            String jsonStr = new String(pb.body, "utf-8");
            if(mLogger.isInfoEnabled()){
                mLogger.info("parseCustomElem --- jsonStr = "+jsonStr);
            }
            JSONObject customMsgRootObj = new JSONObject(jsonStr);
            int msgType = customMsgRootObj.getInt("type");
            JSONObject contentObj = customMsgRootObj.getJSONObject("content");
            if(mLogger.isInfoEnabled()){
                mLogger.info("parseCustomElem --- type = "+msgType);
            }
            // Type 1 builds a system struct message and type 7 builds a warn message; every other
            // type stays null.
            switch (msgType) {
                case 1:
                    pmCustomMessage = parseCustomMsgContent4Type1(contentObj);
                    break;
                case 7:
                    pmCustomMessage = parseCustomMsgContent4Type7(contentObj);
                    break;
                default:
                    break;
            }

            // The outer JSON type is recorded separately from the inner msgType set by the
            // builders, so for type 1 the two can differ.
            if (pmCustomMessage != null) {
                pmCustomMessage.setCustomType(msgType);
            }

            return pmCustomMessage;

        } catch (JSONException e) {
            if(mLogger.isErrorEnabled()){
                mLogger.error("Exception", e);
            }
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            if(mLogger.isErrorEnabled()){
                mLogger.error("Exception", e);
            }
        } catch (UnsupportedEncodingException e) {
            if(mLogger.isErrorEnabled()){
                mLogger.error("Exception", e);
            }
        }

        return null;
    }

    /**
     * The warn message is created before any reads, so it is returned even if a later step throws.
     * Missing "text" or "warning" leaves those fields unset, and a missing "timestamp" gives date
     * 0.
     */
    private static PMCustomMessage parseCustomMsgContent4Type7(JSONObject contentObj) {
        PMCustomMessage pmCustomMessage = null;

        try {

            PMWarnMessage message = new PMWarnMessage();
            pmCustomMessage = message;
            String text = contentObj.optString("text");
            if(!TextUtils.isEmpty(text)){
                message.setTextContent(text);
            }
            String warning = contentObj.optString("warning");
            if(!TextUtils.isEmpty(warning)){
                message.setWarnContent(warning);
            }
            message.setMsgType(7);
            long timestamp = contentObj.optLong("timestamp");
            message.setDate(timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pmCustomMessage;
    }

    static private PMCustomMessage parseCustomMsgContent4Type1(JSONObject contentObj) {
        PMSystemStructMessage pmCustomMessage = null;
        try {
            // -1 marks a missing notifyType and falls into the default branch, so the result is
            // never null before the catch.
            int msgType = contentObj.optInt("notifyType", -1);
            if(mLogger.isInfoEnabled()){
                mLogger.info("parseCustomMsgContent4Type1 --- notifyType = "+msgType);
            }
            switch (msgType) {
                case 1:
                case 2:
                case 3:
                case 4:
                    pmCustomMessage = getNoticeSystemMessage(contentObj);
                    break;
                default:
                    pmCustomMessage = new PMSystemStructMessage();
                    break;
            }

            // The stored msgType is the notifyType, for example 3, rather than the outer custom
            // type 1.
            pmCustomMessage.setMsgType(msgType);
            String title = contentObj.optString("title");
            pmCustomMessage.setTitle(title);
            long time = contentObj.optLong("timestamp");
            pmCustomMessage.setDate(time);
            String notifyJumpUrl = contentObj.optString("notifyJumpUrl");
            if (!TextUtils.isEmpty(notifyJumpUrl)) {
                pmCustomMessage.setNotifyJumpUrl(notifyJumpUrl);
            }
            // The default label is used only when the key is absent; a present key keeps its value
            // even if it is empty.
            if(contentObj.has("actionText")){
                String actionText = contentObj.getString("actionText");
                pmCustomMessage.setActionText(actionText);
            }else{
                pmCustomMessage.setActionText("查看详情");
            }
            String jumpUrl = contentObj.optString("jumpUrl");
            pmCustomMessage.setJumpingUrl(jumpUrl);
            String desc = contentObj.optString("desc");
            pmCustomMessage.setDescription(desc);

            // Image info is attached only when picUrl is non-empty. "picRatio" "1.5" gives ratio
            // 1.5f; a missing ratio gives "", which makes Float.valueOf throw. The catch then
            // returns the message with every earlier field set but no image.
            String imageUrl = contentObj.optString("picUrl");
            if (!TextUtils.isEmpty(imageUrl)) {
                PMSystemStructMessage.ImageInfo imageInfo = new PMSystemStructMessage.ImageInfo();
                imageInfo.url = imageUrl;
                imageInfo.ratio = Float.valueOf(contentObj.optString("picRatio"));
                pmCustomMessage.setImageInfo(imageInfo);
            }
        } catch (Exception e) {
            if(mLogger.isErrorEnabled()){
                mLogger.error("Exception", e);
            }
        }
        return pmCustomMessage;
    }

    /**
     * Used for notifyType values 1 to 4. Each optional field is copied only when present and
     * non-empty; "videoUrl" is stored as the cover URL.
     */
    static private  PMSystemStructMessage getNoticeSystemMessage(JSONObject contentJSONObj) {
        PMSystemStructMessage pmCustomMessage = new PMNoticeSystemMessage();

        String nick = contentJSONObj.optString("nick");
        if (!TextUtils.isEmpty(nick)) {
            ((PMNoticeSystemMessage) pmCustomMessage).setFriendNickName(nick);
        }
        String cover = contentJSONObj.optString("videoUrl");
        if (!TextUtils.isEmpty(cover)) {
            ((PMNoticeSystemMessage) pmCustomMessage).setCoverUrl(cover);
        }
        String mHeadUrl=contentJSONObj.optString("headUrl");
        if (!TextUtils.isEmpty(mHeadUrl)) {
            ((PMNoticeSystemMessage) pmCustomMessage).setHeadUrl(mHeadUrl);
        }
        String mComment=contentJSONObj.optString("comment");
        if (!TextUtils.isEmpty(mComment)) {
            ((PMNoticeSystemMessage) pmCustomMessage).setComment(mComment);
        }
        contentJSONObj.optInt("medal_id");
        contentJSONObj.optInt("version_id");
        // -1 marks an absent sender_uid, so the sender uid is set only when the key is present.
        long mSenderUid=contentJSONObj.optLong("sender_uid", -1);
        if(mSenderUid != -1) {
            ((PMNoticeSystemMessage) pmCustomMessage).setSenderUid(mSenderUid);
        }

        return pmCustomMessage;
    }

    /**
     * 获取开播通知消息
     */

    public static  String transferStartLiveMessage(TIMMessage message) {
        // Marks the message read in its conversation before parsing, so this happens even when no
        // content is found.
        final TIMConversation conversation = message.getConversation();
        new TIMConversationExt(conversation).setReadMessage(message, null);
        // Returns the "content" object of the first custom element that parses, as a JSON string;
        // it returns "" if none does.
        long size = message.getElementCount();
        for (int i = 0; i < size; ++i) {
            if (message.getElement(i) instanceof TIMCustomElem) {
                TIMCustomElem customMessage = (TIMCustomElem) message.getElement(i);

                byte[] timCustomElemData = customMessage.getData();
                if (null == timCustomElemData || timCustomElemData.length == 0) {
                    continue;
                }
                try {
                    // Unlike parseCustomElem, the raw data is read directly as UTF-8 JSON with no
                    // CustomMessageEnvelope step. A missing "content" or int "type" throws; the error is logged and
                    // the loop moves on to the next element.
                    String msg = new String(timCustomElemData, "utf-8");
                    JSONObject json = new JSONObject(msg);
                    JSONObject contentJSONObj = json.getJSONObject("content");
                    json.getInt("type");
                    return contentJSONObj.toString();
                } catch (Exception e) {
                   if(mLogger.isErrorEnabled()){
                       mLogger.error("", e);
                   }
                }
            }
        }

        return "";
    }

    /**
     * Returns 0 for null or empty input and also when parsing fails, so "123" gives 123 and "abc"
     * gives 0, the latter with an error logged.
     */
    public static long covertToLong(String uinString) {
        long mineUin = 0l;
        if (TextUtils.isEmpty(uinString)) {
            return 0;
        }
        try {
            mineUin = Long.valueOf(uinString);
        } catch (Exception e) {
            if(mLogger.isErrorEnabled()){
                mLogger.error("covertToLong, wrong uin =" + uinString + e.toString(), e);
            }
        }
        return mineUin;
    }
}
