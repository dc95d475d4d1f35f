/*
 * Controls outgoing video through the media SDK's AVContextModel and AVRoomManager singletons.
 * StartSender and StopSender turn external capture on or off. PauseSender and ResumeSender turn
 * room video sending off or on. postTerminatorOutput pushes each buffer's VFrame into external
 * capture. Capture results come back asynchronously as MediaEnableVideoSenderEvent through
 * MediaEventManager. A nonzero immediate return value is posted as the same event type, so
 * listeners handle both paths the same way. SetParam stores the IParam that ResumeSender later
 * passes to resumeVideo.
 */
package com.cyvalix.terminator;

import android.util.Log;

import com.valbetec.mediacommon.MediaDescriptionCodeSet;
import com.valbetec.mediaevent.MediaEnableVideoSenderEvent;
import com.valbetec.mediaevent.MediaEventManager;
import com.valbetec.mediainterface.ITerminator;
import com.valbetec.mediatools.MediaBuffer;
import com.cyvalix.OpenSdkMedia;
import com.cyvalix.common.BooleanBox;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IParam;
import com.tencent.mediasdk.opensdk.AVContextModel;
import com.tencent.mediasdk.opensdk.AVRoomManager;
import com.tencent.mediasdk.opensdk.VFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenSDKSender implements ITerminator {

    public static final String ChangeRole = "ChangeRole";
    public static final String SetEventCallBack = "SetEventCallBack";
    public static final String SetParam ="SetParam";
    public static final String StartSender ="StartSender";
    public static final String StopSender ="StopSender";
    public static final String PauseSender ="PauseSender";
    public static final String ResumeSender ="ResumeSender";
    public static final String SetBitrate ="SetBitrate";
    public static final String ReselectStreamServer ="ReselectStreamServer";
    public static final String GetIsSending ="GetIsSending";


    final Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + OpenSDKSender.class.getName());

    IAVCoreEventCallback mEventCallback;
    /**
     * Null until SetParam arrives; ResumeSender passes it to resumeVideo as it stands.
     */
    IParam mParam;
    @Override
    public boolean setDescription(int eventCode, Object object) {
        mLogger.error("OpenSDKSender setDescription key=" + eventCode + " value=" + object + " getEventNameFromCode=" + MediaDescriptionCodeSet.getEventNameFromCode(eventCode));
        switch (MediaDescriptionCodeSet.getEventNameFromCode(eventCode))
        {
            case SetParam:
            {
                mParam = (IParam) object;
                break;
            }
            case SetEventCallBack:
            {
                mEventCallback = (IAVCoreEventCallback)object;
                break;
            }
            case StartSender:
            {
                // ret is the synchronous status of the request; the anonymous callback reports the
                // completed result later through an event.
                int ret = AVContextModel.getInstance().getAVContext().getVideoCtrl().enableExternalCapture(true, true,new AVVideoCtrl.EnableExternalCaptureCompleteCallback() {
                    @Override
                    protected void onComplete(boolean enable, int result) {
                        mLogger.info("EnableExternalCaptureCompleteCallback.OnComplete. enable={}, result={}", enable, result);
                        MediaEventManager.getInstance().post(new MediaEnableVideoSenderEvent(enable, result));
                    }
                });
                mLogger.info("setDescription enableExternalCapture true ret={}", ret);
                // A nonzero ret is posted immediately as an event with enable=true and that error
                // code, so listeners get the error code directly.
                if (ret != 0){
                    MediaEventManager.getInstance().post(new MediaEnableVideoSenderEvent(true, ret));
                }
                break;
            }
            case StopSender:
            {
                // Mirrors StartSender with false arguments. A synchronous failure is posted with
                // enable=false.
                int ret = AVContextModel.getInstance().getAVContext().getVideoCtrl().enableExternalCapture(false, false,new AVVideoCtrl.EnableExternalCaptureCompleteCallback() {
                    @Override
                    protected void onComplete(boolean enable, int result) {
                        mLogger.info("EnableExternalCaptureCompleteCallback.OnComplete. enable={}, result={}", enable, result);
                        MediaEventManager.getInstance().post(new MediaEnableVideoSenderEvent(enable, result));
                    }
                });
                mLogger.info("setDescription enableExternalCapture false ret={}", ret);
                if (ret != 0){
                    MediaEventManager.getInstance().post(new MediaEnableVideoSenderEvent(false, ret));
                }
                break;
            }
            case PauseSender:
            {
                // Pausing only stops room video sending; external capture stays enabled.
                AVRoomManager.getInstance().enableVideoSend(false);
                break;
            }
            case ResumeSender:
            {
                // Resuming re-enables room sending, resumes video with the stored mParam and then
                // turns external capture back on. Unlike StartSender, the capture result here is
                // only logged and no event is posted; the controller is null-checked first.
                AVRoomManager.getInstance().enableVideoSend(true);
                AVRoomManager.getInstance().resumeVideo(mParam);
                AVVideoCtrl videoCtrl =  AVContextModel.getInstance().getAVContext().getVideoCtrl();
                if (videoCtrl != null){
                    videoCtrl.enableExternalCapture(true, true, new AVVideoCtrl.EnableExternalCaptureCompleteCallback() {
                        @Override
                        protected void onComplete(boolean enable, int result) {
                            Log.d("OpenSDKSender", "EnableExternalCaptureCompleteCallback.OnComplete. enable = " + enable + "  result = " + result);
                        }
                    });
                }
                break;
            }
            case ReselectStreamServer:{
                AVRoomManager.getInstance().switchRoom();
                break;
            }

            case ChangeRole:{
                // The argument is cast to String and passed as the role name.
                AVRoomManager.getInstance().changeRole((String)object);
                break;
            }
            case GetIsSending:{
                if(object instanceof BooleanBox) {
                    // The box is preset to false, so it reads false when there is no room or no
                    // endpoint for the own uid. Otherwise it takes that endpoint's hasCameraVideo.
                    boolean result = false;
                    BooleanBox box = ((BooleanBox) object);
                    box.boolValue = result;
                    AVRoomMulti multi = AVContextModel.getInstance().getAVContext().getRoom();
                    if (multi != null) {
                        AVEndpoint endPoint = multi.getEndpointById(OpenSdkMedia.getInstance().getSelfUid());
                        if (endPoint != null) {
                            result = endPoint.hasCameraVideo();
                            box.boolValue = result;
                        }
                    }
                }else{
                    mLogger.error("setDescription:GetIsSending error!");
                }
                break;
            }
            case SetBitrate:{

            }

        }
        return true;
    }

    @Override
    public int postTerminatorOutput(MediaBuffer sourceBuffer) {
        if(sourceBuffer != null){
            // Only a VFrame stored under the key "VFrame" is sent; anything else returns -1.
            Object object = sourceBuffer.getDescriptionValue("VFrame");
            if(object instanceof VFrame){
                VFrame frame = (VFrame)object;
                // When the context or video controller is missing, the frame is dropped but 0 is
                // still returned.
                if(AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getVideoCtrl() != null) {
                    AVContextModel.getInstance().getAVContext().getVideoCtrl().fillExternalCaptureFrame(frame.data, frame.data.length, frame.width, frame.width, frame.height, frame.rotate, frame.format, 1);
                }
                return 0;
            }
        }
        return -1;
    }

    @Override
    public boolean startTerminator() {
        return true;
    }

    @Override
    public boolean stopTerminator() {
        return true;
    }

    @Override
    public boolean releaseTerminator() {
        return true;
    }
}
