/*
 * Turns the callback-based IRequestSender.sendPb into a suspend call: the coroutine pauses until
 * the handler fires, then resumes with a CommonRsp, so a failed request arrives as an
 * isSuccess=false value, not an exception.
 */
package com.tencent.falco.base

import com.google.protobuf.nano.MessageNano as PbMessage
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * @return rsp 可能为null,isSuccess为false
 */
suspend fun<ReqType: PbMessage, RspType: PbMessage> IRequestSender.sendPbAwait(cmd: Int, subCmd: Int, req: ReqType, clazz: Class<RspType>) : CommonRsp<RspType> =
        suspendCoroutine {
            sendPb(cmd, subCmd, req, clazz, object : IRequestSender.RequestHandler<RspType> {
                override fun onSucceed(rsp: RspType) {
                    it.resume(CommonRsp(rsp, null, true))
                }

                override fun onFail(requestError: RequestError) {
                    it.resume(CommonRsp<RspType>(null, requestError, false))
                }
            })
        }
