package com.tencent.now.app.misc.ui;

import android.content.Context;

/**
 * Keeps a host skin (theme) engine from re-colouring the room's own screens while they are shown.
 * The app ships no skin engine, so there is nothing to switch off or back on.
 */
public class AntiSkinEngine {

    public static void antiSkinEngine(Context context) {
    }

    public static void restoreSkinEngine() {
    }
}
