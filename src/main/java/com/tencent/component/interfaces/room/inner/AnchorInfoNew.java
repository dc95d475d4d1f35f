package com.tencent.component.interfaces.room.inner;

import java.util.ArrayList;
import java.util.List;

/** The room's anchor and the anchor's video streams. */
public class AnchorInfoNew {
    public long uin;
    public int sex;
    public String name = "";
    public String headLogoUrl = "";
    public int userType;
    public long explicit_uid;
    public int mVideoStatus;
    public List<LiveVideoInfoNew> liveVideoInfos = new ArrayList<>();

    public void addVideoInfo(LiveVideoInfoNew videoInfo) {
        liveVideoInfos.add(videoInfo);
    }

    /** The largest stream (width, then height, then bitrate), or null without streams. */
    public LiveVideoInfoNew getFittingVideoInfo() {
        LiveVideoInfoNew best = null;
        for (LiveVideoInfoNew info : liveVideoInfos) {
            if (best == null || info.width > best.width
                    || (info.width == best.width && (info.height > best.height
                    || (info.height == best.height && info.bitrate > best.bitrate)))) {
                best = info;
            }
        }
        return best;
    }
}
