/*
 * Single-method callback interface: onCloseClick takes no arguments and returns nothing.
 */
package com.tencent.now.app.common.widget.redpacket.logic;

public interface OnCloseListener {
    void onCloseClick();
}
