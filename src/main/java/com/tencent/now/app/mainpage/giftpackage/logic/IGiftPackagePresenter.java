/*
 * Declares the gift-package presenter operations and the command and sub-command numbers its two
 * requests use.
 */
package com.tencent.now.app.mainpage.giftpackage.logic;

import java.util.List;

public interface IGiftPackagePresenter
{
    int CMD = 0x5300;
    int SUB_CMD_GET_LIST = 3;
    int SUB_CMD_ACHIEVE = 4;

    void clear();

    boolean isNeedPopupDialog();

    void writePopupTime();

    void getNewUserGift();

    void checkGetNewUserGiftResult(List<Integer> ids);
}
