/*
 * Topic messaging: listeners can be added and removed to receive messages, and data can be sent to
 * a topic.
 */
package com.tencent.falco.base;

public interface IMessageService extends IService {
    public interface MessageListener {
        public void onMsgCome(String topMsgId, String serverTime, String msgStr);
    }
    public void addMsgComeListener(MessageListener listener);
    public void removeMsgComeListener(MessageListener listener);
    public void send(String topic, String data);
}
