/*
 * Recording command type with codes 0 to 3. Its only constructor takes the code, so an instance
 * can't be made without one.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

public class RecordCmd extends BaseRoomUICmd {
    public static final int ON_RECORD = 0;
    public static final int ON_QUIT = 1;
    public static final int ON_RECORD_HIDE_ALL_VIEW = 2;
    public static final int ON_RECORE_SHOW_GIFT_VIEW = 3;

    /**
     * Stores type in the inherited cmd field; for example, new RecordCmd(RecordCmd.ON_QUIT) gives
     * code 1.
     */
    public RecordCmd(int type) {
        cmd = type;
    }

}
