/*
 * Keeps room status in step with phone calls, network changes and foreground/background switches.
 * It asks the subclass to refresh status from the server through requestRoomStatusToSrv and
 * forwards each change to the optional IRoomStatusEvent listener. onEnterRoom subscribes to call
 * events, adds a network listener and makes a first status request, and onExitRoom removes both,
 * so the two calls must be paired. The provider's background and call flags are updated before the
 * listener is told of a change, and network-driven refreshes are skipped while in the background.
 */
package com.tencent.extroom.room.service.logic.roomstatus;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.extroom.room.service.IExtRoomService;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.hy.common.event.VideoBroadcastEvent;
import com.tencent.now.framework.network.NetworkChangeEvent;

public abstract class BaseRoomStatusMgr implements IManager
{
    private static final String TAG = "BaseRoomStatusMgr";
    /**
     * Must be non-null: the call subscriber and onForeground/onBackground use it without a null
     * check.
     */
    protected IRoomProvider mRoomStatusProvider;
    /**
     * May be null; every forward to it is guarded.
     */
    protected IRoomStatusEvent mRoomStatusEvent;
    /**
     * Written by onForeground/onBackground and read by the network listener to suppress refreshes
     * while backgrounded.
     */
    protected boolean mIsBackground;
    protected boolean mEnterRoomNeedReport;
    protected IExtRoomService.OnUIEvent mUICallback;
    
    protected void onNetworkChanged(boolean hasNetWork)
    {
    	if(mRoomStatusEvent != null)
    	{
    		mRoomStatusEvent.onNetworkChanged(hasNetWork);
    	}
    }

    protected void callIn()
    {
    	if(mRoomStatusEvent != null)
    	{
    		mRoomStatusEvent.onCallIn();
    	}
    }
    
    protected void callOFF()
    {
    	if(mRoomStatusEvent != null)
    	{
    		mRoomStatusEvent.onCallOFF();
    	}    	
    }
    
    /**
     * Each onEnterRoom call adds one more listener here, and only onExitRoom's removeAll clears
     * them.
     */
    protected Eventor mNetworkEvent = new Eventor();
    /**
     * 来电事件订阅
     */
    private Subscriber<VideoBroadcastEvent> mPhoneEventSubcriber = new Subscriber<VideoBroadcastEvent>()
    {
        public void onEvent(VideoBroadcastEvent event)
        {
        	LogUtil.e(TAG, "onEvent,event.operType,event.liveType:"+event.operType+","+event.liveType);
            // 来电
            if (event.operType == -103)
            {
            	LogUtil.e(TAG, "Call in--------");
            	// The call flag is set before callIn, so a listener that reads the provider
            	// already sees the call.
            	mRoomStatusProvider.setCallStatus(true);
                callIn();
            }
            // 挂断
            else if (event.operType == -104)
            {
            	LogUtil.e(TAG, "Call OFF--------");
            	// On hang-up the flag is cleared, then status is requested again from the server
            	// before listeners are told the call ended.
            	mRoomStatusProvider.setCallStatus(false);
            	requestRoomStatusToSrv();
            	callOFF();
            }
        }
    };
    
    public BaseRoomStatusMgr(IRoomProvider roomStatusProvider,IRoomStatusEvent roomStatusEvent)
    {        
    	mRoomStatusProvider = roomStatusProvider;
    	mRoomStatusEvent = roomStatusEvent;
    }
       
    public void onEnterRoom()
    {    
    	mEnterRoomNeedReport = true;
    	
        NotificationCenter.defaultCenter().subscriber(VideoBroadcastEvent.class, mPhoneEventSubcriber);
        
        mNetworkEvent.addOnEvent(new OnEvent<NetworkChangeEvent>()
        {
            
            @Override
            public void onRecv(NetworkChangeEvent param)
            {
                onNetworkChanged(param.closed);
                // Refresh only when the network is not closed and the app is in the foreground.
                if(!param.closed && !mIsBackground)
                {
                	requestRoomStatusToSrv();
                }
            }
        });
        
        // First status request for the room, made once both subscriptions are in place.
        requestRoomStatusToSrv();
    }
    
    public void onExitRoom()
    {
        NotificationCenter.defaultCenter().unsubscribe(VideoBroadcastEvent.class, mPhoneEventSubcriber);
        mNetworkEvent.removeAll();
    }
    
    public void onForeground()
    {
    	LogUtil.e(TAG, "onForeground------");
    	mIsBackground = false;
    	mRoomStatusProvider.setBackground(false);
    	// Foregrounding always refreshes, because network-driven refreshes were skipped while in
    	// the background.
    	requestRoomStatusToSrv();  
    	
    	if(mRoomStatusEvent != null)
    	{
    		mRoomStatusEvent.onForeground();
    	}
    }
    
    public void onBackground()
    {
    	LogUtil.e(TAG, "onBackground------");
    	// No refresh here, and while mIsBackground is true a network recovery triggers none
    	// either.
    	mRoomStatusProvider.setBackground(true);
    	mIsBackground = true;
    	if(mRoomStatusEvent != null)
    	{
    		mRoomStatusEvent.onBackground();
    	}   	
    }
    
    public void onAVResume()
    {
    	requestRoomStatusToSrv();
    }
    
    @Override
    public void registerUICallback(IExtRoomService.OnUIEvent callback)
    {
        mUICallback = callback;
    }
    
    @Override
    public void unRegisterUICallback()
    {
       mUICallback = null;
    }
    
    /**
     * Implemented per room type; it is called on enter, foreground, A/V resume, hang-up and
     * network recovery in the foreground.
     */
    protected abstract void requestRoomStatusToSrv();
    /**
     * Subclasses judge from seq, push id and room id whether a push is valid; nothing in this
     * class calls it.
     */
    public abstract boolean checkPushValid(long seq, String pushid, long roomId);
}
