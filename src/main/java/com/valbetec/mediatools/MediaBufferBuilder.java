/*
 * Maps integer media types to builders that size the "mediaData" array of a description map. The
 * static table is created lazily with default entries on first add or lookup. Lookup never returns
 * null: unknown types get a base instance whose build only logs.
 */
package com.valbetec.mediatools;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaBufferBuilder {

    static final Logger mLogger = LoggerFactory.getLogger("MediaSdk|"+MediaBufferBuilder.class.getName());
    /**
     * Shared by all callers and null until first used.
     */
    private static HashMap<Integer, MediaBufferBuilder> sMediaBuilders;
    /**
     * A null builder removes the type's entry. A call with a null builder before the table exists
     * does nothing. Registering a default type replaces its builder.
     */
    public static void addMediaBuilder(int type,MediaBufferBuilder mediaBufferBuilder){
        if (sMediaBuilders == null) {
            if (mediaBufferBuilder == null) {
                return;
            }
            initBuilders();
        }
        if (sMediaBuilders == null) {
            return;
        }
        sMediaBuilders.put(type , mediaBufferBuilder);
        if (mediaBufferBuilder == null) {
            sMediaBuilders.remove(type);
        }
    }

    private static void initBuilders() {
        sMediaBuilders = new HashMap<>();
        sMediaBuilders.put(33,new RGBBufferBuilder());
        sMediaBuilders.put(34,new RGBABufferBuilder());
        YUVBufferBuilder amb = new YUVBufferBuilder();
        // Types 35 and 36 share one YUVBufferBuilder instance.
        sMediaBuilders.put(36,amb);
        sMediaBuilders.put(35,amb);
        AudioBufferBuilder audioBufferBuilder = new AudioBufferBuilder();
        sMediaBuilders.put(129,audioBufferBuilder);
    }

    /**
     * A new base builder is made for each unknown type, and its build allocates nothing and
     * returns true.
     */
    public static MediaBufferBuilder getdMeidaBufferBuilder(int type) {
        MediaBufferBuilder builder = null;
        if(sMediaBuilders == null) {
            initBuilders();
        }
        builder = sMediaBuilders.get(type);
        if (builder == null) {
            builder = new MediaBufferBuilder();
        }
        return builder;
    }
    /**
     * default builder used when no builder fits the type;
     * it only logs an error and builds nothing.
     */
    public boolean build(Map<String, Object> map) {
        mLogger.error( "There is no fit MediaBufferBuilder to build,which is default.Please check builder type before.");
        return true;
    }
}
