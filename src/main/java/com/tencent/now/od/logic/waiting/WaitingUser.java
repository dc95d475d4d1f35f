/*
 * Holds one waiting user from the nano protobuf WaitingUser, with its mic and video states turned
 * into booleans; equals treats two users as the same by uid alone, while isEqual compares every
 * field.
 */
package com.tencent.now.od.logic.waiting;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 等麦用户信息
 */

public class WaitingUser
{
    public long mUid;
    public boolean mHasMic;
    public boolean mHasVideo;
    // 0:DEFAULT 1:PREPARE
    public int mStatus;
    /**
     * Stays 2 when built with the empty constructor or from a null message; otherwise the
     * message's type replaces it.
     */
    public int mType = 2;

    public static final int DEFAULT = 0;
    public static final int PREPARE = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Status
    {

    }

    public WaitingUser()
    {
    }

    public WaitingUser(com.tencent.jungle.videohub.proto.nano.WaitingUser waitingUser)
    {
        if (null != waitingUser)
        {
            mUid = waitingUser.uid;
            // Any non-zero mic or video status counts as true.
            mHasMic = waitingUser.micStatus != 0;
            mHasVideo = waitingUser.videoStatus != 0;
            mStatus = waitingUser.status;
            mType = waitingUser.type;
        }
    }

    /**
     * Unlike equals, checks all five fields and returns false for null, so it shows when a known
     * user's details have changed.
     */
    public boolean isEqual(WaitingUser anotherWaitingUser)
    {
        return anotherWaitingUser != null &&
                anotherWaitingUser.mUid == mUid &&
                anotherWaitingUser.mHasMic == mHasMic &&
                anotherWaitingUser.mHasVideo == mHasVideo &&
                anotherWaitingUser.mStatus == mStatus &&
                anotherWaitingUser.mType == mType;
    }


    /**
     * Uses instanceof, so instances of a subclass can match, and looks only at mUid.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (!(o instanceof WaitingUser))
        {
            return false;
        }

        return ((WaitingUser)o).mUid == mUid;
    }

    @Override
    public String toString()
    {
        String strUid = "mUid:" + mUid;
        String mHasMic = " mHasMic:" + this.mHasMic;
        String mHasVideo = " mHasVideo:" + this.mHasVideo;
        String mType = " mType:" + this.mType;
        // Values other than DEFAULT and PREPARE are printed as their number.
        String mStatus = " mStatus:" + (this.mStatus == DEFAULT ? "DEFAULT" : (this.mStatus == PREPARE ? "PREPARE" :
                String.valueOf(this.mStatus)));

        return "\n" +
                strUid +
                mHasMic +
                mHasVideo +
                mType +
                mStatus;
    }
}
