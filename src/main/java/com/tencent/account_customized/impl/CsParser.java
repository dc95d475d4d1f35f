/*
 * Decodes one response Bundle from the host into a channel code, a business code, a message and
 * the payload bytes, all worked out in the constructor so the getters only read stored fields. A
 * non-zero channel code stops parsing at once. Otherwise a non-zero business code is logged and
 * the payload stays null. Otherwise forward responses are unwrapped from a ForwardRsp and
 * gunzipped when stream_type is 1, and other responses use the raw BUFFER bytes. Any path that
 * ends with no payload forces a non-zero business code, so getCode is zero only when getBuffer is
 * non-null.
 */
package com.tencent.account_customized.impl;

import android.os.Bundle;

import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.GZipUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

public class CsParser {
    final String TAG = "csparser_log";
    int channelCode = 0;
    int bizcode = 0;
    String msg;
    byte[] bizdata;

    /**
     * isForward selects whether BUFFER holds a serialized ForwardRsp (true) or the payload itself
     * (false); missing CHANNELCODE or BIZCODE keys read as 0, meaning success.
     */
    public CsParser(Bundle bundle, boolean isForward) {
        this.channelCode = bundle.getInt("CHANNELCODE", 0);
        this.bizcode = bundle.getInt("BIZCODE", 0);

        String serviceCmd = bundle.getString("serviceCmd");

        // 错误检查
        if (this.channelCode != 0) { // 网络出错
            msg = "通道错误 ";
            // Returning here skips the no-payload check below, so bizcode keeps its Bundle value
            // and msg keeps the channel-error text, while getCode reports the channel code.
            LogUtil.e(TAG, msg + CsUtil.getWnsError(this.channelCode) + serviceCmd + "#" + this.channelCode);
            return;
        }

        // 检查业务后台结果
        if (this.bizcode != 0) { // 返回错误
            msg = "业务后台错误 ";
            LogUtil.e(TAG, msg + serviceCmd + " #" + this.bizcode);
        } else {// 检查数据有无
            if (isForward) {
                wnshead.ForwardRsp req = new wnshead.ForwardRsp();
                try {
                    req.mergeFrom(bundle.getByteArray("BUFFER"));
                    bizdata = req.busi_buf.get().toByteArray();
                    // stream_type 1 marks busi_buf as gzip-compressed; when it is unset or has
                    // another value, the bytes are used as they are.
                    if (req.stream_type.has() && req.stream_type.get() == 1) {
                        try {
                            bizdata = GZipUtil.decompress(bizdata);
                        } catch (Exception e) {
                            LogUtil.printStackTrace(e);
                            // Dropping the payload on a failed decompression lets the null check
                            // below turn it into an error.
                            bizdata = null;
                            // 解压失败后重新取数据再解压一次
                            if (this.bizcode != 0) {
                                msg = req.busi_error_msg.get();
                                LogUtil.e(TAG, msg + serviceCmd + " #" + this.bizcode);
                            } else {
                                bizdata = req.busi_buf.get().toByteArray();
                                if (req.stream_type.has() && req.stream_type.get() == 1) {
                                    try {
                                        bizdata = GZipUtil.decompress(bizdata);
                                    } catch (Exception retryException) {
                                        LogUtil.printStackTrace(retryException);
                                        bizdata = null;
                                    }
                                }
                            }
                        }
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    // A ForwardRsp that does not parse leaves bizdata null, so this case also
                    // reaches the no-payload error below.
                    msg = "解析数据错误 ";
                    LogUtil.e(TAG, msg + serviceCmd);
                    LogUtil.printStackTrace(e);
                }
            } else {
                LogUtil.e(TAG, "CsParser----is NonForwordCmd Rsp!!!");
                bizdata = bundle.getByteArray("BUFFER");
            }
        }

        // Example: a forward reply with bizcode 0 whose gzip body fails to decompress arrives here
        // with bizdata null, so bizcode becomes 0xffff and getCode returns 0xffff. A non-zero
        // bizcode from the Bundle is kept, but msg is overwritten with the no-payload text in
        // either case.
        if (bizdata == null) {
            if (this.bizcode == 0) {
                this.bizcode = 0xffff;
            }
            msg = "没有业务数据";
            LogUtil.e(TAG, msg + CsUtil.getWnsError(this.channelCode) + serviceCmd + "#" + this.channelCode);
            return;
        } else {
            LogUtil.e(TAG, serviceCmd + " succeed back!");
        }

    }

    public int getChannelCode() {
        return channelCode;
    }

    public int getBizCode() {
        return bizcode;
    }

    /**
     * Channel errors take precedence: with channelCode 513 and bizcode 7 this returns 513.
     */
    public int getCode() {
        if (this.channelCode != 0)
            return this.channelCode;
        return this.bizcode;
    }

    public String getMsg() {
        return msg;
    }

    public byte[] getBuffer() {
        return bizdata;
    }

}
