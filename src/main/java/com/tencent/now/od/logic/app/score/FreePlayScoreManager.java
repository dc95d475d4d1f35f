/*
 * Requests three free-play rankings over ODCSChannel and hands each decoded reply to all
 * registered listeners. Each get method builds a protobuf-nano request stamped with the current
 * game's start sequence. It sends that request with a new FreePlayReceiveSink that remembers which
 * ScoreType was asked for. On reply the sink picks the response type from that value, parses it
 * and calls the enclosing manager's notifyDataCome, so the sinks and the add/remove methods share
 * one listener set. Error replies, parse failures and timeouts reach no listener.
 */
package com.tencent.now.od.logic.app.score;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.jungle.videohub.proto.nano.GetFreePlayGiftRankReq;
import com.tencent.jungle.videohub.proto.nano.GetFreePlayGiftRankRsp;
import com.tencent.jungle.videohub.proto.nano.GetFreePlayRichRankReq;
import com.tencent.jungle.videohub.proto.nano.GetFreePlayRichRankRsp;
import com.tencent.jungle.videohub.proto.nano.UserScoreItem;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FreePlayScoreManager
{
    private static final Logger mLogger = LoggerFactory.getLogger(FreePlayScoreManager.class);

    /**
     * These values are the type that listeners receive, and the key each sink uses to choose its
     * reply parser and its log message.
     */
    public static final int ScoreType_FemaleCharm = 1;  // 女神魅力
    public static final int ScoreType_MaleCharm = 2;    // 男神魅力
    public static final int ScoreType_Wealth = 3;       // 土豪态度

    /**
     * Because this is a HashSet, a listener added twice is stored once, and listeners are called
     * in no fixed order.
     */
    private Set<FreePlayScoreListDataCome> listenerList = new HashSet<>();

    public interface FreePlayScoreListDataCome{
        /**
         * dataList wraps the reply's own array, so it has a fixed size; type is one of the
         * ScoreType constants.
         */
        void onDataCome(List<UserScoreItem> dataList,int type);
    }

    public FreePlayScoreManager()
    {
    }

    public void getFemaleCharmScoreList(int roomId){
        GetFreePlayGiftRankReq req = new GetFreePlayGiftRankReq();
        req.roomId = roomId;
        // Female and male charm ranks share this request type and command 10721 and differ only in
        // tab, which is 1 here and 2 below; the sink's listType is what tells their replies apart.
        req.tab = 1;
        req.startSeq = getGameStartSeq();
        ODCSChannel.Send(MessageNano.toByteArray(req),10721,new FreePlayReceiveSink(ScoreType_FemaleCharm));
    }

    public void getMaleCharmScoreList(int roomId){
        GetFreePlayGiftRankReq req = new GetFreePlayGiftRankReq();
        req.roomId = roomId;
        req.tab = 2;
        req.startSeq = getGameStartSeq();
        ODCSChannel.Send(MessageNano.toByteArray(req),10721,new FreePlayReceiveSink(ScoreType_MaleCharm));
    }

    public void getWealthScoreList(int roomId){
        GetFreePlayRichRankReq req = new GetFreePlayRichRankReq();
        req.roomId = roomId;
        // The wealth rank uses its own request type, which has no tab, and goes out on command
        // 10722.
        req.startSeq = getGameStartSeq();
        ODCSChannel.Send(MessageNano.toByteArray(req),10722,new FreePlayReceiveSink(ScoreType_Wealth));
    }

    /**
     * As an inner class, each per-request sink delivers to the listener set of the manager that
     * sent the request.
     */
    class FreePlayReceiveSink implements ODCSChannel.Sink{
        int listType = ScoreType_FemaleCharm;

        public FreePlayReceiveSink(int listType){
            this.listType = listType;
        }

        @Override
        public boolean OnRecvReply(byte[] rspData,byte[] reqData,
                                 int cmd,
                                 int errorCode,
                                 String errorMsg)
        {
            // Only errorCode 0 leads to parsing, and a parse failure just prints a stack trace.
            if(errorCode == 0){
                try{
                    handleRspData(rspData);
                }catch (InvalidProtocolBufferNanoException e){
                    e.printStackTrace();
                }
            }else{
                if (mLogger.isWarnEnabled())
                {
                    // A listType outside the three constants matches no case and logs nothing.
                    switch(listType){
                        case ScoreType_FemaleCharm:
                            mLogger.warn("GetFreePlayFemaleCharmList error, error code={}, cmd={}",errorCode,cmd);
                            break;
                        case ScoreType_MaleCharm:
                            mLogger.warn("GetFreePlayMaleCharmList error, error code={}, cmd={}",errorCode,cmd);
                            break;
                        case ScoreType_Wealth:
                            mLogger.warn("GetFreePlayWealthList error, error code={}, cmd={}",errorCode,cmd);
                            break;
                    }
                }

            }
            return false;
        }

        @Override
        public boolean OnTimeOut(byte[] reqData,
                                 int cmd)
        {
            if (mLogger.isWarnEnabled())
            {
                switch(listType){
                    case ScoreType_FemaleCharm:
                        mLogger.warn("GetFreePlayFemaleCharmList OnRecvReply TimeOut");
                        break;
                    case ScoreType_MaleCharm:
                        mLogger.warn("GetFreePlayMaleCharmList OnRecvReply TimeOut");
                        break;
                    case ScoreType_Wealth:
                        mLogger.warn("GetFreePlayWealthList OnRecvReply TimeOut");
                        break;
                }
            }
            return false;
        }

        /**
         * For example, a ScoreType_MaleCharm sink parses a GetFreePlayGiftRankRsp and delivers it
         * with type 2, while ScoreType_Wealth uses GetFreePlayRichRankRsp; an unknown listType
         * delivers nothing.
         */
        private void handleRspData(byte[] rspData) throws InvalidProtocolBufferNanoException{
            switch(listType){
                case ScoreType_FemaleCharm:
                case ScoreType_MaleCharm:
                    GetFreePlayGiftRankRsp rsp = GetFreePlayGiftRankRsp.parseFrom(rspData);
                    if (mLogger.isInfoEnabled())
                    {
                        mLogger.info("收到魅力榜回包：{}",rsp);
                    }
                    notifyDataCome(Arrays.asList(rsp.userItemList),listType);
                    break;
                case ScoreType_Wealth:
                    GetFreePlayRichRankRsp rsp2 = GetFreePlayRichRankRsp.parseFrom(rspData);
                    if (mLogger.isInfoEnabled())
                    {
                        mLogger.info("收到土豪榜回包：{}",rsp2);
                    }
                    notifyDataCome(Arrays.asList(rsp2.userItemList),listType);
                    break;
            }
        }
    }

    public void addDataComeListener(FreePlayScoreListDataCome listener){
        listenerList.add(listener);
    }

    public void removeDataComeListener(FreePlayScoreListDataCome listener){
        listenerList.remove(listener);
    }

    private void notifyDataCome(List<UserScoreItem> updatedItems,int type){
        // A listener that adds or removes listeners inside onDataCome changes the set mid-loop and
        // raises ConcurrentModificationException.
        for (FreePlayScoreListDataCome l: listenerList) {
            l.onDataCome(updatedItems,type);
        }
    }

    /**
     * Returns 0 when the room has no game, so a request sent then carries startSeq 0; otherwise it
     * reads the start sequence from the game's VIP seat list.
     */
    private static long getGameStartSeq(){
        long seq = 0;
        if(ODRoom.getIODRoom().getGame() != null){
            seq = ODRoom.getIODRoom().getGame().getVipSeatList().getStartSeq();
        }
        return seq;
    }
}
