package com.tencent.mediasdk.interfaces;

/** The devices of a media SDK: renders, speaker, camera and microphone. */
public interface IDeviceManager {
    IRender getRender();

    IRender getRender360();

    ISpeaker getSpeaker();

    ICameraCapture getCapture();

    IMicrophone getMicrophone();
}
