/*
 * Drives the claw machine queue UI. init binds the queue views and creates a QueueDataMgr and a
 * PushDataMgr, both given this logic. The push manager is also given the queue manager. init then
 * requests the current room state. updateApplyButtonStatus takes room-state bytes, forwards them
 * to the Notifer, parses them and updates the queue count and toy price. handlePlayListResult
 * parses the play list, fills the player's own queue entry and the list adapter. The plugin
 * supplies the Notifer, which carries events outward, and the ClawMStatusService, which decides
 * whether a leave-queue request is sent.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.gamequeueplugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.clawmachineroom.room.bizplugin.gamequeueplugin.adapter.PlayerListAdapter;
import com.tencent.extroom.clawmachineroom.room.bizplugin.gamequeueplugin.datamanager.PlayerInfoData;
import com.tencent.extroom.clawmachineroom.room.bizplugin.gamequeueplugin.datamanager.PushDataMgr;
import com.tencent.extroom.clawmachineroom.room.bizplugin.gamequeueplugin.datamanager.QueueDataMgr;
import com.tencent.extroom.clawmachineroom.service.ClawMStatusService;
import com.tencent.misc.R;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.wawaji.WawajiBinsessProto;

import java.util.ArrayList;

public class GameQueueLogic extends BaseRoomLogic {

    /******************接口************************/
    interface Notifer{

        /**
         * 通知开始操作回调
         * @param playId
         * @param playUrl
         */
        void notifyStartControllGame(String playId, String playUrl);

        /**
         * 被踢出
         */
        void notifyKickout();

        void onShowConfirmDialog();

        void onGiveupGame();

        void updateNetSeq(long seq);

        void needShowOperatorBlock();

        void onGetNewRoomState(byte[] data);
    }

    /**********************************业务逻辑变量******************************************/
    public QueueDataMgr mCsDataMgr;
    /**
     * Built from mCsDataMgr, so it must be created after it; it is released in unInit.
     */
    private PushDataMgr mPushDataMgr;
    public Notifer mNotifer;
    public ClawMStatusService mStatusService;
    /**
     * Read from the room-state price only when the response result is 0; otherwise it keeps its
     * last value, which is 0 before any successful response.
     */
    public int mToyPrice;

    private final String TAG = "GameQueueLogic";

    private final int HALF_TRANS = 123;
    private final int UN_TRANS = 225;

    /*********************************UI变量******************************************/

    /*************排队展示UI****************/
    private FrameLayout mPlayQueueBlock;
    private RecyclerView mPlayerList;
    private PlayerListAdapter mPlayerListAdapter;
    private View myEnqueueBlock;
    private TextView myPostion;
    private ImageView myAvatar;
    private TextView myPlayerName;
    private Button myCancleQueueBtn;
    private View mQueueJoinGameBlock;
    private TextView mPlayerQueueEntry;
    private TextView mQueueTipsNum;
    private View mEmptyWaitingBlock;

    /*************操作UI************/
    private View mGameEntryBtnBlock; // 触发事件的区域
    private ImageView mApplyGameBlockBkg; // 触发时候的背景框
    private View mWantGameBlock;
    private TextView mWantPlayBtn;
    private View mCancleGameBlock;
    private TextView mToySpend;
    private TextView mOrderText;
    //上次通知开始游戏的seq
    private volatile long mlastNotifyStartGameSeq ;

    private final long COUNTDOWNINTERVAL = 1000;
    private final long DEFUALT_TIME_DURATION = 5000;
    /**
     * Avatar options: images are cached in memory and on disk and decoded as RGB_565, and the
     * default head image stands in for an empty url, during loading and on failure.
     */
    private final DisplayImageOptions mImgOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.default_head_img)
            .showImageOnLoading(R.drawable.default_head_img)
            .showImageOnFail(R.drawable.default_head_img)
            .build();


    @Override
    public void init(final Context context, RoomContext roomContext) {
        super.init(context, roomContext);
        // Views are bound before the managers that receive this logic are created and before the
        // first room-state request goes out, so any reply finds the views already set.
        initView();
        mCsDataMgr = new QueueDataMgr(mRoomContext,this);
        mPushDataMgr =new PushDataMgr(mRoomContext,this,mCsDataMgr);
        mCsDataMgr.getCurrentRoomState();
    }

    @Override
    public void unInit(){
        super.unInit();
        // Guarded so that unInit does nothing to the push manager when init never created it.
        if(null != this.mPushDataMgr) {
            this.mPushDataMgr.uninit();
        }
    }

    private void initView(){
        mPlayQueueBlock = (FrameLayout)getViewById(com.tencent.extroom.R.id.play_queue_block);
        mPlayerList = (RecyclerView)getViewById(com.tencent.extroom.R.id.player_wait_list);
        mPlayerListAdapter = new PlayerListAdapter();
        //注入context
        mPlayerListAdapter.setmRoomContex(mRoomContext);
        mPlayerList.setAdapter(mPlayerListAdapter);
        // Vertical list in normal, not reversed, order.
        mPlayerList.setLayoutManager(new LinearLayoutManager(getActivityContext(),LinearLayoutManager.VERTICAL, false));


        mQueueJoinGameBlock = getViewById(com.tencent.extroom.R.id.queue_join_game_block);
        mPlayerQueueEntry = (TextView) getViewById(com.tencent.extroom.R.id.queue_entry);

        mPlayerQueueEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sends the request; the list block changes only when handlePlayListResult
                // parses a reply.
                mCsDataMgr.getPlayList();
            }
        });
        /**
         * 消费排队列表区域的点击，不向下传递
         */
        getViewById(com.tencent.extroom.R.id.play_queue_list_block).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        myEnqueueBlock = getViewById(com.tencent.extroom.R.id.my_enqueued_block);

        myPostion = (TextView) getViewById(com.tencent.extroom.R.id.my_position);
        myAvatar = (ImageView) getViewById(com.tencent.extroom.R.id.my_avatar);

        myPlayerName = (TextView) getViewById(com.tencent.extroom.R.id.my_player_name);
        myCancleQueueBtn = (Button) getViewById(com.tencent.extroom.R.id.my_cancle_queue_btn);
        mEmptyWaitingBlock = getViewById(com.tencent.extroom.R.id.empty_waiting_block);
        mQueueTipsNum = (TextView) getViewById(com.tencent.extroom.R.id.player_list_tips_num);
    }

    /**
     * Set by the plugin after the logic is created; every use checks for null, so events sent
     * earlier are dropped.
     */
    public void setmNotifer(Notifer mNotifer){
        this.mNotifer = mNotifer;
    }

    public void setmStatusService(ClawMStatusService mStatusService){
        this.mStatusService = mStatusService;
    }

    /**
     * Silently dropped if no Notifer has been set.
     */
    public void sendStartGameControllNotify(String playId,String playUrl){
        if(null != this.mNotifer){
            this.mNotifer.notifyStartControllGame(playId,playUrl);
        }
    }

    /**
     * 获取当前的房间状态
     */
    public void  getCurrentRoomState(){
        if(null != mCsDataMgr){
            mCsDataMgr.getCurrentRoomState();
        }
    }


    /**
     * 非空闲状态时发送离开队列的消息
     */
    public void sendLeaveQueueMsg(){
        // A leave request is sent only when the status service is set and the player's own status
        // is non-zero. Before the plugin supplies the service, this method does nothing.
        if(null != this.mStatusService && this.mStatusService.mUserStatusManager.getmSelfCurrentStatus() != 0 ){
            if(null != this.mCsDataMgr) {
                this.mCsDataMgr.leaveQueue(0);
            }
        }
    }

    public void updateNetSeq(long seq){
        if(null != this.mNotifer) {
            this.mNotifer.updateNetSeq(seq);
        }
    }
    /**
     * 收到新的房间状态：通知外部并刷新排队入口
     */
    public void updateApplyButtonStatus(byte[] data){
        LogUtil.i(TAG,"updateApplyButtonStatus");
        //如果有外部需要使用data的信息及时更新，刷新回调
        if(null != this.mNotifer){
            // The raw bytes go out before parsing, so the listener gets them even when parsing
            // below fails.
            this.mNotifer.onGetNewRoomState(data);
        }
        WawajiBinsessProto.GetRoomStateRsp rspInfo = new WawajiBinsessProto.GetRoomStateRsp();
        try {
            rspInfo.mergeFrom(data);
            this.updateByRoomStateData(rspInfo);

        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据房间状态更新排队人数和价格
     * @param rsp
     */
    private void updateByRoomStateData(WawajiBinsessProto.GetRoomStateRsp rsp){
        int result = rsp.result.get();
        // A non-zero result leaves both the count and the price untouched.
        if(0 == result){
            //正在游戏的玩家也算入排队人数
            int queueNum = rsp.wait_user_num.get();

            if(rsp.current_player_info.has()){
                // Example: wait_user_num 3 with a current player present gives 4 on the queue
                // entry.
                queueNum += 1;
            }
            this.updateQueueEntryButton(queueNum);
            //设置币的价格
            this.mToyPrice = rsp.price.get();
        }
    }

    /**
     * Switches the entry area to the cancel state showing "前面N人". Returning true from the touch
     * listener consumes ACTION_DOWN, which is what lets ACTION_UP arrive. On up, the background is
     * reset and handleLeaveQueue runs.
     */
    public void showCancleQueueBlock(int preNum){
        setGameEntryBlockBkgUITransform(false);
        mWantGameBlock.setVisibility(View.GONE);
        mOrderText.setText("前面" + preNum + "人");
        mCancleGameBlock.setVisibility(View.VISIBLE);
        mGameEntryBtnBlock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    setGameEntryBlockBkgUITransform(true);
                }else if(event.getAction() == MotionEvent.ACTION_UP) {
                    setGameEntryBlockBkgUITransform(false);
                    handleLeaveQueue();
                }
                return true;
            }
        });
    }

    public void showWantGameBlock(int plopleNum){

    }

    public void updateQueueEntryButton(int peopleNum){
        // The newline puts the count on a second line, e.g. "排队\n4人".
        mPlayerQueueEntry.setText("排队\n"+peopleNum + "人");
    }

    public void setGameEntryBlockBkgUITransform(boolean valid){

    }

    /**
     * Unlike getCurrentRoomState, there is no null check, so this must only be called after init.
     */
    public void updateRoomStatus(){
        mCsDataMgr.getCurrentRoomState();
    }

    public void handlePlayListResult(byte[] data){
        WawajiBinsessProto.GetPlayListRsp rsp = new WawajiBinsessProto.GetPlayListRsp();
        try {
            rsp.mergeFrom(data);
            PlayerInfoData selfInfoData = new PlayerInfoData();
            int position = 0;

            // If the response has no mine_info, state 2 is used, which falls into the "not queued"
            // branch of handleSelfWaitingData.
            if(rsp.mine_info.has()){
                selfInfoData.uid = rsp.mine_info.uid.get();
                selfInfoData.nick_name = rsp.mine_info.nick_name.get();
                selfInfoData.logo_url = rsp.mine_info.logo_url.get();
                selfInfoData.apply_time = rsp.mine_info.apply_time.get();
                selfInfoData.state = rsp.mine_info.state.get();
                selfInfoData.is_top = rsp.mine_info.is_top.get();
                selfInfoData.start_time = rsp.mine_info.start_time.get();
                selfInfoData.top_time = rsp.mine_info.top_time.get();

                int size = rsp.player_list.get().size();

                // Linear scan for the first entry with the player's uid. position stays 0 both
                // when the player is at index 0 and when the uid is not found.
                for(int i=0;i<size;i++){
                    if(rsp.player_list.get().get(i).uid.get() == selfInfoData.uid){
                        position = i;
                        break;
                    }
                }

            }else{
                selfInfoData.state = 2;
            }
            // The player's own block is updated before the shared list.
            handleSelfWaitingData(selfInfoData, position);

            ArrayList<PlayerInfoData> playerDataList = new ArrayList<>();
            if(rsp.player_list.has()){
                for(WawajiBinsessProto.PlayerInfo rspPlayIterm:rsp.player_list.get()){
                    PlayerInfoData tmpPlayerInfoData = new PlayerInfoData();
                    tmpPlayerInfoData.uid = rspPlayIterm.uid.get();
                    tmpPlayerInfoData.nick_name = rspPlayIterm.nick_name.get();
                    tmpPlayerInfoData.logo_url = rspPlayIterm.logo_url.get();
                    tmpPlayerInfoData.apply_time = rspPlayIterm.apply_time.get();
                    tmpPlayerInfoData.state = rspPlayIterm.state.get();
                    tmpPlayerInfoData.is_top = rspPlayIterm.is_top.get();
                    tmpPlayerInfoData.start_time = rspPlayIterm.start_time.get();
                    tmpPlayerInfoData.top_time = rspPlayIterm.top_time.get();
                    playerDataList.add(tmpPlayerInfoData);
                }
            }
            // Count shown in brackets, e.g. "(5)" for five parsed players.
            mQueueTipsNum.setText("(" +playerDataList.size() +")");
            // This counts only player_list, while updateByRoomStateData also adds the current
            // player. The two paths can therefore show different numbers.
            updateQueueEntryButton(rsp.player_list.get().size());
            handleWaitingListData(playerDataList);
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理自己的信息
     * @param selfInfoData
     */
    private void handleSelfWaitingData(PlayerInfoData selfInfoData,int position){
        //如果是排队状态的话，展示排队列表
        if(selfInfoData.state == 0){
            mQueueJoinGameBlock.setVisibility(View.GONE);
            myEnqueueBlock.setVisibility(View.VISIBLE);

            // Index 0 and the not-found case both display "0"; e.g. the player's uid at index 2
            // displays "2".
            if(position <=0){
                myPostion.setText("0");
            }else{
                myPostion.setText("" +position);
            }
            ImageLoader.getInstance().displayImage(selfInfoData.logo_url,myAvatar,mImgOptions);
            myPlayerName.setText(selfInfoData.nick_name);
            // Consuming ACTION_DOWN is required to receive ACTION_UP, which sends leaveQueue(1).
            // The status check in sendLeaveQueueMsg is not applied on this path.
            myCancleQueueBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN){

                    }else if(event.getAction() == MotionEvent.ACTION_UP) {
                        mCsDataMgr.leaveQueue(1);
                    }
                    return true;
                }
            });
        }else if(selfInfoData.state  ==  1){

        }
       else{
            mQueueJoinGameBlock.setVisibility(View.VISIBLE);
            myEnqueueBlock.setVisibility(View.GONE);
            // An empty click listener makes the block clickable, so taps stop here instead of
            // reaching views behind it.
            mQueueJoinGameBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }


    /**
     * 处理排队列表的数据
     * @param playerDataList
     */
    private void handleWaitingListData(ArrayList<PlayerInfoData> playerDataList){
        // For an empty list the adapter is not updated and keeps its old rows, but the list is
        // hidden behind the empty placeholder.
        if(playerDataList.size() >0){
            mPlayerListAdapter.setDataList(playerDataList);
            showPlayerListBlock();
        }else{
            showEmptyPlayerListBlock();
        }
        // Re-set on every result. The inner list block already consumes its own clicks, so only
        // taps outside it close the whole queue panel.
        mPlayQueueBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePlayerListBlock();
            }
        });
    }

    /**
     * Shows the panel with the empty placeholder in place of the list.
     */
    public void showEmptyPlayerListBlock(){
        mPlayQueueBlock.setVisibility(View.VISIBLE);
        mEmptyWaitingBlock.setVisibility(View.VISIBLE);
        mPlayerList.setVisibility(View.GONE);
    }

    /**
     * Shows the panel with the list in place of the empty placeholder.
     */
    public void showPlayerListBlock(){
        mPlayQueueBlock.setVisibility(View.VISIBLE);
        mPlayerList.setVisibility(View.VISIBLE);
        mEmptyWaitingBlock.setVisibility(View.GONE);
    }
    /**
     * 隐藏排队列表
     */
    public void hidePlayerListBlock(){
        mPlayQueueBlock.setVisibility(View.GONE);
    }

    public void notifyKickout(){
        if(null != this.mNotifer){
            this.mNotifer.notifyKickout();
        }
    }

    public void handleConfimMsg(long newMsgValue){

    }

    private CustomizedDialog deleteDialog;
    private void handleLeaveQueue(){

    }
}
