/*
 * Sizes "mediaData" as height × width × bytes per pixel + 1, with 4 bytes per pixel here;
 * subclasses pass other factors. The result is truncated to int, so a 4x2 image gives 33 bytes,
 * and a 3x3 image at 1.5 gives 14.5, which becomes 14.
 */
package com.valbetec.mediatools;

import java.util.Map;

import com.valbetec.mediatools.MediaBuffer.AVMediaSetting;

public class RGBABufferBuilder extends MediaBufferBuilder{

    @Override
    public boolean build(Map<String, Object> map) {
        return createData(4,map);
    }

    /**
     * Both dimension keys must be present and parse to positive ints. Otherwise nothing is
     * allocated and false is returned.
     */
    protected boolean createData(float multiple, Map<String,Object> map) {
        boolean ret=false;
        if (map != null
                && map.containsKey(AVMediaSetting.VIDEO_HEIGHT)
                && map.containsKey(AVMediaSetting.VIDEO_WIDTH)) {
            int videoHeight = MediaObjParser.parseIntFromObj(map.get(AVMediaSetting.VIDEO_HEIGHT)) ;
            int videoWidth = MediaObjParser.parseIntFromObj(map.get(AVMediaSetting.VIDEO_WIDTH));
            if (videoHeight > 0 && videoWidth > 0) {
                byte[] mediaData = new byte[(int)(videoHeight * videoWidth * multiple+1)];
                map.put(AVMediaSetting.MEDIA_DATA,mediaData);
                mLogger.error("build successful."+"widht="+videoWidth+",height="+videoHeight);
                ret = true;
            }
        }
        if(ret == false){
            mLogger.error("build failed."+"description="+map);
        }
        return ret;
    }

}
