/*
 * Asks the server for the red team, blue team and wealth rankings of a melee game in a room and
 * fans each decoded reply out to registered listeners. Each request method sends a protobuf-nano
 * request carrying only the room id and attaches a fresh MeleeReceiveSink tagged with a
 * MeleeScoreListType. The sink parses the reply by that tag and calls the enclosing manager's
 * notifyDataCome. Error replies and timeouts are logged and reach no listener.
 */
package com.tencent.now.od.logic.app.score;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.jungle.videohub.proto.nano.GetBlueScoreListReq;
import com.tencent.jungle.videohub.proto.nano.GetBlueScoreListRsp;
import com.tencent.jungle.videohub.proto.nano.GetMeleeRichListReq;
import com.tencent.jungle.videohub.proto.nano.GetMeleeRichListRsp;
import com.tencent.jungle.videohub.proto.nano.GetRedScoreListReq;
import com.tencent.jungle.videohub.proto.nano.GetRedScoreListRsp;
import com.tencent.jungle.videohub.proto.nano.UserMeleeRankItem;
import com.tencent.now.od.cs.ODCSChannel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 混战积分处理管理类,获取当前房间内用户排名信息
 */

public class MeleeScoreManager
{
    private static final Logger mLogger = LoggerFactory.getLogger(MeleeScoreManager.class);

    /**
     * Because this is a HashSet, one listener registered twice is called once, in no fixed order
     * relative to the others.
     */
    private Set<MeleeScoreListDataCome> listenerList = new HashSet<>();

    public interface MeleeScoreListDataCome{
        /**
         * dataList wraps the reply's array directly, so it cannot grow or shrink.
         */
        void onDataCome(List<UserMeleeRankItem> dataList,MeleeScoreListType listType);
    }

    public MeleeScoreManager()
    {
    }

    /**
     * The constant passed to each sink selects both the response parser and the warning text.
     */
    public enum MeleeScoreListType{
        redTeam,
        blueTeam,
        wealth
    }

    /**
     * 向服务器请求 混战中 red 队人的排名
     */
    public void getRedScoreList(int roomId){
        GetRedScoreListReq req = new GetRedScoreListReq();
        req.roomId = roomId;
        // Red, blue and wealth use commands 10719, 10718 and 10720, and unlike the free-play
        // requests none of them carries a start sequence.
        ODCSChannel.Send(MessageNano.toByteArray(req), 10719,
                new MeleeReceiveSink(MeleeScoreListType.redTeam));
    }

    /**
     * 向服务器请求 混战中 blue 队人的排名
     */
    public void getBluesScoreList(int roomId){
        GetBlueScoreListReq req = new GetBlueScoreListReq();
        req.roomId = roomId;
        ODCSChannel.Send(MessageNano.toByteArray(req), 10718,
                new MeleeReceiveSink(MeleeScoreListType.blueTeam));
    }


    /**
     * 向服务器请求 混战中 土豪的排名
     */
    public void getWealthScoreList(int roomId){
        GetMeleeRichListReq req = new GetMeleeRichListReq();
        req.roomId = roomId;
        ODCSChannel.Send(MessageNano.toByteArray(req), 10720,
                new MeleeReceiveSink(MeleeScoreListType.wealth));
    }


    /**
     * As an inner class, each sink reaches the listener set of the manager that sent the request.
     */
    class MeleeReceiveSink implements ODCSChannel.Sink{
        MeleeScoreListType listType;

        public MeleeReceiveSink(MeleeScoreListType listType){
            this.listType = listType;
        }

        @Override
        public boolean OnRecvReply(byte[] rspData, byte[] reqData,
                                   int cmd,
                                   int errorCode,
                                   String errorMsg)
        {
            // A non-zero errorCode skips parsing, and a parse failure only prints its stack trace,
            // so listeners get nothing in either case.
            if(errorCode == 0){
                try{
                    handleRspData(rspData);
                }catch (InvalidProtocolBufferNanoException e){
                    e.printStackTrace();
                }
            }else{
                if (mLogger.isWarnEnabled())
                {
                    // Each case concatenates the error code into the message; cmd and errorMsg are
                    // not logged here.
                    switch(listType){
                        case wealth:
                            mLogger.warn("GetMeleeWealthList error, error code=" + errorCode);
                            break;
                        case blueTeam:
                            mLogger.warn("GetMeleeBlueList error, error code=" + errorCode);
                            break;
                        case redTeam:
                            mLogger.warn("GetMeleeRedList error, error code=" + errorCode);
                            break;
                    }
                }

            }

            // Returns false whether the reply succeeded, failed or did not parse.
            return false;
        }

        @Override
        public boolean OnTimeOut(byte[] reqData,
                                 int cmd)
        {
            if (mLogger.isWarnEnabled())
            {
                switch(listType){
                    case wealth:
                        mLogger.warn("GetMeleeWealthList OnRecvReply TimeOut");
                        break;
                    case blueTeam:
                        mLogger.warn("GetMeleeBlueList OnRecvReply TimeOut");
                        break;
                    case redTeam:
                        mLogger.warn("GetMeleeRedList OnRecvReply TimeOut");
                        break;
                }
            }
            return false;
        }

        /**
         * Every enum constant has a case, so each tag is parsed with its own response type; for
         * example, a blueTeam sink decodes GetBlueScoreListRsp and notifies with blueTeam. Unlike
         * the free-play sink, replies are not logged at info level.
         */
        private void handleRspData(byte[] rspData) throws InvalidProtocolBufferNanoException{
            switch(listType){
                case wealth:
                    GetMeleeRichListRsp rsp =  GetMeleeRichListRsp.parseFrom(rspData);
                    notifyDataCome(Arrays.asList(rsp.userItemList),listType);
                    break;
                case blueTeam:
                    GetBlueScoreListRsp rsp2 =  GetBlueScoreListRsp.parseFrom(rspData);
                    notifyDataCome(Arrays.asList(rsp2.userItemList),listType);
                    break;
                case redTeam:
                    GetRedScoreListRsp rsp3 =  GetRedScoreListRsp.parseFrom(rspData);
                    notifyDataCome(Arrays.asList(rsp3.userItemList),listType);
                    break;
            }
        }
    }

    public void addDataComeListener(MeleeScoreListDataCome listener){
        listenerList.add(listener);
    }

    public void removeDataComeListener(MeleeScoreListDataCome listener){
        listenerList.remove(listener);
    }

    private void notifyDataCome(List<UserMeleeRankItem> updatedItems,MeleeScoreListType listType){
        // A listener that adds or removes listeners during onDataCome changes the set
        // mid-iteration and raises ConcurrentModificationException.
        for (MeleeScoreListDataCome l: listenerList) {
            l.onDataCome(updatedItems,listType);
        }
    }
}
