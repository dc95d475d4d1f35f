package com.tencent.mediasdk.common;

import com.tencent.mediasdk.interfaces.IParam;

/** Where an audio receiver downloads a room's voice stream from. */
public class CDNDownloaderParameter extends IParam {
    public long uin;
    public long anchoruin;
    public String voiceUrl;
}
