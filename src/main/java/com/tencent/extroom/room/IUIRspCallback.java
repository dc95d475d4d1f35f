/*
 * Carries a result to the UI as an error code, a message and a typed payload; ErrorCode lists the
 * codes, where 0 means success and failures are positive.
 */
package com.tencent.extroom.room;

public interface IUIRspCallback <T>{
    void onEvent(int errCode,String msg,T data);

    public interface ErrorCode {
        int ErrorCode_SUCCESS = 0;
        int ErrorCode_NO_PERMMISION = 100;
        int ErrorCode_ERROR_OTHER = 300;
        int ErrorCode_ERROR_TIME_OUT = 301;

        int ErrorCode_User_NOT_EXIST = 302;
    }
}
