/*
 * Callback for each gift once its resources resolve or fail.
 */
package com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data;

public interface IGetGiftResListener {
    void onCompleted(GiftInfo giftInfo);
}
