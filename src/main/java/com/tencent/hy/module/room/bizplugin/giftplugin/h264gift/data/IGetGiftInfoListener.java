/*
 * Callback for a batch info query; the list is null on failure.
 */
package com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data;

import java.util.List;

public interface IGetGiftInfoListener {
    void onCompleted(List<GiftInfo> giftInfo);
}
