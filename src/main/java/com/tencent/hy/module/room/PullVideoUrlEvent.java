/*
 * Carries a result code and the pull mode described on its field.
 */
package com.tencent.hy.module.room;

public class PullVideoUrlEvent {
    public int result;
    public int mode;   // 0背景机auth拉流 1权限机得到权限拉流
}
