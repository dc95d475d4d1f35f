/*
 * Returns ids from a static counter shared across the process: 1, 2, 3 and so on.
 */
package com.tencent.huiyin.app.notification;

/**
 函数名：getID
 函数功能：生成唯一的notifyId
 函数参数：空
 函数返回：notifyId
 */
public class NotificationIDCreater {

    private static int ID = 0;

    public static int getID() {
        ID++;
        return ID;
    }

}
