/*
 * Bundle key shared by foreground-state requests and the pushes sent back.
 */
package com.tencent.lcs.module.bgswitch;

public class BgSwitchConst {

    public static final String KEY_IS_FOREGROUND = "KEY_IS_FOREGROUND";
}
