/*
 * Process-wide singleton that holds truth-or-dare state for one mid and room and exchanges
 * requests with the server. init binds the mid and the room id, and both request methods refuse
 * any mid that differs from the bound one. A successful topic query stores the returned topic,
 * sub-topic and sub-type and posts the response on EventCenter. A nonzero ret_code stores and
 * posts nothing. A parse failure, timeout or error posts a response with ret_code -1. A state
 * change stores the returned topic fields, posts nothing itself, and for state 1 chains a topic
 * query. reset clears the topic fields.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.linkmic.LinkMicTopic;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

/**
 * 一个和真心话大冒险业务逻辑相关的中间层
 */

public class TruthDareModel {
    private static final String TAG = "TruthDareModel";

    /**
     * Created eagerly when the class loads, so the constructor's balance query runs once per
     * process.
     */
    private static TruthDareModel truthDareModel = new TruthDareModel();

    /**
     * Bound by init; any request that carries a different mid is dropped.
     */
    public String mId;
    public long roomId;
    public String currentQuestion;
    public String mSubQuestion;
    public int mSubType;
    private boolean unInit;

    /**
     * Always returns the one instance; its state carries over from room to room until init, reset
     * or a response overwrites it.
     */
    public static TruthDareModel getInstance() {
        return truthDareModel;
    }

    private TruthDareModel() {
        //预先查询T币余额
        BalanceHelper.queryTBalance();
    }

    /**
     * Rebinds to a new mid and room; topic fields from an earlier session stay until reset or a
     * new response replaces them.
     */
    public void init(String mid, long roomId) {
        this.mId = mid;
        this.roomId = roomId;
        this.unInit = false;
    }

    /**
     * 重置
     */
    public void reset() {
        // Topics are cleared to empty strings rather than null, so readers can use them without a
        // null check.
        currentQuestion = "";
        mSubQuestion = "";
        mSubType = 0;
        this.unInit = true;
    }

    public void unInit() {
        reset();
    }

    /**
     * 查询当前题目和惩罚类型
     */
    public void topicQueryRequest(String mid) {
        LogUtil.i(TAG, "topicQueryRequest: mid = " + mid + ", roomId = " + roomId + ", this.mid is " + mId);
        // A null mid, or any mid that does not equal the bound one, sends nothing and posts
        // nothing; this includes the case where init was never called and mId is still null.
        if (mid == null || !mid.equals(mId)) {
            return;
        }
        LinkMicTopic.TopicQueryReq req = new LinkMicTopic.TopicQueryReq();
        // Only the mid is sent; the room id is not part of this request.
        req.mid.set(mid);

        new CsTask()
                .cmd(0x7615).subcmd(4)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] b) {
                        LinkMicTopic.TopicQueryRsp rsp = new LinkMicTopic.TopicQueryRsp();
                        try {
                            rsp.mergeFrom(b);
                            LogUtil.i(TAG, "topicQueryRequest: ret_code is " + rsp.ret_code.get());
                            // A nonzero server code returns here without updating any field or
                            // posting an event.
                            if (rsp.ret_code.get() != 0) {
                                return;
                            }
                            currentQuestion = rsp.topic_info.topic.get();
                            mSubQuestion = rsp.topic_info.sub_topic.get();
                            mSubType = rsp.topic_info.sub_type.get();
                            LogUtil.i(TAG, "topicQueryRequest, mid = " + rsp.topic_info.mid.get()
                                    + ", seq = " + rsp.topic_info.seq.get()
                                    + ", topic = " + rsp.topic_info.topic.get()
                                    + ", state = " + rsp.topic_info.state.get());

                            // The post comes after the fields are updated, so a subscriber that
                            // reads the model sees the new topic.
                            EventCenter.post(rsp);
                        } catch (InvalidProtocolBufferMicroException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "topicQueryRequest error, " + e);
                            // A reply that fails to parse is still posted, marked with ret_code
                            // -1, so subscribers can tell a failure from a success.
                            rsp.ret_code.set(-1);
                            EventCenter.post(rsp);
                        }
                    }
                }).onTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
                LogUtil.e(TAG, "topicQueryRequest onTimeout");
                LinkMicTopic.TopicQueryRsp rsp = new LinkMicTopic.TopicQueryRsp();
                rsp.ret_code.set(-1);
                EventCenter.post(rsp);
            }
        }).onError(new OnCsError() {
            @Override
            public void onError(int errCode, String errMsg) {
                LogUtil.e(TAG, "topicQueryRequest onError, code = " + errCode);
                LinkMicTopic.TopicQueryRsp rsp = new LinkMicTopic.TopicQueryRsp();
                rsp.ret_code.set(-1);
                EventCenter.post(rsp);
            }
        }).send(req);
    }

    /**
     * 状态修改
     */
    public void changeStateRequest(String mid, int state) {
        LogUtil.i(TAG, "changeStateRequest mid = " + mid + ", roomId = " + roomId + ", state = " + state);
        LogUtil.i(TAG, "changeStateRequest: this.mid is " + mId);
        // Uses the same mid rule as the topic query: a null mid or a mismatched mid returns before
        // any request is built.
        if (mid == null || !mid.equals(mId)) {
            LogUtil.i(TAG, "changeStateRequest mid is not same, just return");
            return;
        }
        LinkMicTopic.ChangeStateReq req = new LinkMicTopic.ChangeStateReq();
        req.mid.set(mid);
        // Unlike the topic query, this request carries the bound room id and the requested state
        // as well as the mid.
        req.roomid.set(roomId);
        req.state.set(state);

        new CsTask()
                .cmd(0x7615).subcmd(1)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] b) {
                        LinkMicTopic.ChangeStateRsp rsp = new LinkMicTopic.ChangeStateRsp();
                        try {
                            rsp.mergeFrom(b);

                            // These fields are copied from the response without checking ret_code
                            // first, unlike the topic query.
                            currentQuestion = rsp.topic_info.topic.get();
                            mSubQuestion = rsp.topic_info.sub_topic.get();
                            mSubType = rsp.topic_info.sub_type.get();

                            LogUtil.i(TAG, "changeStateRequest, mid = " + rsp.topic_info.mid.get()
                                    + ", state = " + rsp.topic_info.state.get());

                            // For example, changeStateRequest(m, 1) with m bound: the reply
                            // updates the fields, then topicQueryRequest(m) checks m again,
                            // fetches the topic and posts it. Any state other than 1 posts no
                            // event.
                            if (state == 1) {
                                LogUtil.i(TAG, "changeStateRequest: will call topicQueryRequest");
                                topicQueryRequest(mid);
                            }
                        } catch (InvalidProtocolBufferMicroException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "changeStateRequest error, " + e);
                            // The -1 code goes onto a local response that is never posted, so a
                            // parse failure here produces no event.
                            rsp.ret_code.set(-1);
                        }
                    }
                }).onTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
                LogUtil.e(TAG, "changeStateRequest onTimeout");
                LinkMicTopic.ChangeStateRsp rsp = new LinkMicTopic.ChangeStateRsp();
                // Timeout and error paths likewise only log and build an unposted response, so
                // subscribers hear nothing from a failed state change.
                rsp.ret_code.set(-1);
            }
        }).onError(new OnCsError() {
            @Override
            public void onError(int errCode, String errMsg) {
                LogUtil.e(TAG, "changeStateRequest onError, code = " + errCode);
                LinkMicTopic.ChangeStateRsp rsp = new LinkMicTopic.ChangeStateRsp();
                rsp.ret_code.set(-1);
            }
        }).retryOnError(3)
                .send(req);
    }

}
