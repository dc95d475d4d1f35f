package com.tencent.falco.base

/**
 * @property rsp 成功=请求的rsp，失败=null
 * @property errorInfo 成功=null，失败=请求的错误信息
 * @property isSuccess 据此判定该rsp是否有效
 */
class CommonRsp<T>(val rsp: T?, val errorInfo: RequestError?, val isSuccess: Boolean)
