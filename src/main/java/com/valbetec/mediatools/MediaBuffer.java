/*
 * Carries one media sample as an integer type plus a map of named values, with the raw bytes under
 * "mediaData". copy merges another buffer's map and shares its values, including the byte array.
 * copyDeeply first does the same, then asks the builder for the copied type to allocate a fresh
 * array and copies the source bytes into it, so the two buffers stop sharing data.
 */
package com.valbetec.mediatools;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaBuffer {

    private final String TAG="MediaBuffer";
    private int mediaType = 0;
    /**
     * Stays null until the byte constructor, copy or setDescription creates it. getDescriptionMap
     * can therefore return null.
     */
    private Map<String, Object> mDescrption;

    static final Logger mLogger = LoggerFactory.getLogger("MediaSdk|"+MediaBuffer.class.getName());

    public MediaBuffer() {
    }

    /**
     * Keeps the caller's array itself under the same key as AVMediaSetting.MEDIA_DATA.
     */
    public MediaBuffer(byte[] data) {
        mDescrption = new HashMap<>();
        mDescrption.put("mediaData",data);
    }

    /**
     * A null source, or a source without a map, leaves this buffer unchanged, type included. Keys
     * that only this buffer has survive the merge.
     */
    public void copy(MediaBuffer srcBuf) {
        if (srcBuf == null || srcBuf.mDescrption == null) {
            return;
        }
        mediaType = srcBuf.mediaType;
        if (mDescrption != null) {
            mDescrption.putAll(srcBuf.mDescrption);
        } else {
            mDescrption = new HashMap<>(srcBuf.mDescrption);
        }
    }

    public void copyDeeply(MediaBuffer srcBuf) {
        if (srcBuf == null) {
            return;
        }
        copy(srcBuf);
        // mediaType now holds the source type, so that type selects the builder. A sizing builder
        // replaces "mediaData" with a new array. An unregistered type, or missing or non-positive
        // dimensions, leaves the shared source array in place instead.
        if (srcBuf.mDescrption != null && srcBuf.mDescrption.containsKey(AVMediaSetting.MEDIA_DATA)) {
            MediaBufferBuilder amb = MediaBufferBuilder.getdMeidaBufferBuilder(mediaType);
            amb.build(mDescrption);
            Object srcData = srcBuf.mDescrption.get(AVMediaSetting.MEDIA_DATA);
            Object dstData = mDescrption.get(AVMediaSetting.MEDIA_DATA);
            // The identity check catches the case where the builder did not allocate, and clones
            // so the destination still owns its own bytes.
            if (dstData == srcData && srcData instanceof byte[]) {
                dstData = ((byte[]) srcData).clone();
                mDescrption.put(AVMediaSetting.MEDIA_DATA, dstData);
            }
            if (srcData instanceof  byte[] && dstData instanceof byte[]) {
                byte[] srcDara= (byte[]) srcData;
                byte[] dstData1= (byte[]) dstData;
                // The new array may be shorter than the source. For example, a 2x2 RGBA build
                // gives 17 bytes, so a 20-byte source is only logged, and the zero-filled array is
                // left as is.
                if (srcDara.length > dstData1.length) {
                    mLogger.error("copyDeeply|dst data length is short than src data length.||"+srcDara.length+"->"+dstData1.length);
                    return;
                }
                System.arraycopy(srcDara ,0,dstData1,0,srcDara.length);
            }
        }
    }

    public void setType(int type) {
        this.mediaType = type;
    }

    public int getType() {
        return this.mediaType;
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller change this buffer.
     */
    public Map getDescriptionMap(){
        return mDescrption;
    }

    public Object getDescriptionValue(String key){
        if (mDescrption != null) {
            return mDescrption.get(key);
        }
        return null;
    }
    /**
     * merge the Map into mDescription,
     * copying it when mDescription does not exist yet.
     */
    public void setDescription(Map map) {
        if (null != map ) {
            if (mDescrption == null) {
                mDescrption = new HashMap<>(map) ;
            }else{
                mDescrption.putAll(map) ;
            }
        }
    }

    /**
     * add the key and value to mDescription
     */
    public void setDescription(String key ,Object value) {
        if (mDescrption == null) {
            mDescrption = new HashMap<>() ;
        }
       mDescrption.put(key,value);
    }

    public interface AVMediaSetting {
        public static final String MEDIA_DATA = "mediaData";
        public static final String VIDEO_HEIGHT = "videoHeight";
        public static final String VIDEO_WIDTH = "videoWidth";
        public static final String VIDEO_TEXTURE_ID = "videoTextureID";
    }
}
