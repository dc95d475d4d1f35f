/*
 * Callback fired when the achievement share card is closed.
 */
package com.tencent.now.app.over.logic;

public interface OnCloseListener {
    void onCloseClick();
}
