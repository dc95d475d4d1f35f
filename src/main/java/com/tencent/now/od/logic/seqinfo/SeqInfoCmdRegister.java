/*
 * Fixed table from data type to push and request commands, filled once in the static block;
 * SeqDataSynchronizer refuses any type not found here.
 */
package com.tencent.now.od.logic.seqinfo;

import android.util.SparseArray;

/**
 * 维护了一份SeqInfo type与pushCmd、reqCmd的关系，本类目前写死
 */
public class SeqInfoCmdRegister {
    private static SparseArray<SeqCmd> sCmdMap = new SparseArray<>(8);

    static {
        // Both types share one push command but use separate request commands.
        registerCmd(2, 10901, 10106);

        registerCmd(1, 10901, 10107);
    }

    private static void registerCmd(int type, int pushCmd, int reqCmd) {
        sCmdMap.put(type, new SeqCmd(pushCmd, reqCmd));
    }

    /**
     * 查询type对应的seqCmd是否已经被注册
     */
    public static boolean isSeqCmdRegister(int type) {
        return sCmdMap.indexOfKey(type) >= 0;
    }

    /**
     * 获取取type对应的cmd信息
     */
    public static SeqCmd getSeqCmd(int type) {
        return sCmdMap.get(type);
    }

    static class SeqCmd {
        final int pushCmd;
        final int reqCmd;

        SeqCmd(int pushCmd, int reqCmd) {
            this.pushCmd = pushCmd;
            this.reqCmd = reqCmd;
        }
    }
}
