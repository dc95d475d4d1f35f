/*
 * Holds a return code and a role name. toString quotes the role name, printing 'null' when it is
 * null.
 */
package com.valbetec.mediaevent;

/**
 * 通知是否请求完成&结果是否成功结果
 */
public class MediaSetFlowControlEvent {

    public int retCode;

    public String roleName;

    public MediaSetFlowControlEvent(int retCode, String roleName) {
        this.retCode = retCode;
        this.roleName = roleName;
    }

    @Override
    public String toString() {
        return "MediaSetFlowControlEvent{" +
                "retCode=" + retCode +
                ", roleName='" + roleName + '\'' +
                '}';
    }
}
