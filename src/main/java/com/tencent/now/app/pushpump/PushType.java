package com.tencent.now.app.pushpump;

/** The kinds of server push that PushPumpMgr hands to one registered callback each. */
public enum PushType {
    PULL, LIVE_TIPS, REDPOINT, OLDPUSH, OLDPUSH_NOROOMID, KICKOFF
}
