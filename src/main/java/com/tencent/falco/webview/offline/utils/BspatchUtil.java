/*
 * Produces a new file from an old file and a binary patch through a native bspatch library that is
 * loaded once when the class initialises. patch returns false if the library failed to load, if
 * any path is empty, or if the native call throws.
 */
package com.tencent.falco.webview.offline.utils;

/**
 * The Class BspatchUtil.
 */
public class BspatchUtil {

    /**
     * The Constant TAG.
     */
    protected static final String TAG = BspatchUtil.class.getName();

    protected static boolean sSupport = false;

    static {
        try {
            System.loadLibrary("bspatch");
            sSupport = true;
        } catch (Throwable e){
            sSupport = false;
        }
    }


    public static boolean patch(String oldFile, String patchFile, String newFile) {
        if (isEmpty(oldFile) || isEmpty(patchFile) || isEmpty(newFile) || !sSupport) {
            return false;
        }
        boolean ret = false;
        try {
            // The native method takes the new file before the patch file, the reverse of patch's
            // own argument order.
            ret =  bspatch(oldFile, newFile, patchFile);
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }


    protected static boolean isEmpty(String str) {
        if ((str == null) || (str.length() == 0)) {
            return true;
        } else {
            return false;
        }
    }

    protected native static boolean bspatch(String oldFile, String newFile, String patchFile);
}
