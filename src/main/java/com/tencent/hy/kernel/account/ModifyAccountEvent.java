/*
 * Event reporting the outcome of a profile change request and any error message.
 */
package com.tencent.hy.kernel.account;

public class ModifyAccountEvent {
    public int action = -1;
    public int result;
    public String errorMsg;
    public int sex;
}
