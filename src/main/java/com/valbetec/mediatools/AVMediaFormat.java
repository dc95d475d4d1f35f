/*
 * Integer codes for buffer formats plus a lazily built code-to-name map. Formats registered at
 * runtime get codes counting up from 0x0401, clear of the built-in video codes 0x21 to 0x25 and
 * the audio code 0x81, and are added to the same map.
 */
package com.valbetec.mediatools;

import java.util.HashMap;
import java.util.Map;

/**
 * AVMediaFormat
 * 1, Media Format Define
 * 2, Used to add or regist new format dynamic
 */

public class AVMediaFormat {
    public static final int MEDIABUFFERTYPENONE = 0x0000;
    public static final int VIDEO_FORMAT_RGB = 0x0021;
    public static final int VIDEO_FORMAT_RGBA = 0x0022;
    public static final int VIDEO_FORMAT_YUV420 = 0x0023;
    public static final int VIDEO_FORMAT_NV21 = 0x0024;
    public static final int VIDEO_FORAMAT_SURFACE = 0x0025;
    public static final int AUDIO_FORMAT_PCM = 0x81;

    /**
     * Next code to hand out: addExternalMediaFormat returns it and then increments, so the first
     * call gets 0x0401 and the second 0x0402.
     */
    private static int sCurFormatValue = 0x0401;
    private static Map<Integer, String> sFormatMaps;

    /**
     * No lookup by name is made, so registering the same tag twice yields two distinct codes.
     */
    public static int addExternalMediaFormat(String tag) {
        if (sFormatMaps == null) {
            initMediaFormatMaps();
        }
        sFormatMaps.put(sCurFormatValue, tag);
        return sCurFormatValue++;
    }

    /**
     * Returns the live map itself, so entries added later by addExternalMediaFormat show up in it.
     */
    public static Map getMediaFotmatMaps() {
        if (sFormatMaps == null)
            initMediaFormatMaps();
        return sFormatMaps;
    }

    private static void initMediaFormatMaps() {
        sFormatMaps = new HashMap();
        sFormatMaps.put(MEDIABUFFERTYPENONE, "MEDIABUFFERTYPENONE");
        sFormatMaps.put(VIDEO_FORMAT_RGB, "VIDEO_FORMAT_RGB");
        sFormatMaps.put(VIDEO_FORMAT_RGBA, "VIDEO_FORMAT_RGBA");
        sFormatMaps.put(VIDEO_FORMAT_YUV420, "VIDEO_FORMAT_YUV420");
        sFormatMaps.put(VIDEO_FORMAT_NV21, "VIDEO_FORMAT_NV21");
        sFormatMaps.put(VIDEO_FORAMAT_SURFACE, "VIDEO_FORAMAT_SURFACE");
        sFormatMaps.put(AUDIO_FORMAT_PCM, "AUDIO_FORMAT_PCM");
    }
}
