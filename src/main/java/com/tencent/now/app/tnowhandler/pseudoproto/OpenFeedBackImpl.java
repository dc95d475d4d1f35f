/*
 * Opens the feedback web page with a type based on the current user's gift total, which is first
 * fetched from the server. process returns true right after sending the request, and the page
 * opens later, only when a reply is received and parsed.
 */
package com.tencent.now.app.tnowhandler.pseudoproto;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.feedback.FeedbackActivity;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.pbgiftinfo.pbgiftinfo;

import java.util.Map;

public class OpenFeedBackImpl implements Processor {
    @Override
    public boolean process(Map<String, String> params, Bundle bundle) {
        pbgiftinfo.UserGiftCharmReq req = new pbgiftinfo.UserGiftCharmReq();
        req.uin.set(AppRuntime.getAccount().getUid());
        CsTask task = new CsTask();
        task.cmd(0x4008).subcmd(0x25).onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] data) {
                // A null or unparsable reply returns without opening the page.
                if (null == data) {
                    return;
                }

                pbgiftinfo.UserGiftCharmRsp rsp = new pbgiftinfo.UserGiftCharmRsp();
                try {
                    rsp.mergeFrom(data);
                } catch (InvalidProtocolBufferMicroException e) {
                    LogUtil.printStackTrace(e);
                    LogUtil.w("giftlog", "parse UserGiftCharmRsp error");
                    return;
                }

                long giftTotal = rsp.u64_gift_total.get();
                // Type 1 covers a total of 0 or less, 2 covers 1 to 999999, and 3 covers 1000000
                // and up; for example, a total of 250 gives 2.
                int type = 1;
                if (giftTotal >= 1000000) {
                    type = 3;
                } else if (giftTotal > 0) {
                    type = 2;
                }

                FeedbackActivity.startWebPage(AppRuntime.getContext(), type);
            }
        }).send(req);

        return true;
    }
}
