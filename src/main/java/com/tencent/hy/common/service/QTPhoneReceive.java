/*
 * Turns phone-call broadcasts into VideoBroadcastEvent publications on NotificationCenter. An
 * outgoing call or a ringing phone publishes operType -103, and a return to the idle state
 * publishes -104. Any action other than NEW_OUTGOING_CALL is treated as a phone-state change, and
 * its state is read from TelephonyManager. Static fields carry call state across receiver
 * instances, and the public IsCalling lets other code poll for an active call.
 */
package com.tencent.hy.common.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.event.VideoBroadcastEvent;

public class QTPhoneReceive extends BroadcastReceiver
{

    //The receiver will be recreated whenever android feels like it.  We need a static variable to remember data between instantiations

    private static final String TAG = "PhoneStatReceiver";

    /**
     * Set when the phone rings and cleared on an outgoing call, so that the later OFFHOOK and IDLE
     * logs can tell the call's direction.
     */
    private static boolean incomingFlag = false;
    private static String incoming_number = null;
    /**
     * True from an outgoing call or a ring until the next IDLE state; it is public and can be
     * changed from anywhere.
     */
    public static boolean IsCalling =false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast with a null intent, a null action or an empty action is ignored before any
        // event is built.
        if(intent == null || intent.getAction() == null || TextUtils.isEmpty(intent.getAction())){
            return;
        }
        // One event is created per broadcast but published only for an outgoing call, RINGING or
        // IDLE; OFFHOOK publishes nothing.
        VideoBroadcastEvent videobroadcastevent = new VideoBroadcastEvent();  
        if(intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")){
            //如果是去电
        	incomingFlag = false;
            intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
            LogUtil.i(TAG ,"call OUT:");
            IsCalling =true;
            videobroadcastevent.operType = -103;
        	NotificationCenter.defaultCenter().publish(videobroadcastevent);
        }else{
            //没有专门用于接收来电的action,所以，非去电即来电.
            TelephonyManager tm =(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The state comes from TelephonyManager, not from the intent, so the value is whatever
            // the phone reports when the broadcast is handled.
            switch (tm.getCallState()) {
            case TelephonyManager.CALL_STATE_RINGING:
                incomingFlag = true;//标识当前是来电
                incoming_number = intent.getStringExtra("incoming_number");
                LogUtil.i(TAG, "RINGING :");
                IsCalling =true;
                videobroadcastevent.operType = -103;
            	NotificationCenter.defaultCenter().publish(videobroadcastevent);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if(incomingFlag){
                    LogUtil.i(TAG, "incoming ACCEPT :");
                }else{
                    LogUtil.i(TAG, "outcoming ACCEPT :");
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                //通话结束。
                if(incomingFlag){
                    LogUtil.i(TAG, "incoming IDLE");
                }else{
                    LogUtil.i(TAG, "outcoming IDLE :");
                }
                // IDLE resets the flag and publishes -104 every time, even when no call was
                // active, so repeated idle broadcasts each publish an event.
                IsCalling = false;
                  videobroadcastevent.operType = -104;
            	  NotificationCenter.defaultCenter().publish(videobroadcastevent);
                break;
            }
        }
    }

}
