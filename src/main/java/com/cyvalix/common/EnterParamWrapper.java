/*
 * Collects the room-entry settings through chained setters, each of which stores one value and
 * returns the same wrapper. toOpenSdkEnterParam then copies every field into a new
 * AVRoomMulti.EnterParam for the AV SDK. The wrapper stays mutable and each conversion builds a
 * fresh SDK object, so settings changed after a conversion only reach later conversions.
 */
package com.cyvalix.common;

import com.tencent.av.sdk.AVRoomMulti;

/** The room-entry settings of the media pipeline, turned into the AV SDK's enter parameters. */
public class EnterParamWrapper {
    public final int roomId;
    /**
     * Starts with all 64 bits set (-1L) until auth supplies the caller's bits.
     */
    public long authBits = -1L;
    public byte[] authBuffer;
    public String controlRole = "";
    public int audioCategory;
    public boolean autoCreateRoom;
    public boolean enableHwEnc;
    public boolean enableHwDec;
    public boolean enableHdAudio;
    public boolean enableMic;
    public boolean enableSpeaker;
    public int videoRecvMode;

    /**
     * The room id is fixed at construction; every other setting can be changed later.
     */
    public EnterParamWrapper(int roomId) {
        this.roomId = roomId;
    }

    /**
     * Stores the array reference itself, not a copy, and toOpenSdkEnterParam passes that same
     * reference on, so changing the array afterwards changes what the SDK param holds.
     */
    public EnterParamWrapper auth(long bits, byte[] buffer) {
        authBits = bits;
        authBuffer = buffer;
        return this;
    }

    public EnterParamWrapper avControlRole(String role) {
        controlRole = role;
        return this;
    }

    public EnterParamWrapper audioCategory(int category) {
        audioCategory = category;
        return this;
    }

    public EnterParamWrapper autoCreateRoom(boolean create) {
        autoCreateRoom = create;
        return this;
    }

    public EnterParamWrapper isEnableHwEnc(boolean enable) {
        enableHwEnc = enable;
        return this;
    }

    public EnterParamWrapper isEnableHwDec(boolean enable) {
        enableHwDec = enable;
        return this;
    }

    public EnterParamWrapper isEnableHdAudio(boolean enable) {
        enableHdAudio = enable;
        return this;
    }

    public EnterParamWrapper isEnableMic(boolean enable) {
        enableMic = enable;
        return this;
    }

    public EnterParamWrapper isEnableSpeaker(boolean enable) {
        enableSpeaker = enable;
        return this;
    }

    public EnterParamWrapper videoRecvMode(int mode) {
        videoRecvMode = mode;
        return this;
    }

    public AVRoomMulti.EnterParam toOpenSdkEnterParam() {
        AVRoomMulti.EnterParam p = new AVRoomMulti.EnterParam();
        p.roomId = roomId;
        p.authBits = authBits;
        p.authBuffer = authBuffer;
        p.avControlRole = controlRole;
        p.autoCreateRoom = autoCreateRoom;
        p.videoRecvMode = videoRecvMode;
        p.isEnableSpeaker = enableSpeaker;
        p.isEnableMic = enableMic;
        p.audioCategory = audioCategory;
        p.isEnableHwEnc = enableHwEnc;
        p.isEnableHwDec = enableHwDec;
        p.isEnableHdAudio = enableHdAudio;
        return p;
    }
}
