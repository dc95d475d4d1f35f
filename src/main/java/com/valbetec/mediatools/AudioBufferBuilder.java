/*
 * Builder that places a fresh 4096-byte array under the "mediaData" key of the caller's parameter
 * map; a null map yields false and nothing is allocated.
 */
package com.valbetec.mediatools;

import java.util.Map;

public class AudioBufferBuilder extends MediaBufferBuilder {
    private final int AUDIO_FRAME_BUFF_SIZE = 4096;

    public AudioBufferBuilder() {

    }

    @Override
    public boolean build(Map<String, Object> params) {
        if (params != null) {
            byte[] buff = new byte[AUDIO_FRAME_BUFF_SIZE];
            params.put("mediaData", buff);
            return true;
        }
        return false;
    }
}
