/*
 * Error consumer for RxJava subscriptions that sorts failures from RxCsTask streams into
 * callbacks. accept logs the stack trace first, then dispatches by exception type. Subclasses must
 * implement onNetworkError, which receives the server error code and message. The timeout,
 * protobuf-merge and fallback hooks default to doing nothing.
 */
package com.tencent.misc;

import com.tencent.component.core.log.LogUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

import io.reactivex.functions.Consumer;

public abstract class RxCsError implements Consumer<Throwable>{


    @Override
    public void accept(Throwable throwable) throws Exception {
        LogUtil.printStackTrace(throwable);
        // Each throwable goes to exactly one callback, and any type not matched explicitly ends up
        // in otherError.
        if ( throwable instanceof RxCsTask.CsErrorException){
            RxCsTask.CsErrorException rxe = (RxCsTask.CsErrorException)throwable;
            onNetworkError( rxe.code, rxe.msg );
        } else if ( throwable instanceof  RxCsTask.CsTimeOutException){
            onTimeOut( (RxCsTask.CsTimeOutException) throwable);
        } else if ( throwable instanceof InvalidProtocolBufferMicroException ) {
            onMergeError((InvalidProtocolBufferMicroException)throwable);
        } else {
            otherError(throwable);
        }
    }

    public abstract void onNetworkError(int code, String reason);

    public void onTimeOut(RxCsTask.CsTimeOutException throwable) {
    };


    public void onMergeError(InvalidProtocolBufferMicroException throwable) {
    };

    public void otherError(Throwable throwable) {
    }
}
