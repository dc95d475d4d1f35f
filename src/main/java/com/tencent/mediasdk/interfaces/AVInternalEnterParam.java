/*
 * A fluent builder for the AV SDK's AVRoomMulti.EnterParam. It starts from a room id and lets
 * callers set signatures, auth, role and receive options.
 */
package com.tencent.mediasdk.interfaces;

import com.tencent.av.sdk.AVRoomMulti;

/** Builds the AV SDK's enter-room parameters for the app's rooms. */
public class AVInternalEnterParam {

    public static class AVInternaEnterRoomParamBuilder {
        /**
         * Each setter writes straight into this one EnterParam and returns the builder, so calls
         * chain in any order and a later call to the same setter wins.
         */
        private final AVRoomMulti.EnterParam mParam = new AVRoomMulti.EnterParam();

        public AVInternaEnterRoomParamBuilder(int roomId) {
            mParam.roomId = roomId;
        }

        public AVInternaEnterRoomParamBuilder freeFlowSignature(byte[] signature) {
            mParam.freeFlowSignature = signature;
            return this;
        }

        public AVInternaEnterRoomParamBuilder auth(long authBits, byte[] authBuffer) {
            mParam.authBits = authBits;
            mParam.authBuffer = authBuffer;
            return this;
        }

        public AVInternaEnterRoomParamBuilder avControlRole(String role) {
            mParam.avControlRole = role;
            return this;
        }

        public AVInternaEnterRoomParamBuilder autoCreateRoom(boolean autoCreate) {
            mParam.autoCreateRoom = autoCreate;
            return this;
        }

        public AVInternaEnterRoomParamBuilder videoRecvMode(int mode) {
            mParam.videoRecvMode = mode;
            return this;
        }

        public AVInternaEnterRoomParamBuilder isEnableSpeaker(boolean enable) {
            mParam.isEnableSpeaker = enable;
            return this;
        }

        /**
         * Returns the builder's own object, not a copy: two builds give the same instance, and
         * setters called afterwards change it.
         */
        public AVRoomMulti.EnterParam build() {
            return mParam;
        }
    }
}
