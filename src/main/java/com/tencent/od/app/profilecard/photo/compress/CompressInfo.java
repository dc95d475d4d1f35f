package com.tencent.od.app.profilecard.photo.compress;

/** The outcome of a compression; the OOS flag says the disk ran out of space while writing. */
public class CompressInfo {
    private boolean mOOS;

    public void setOOSFlag(boolean oos) {
        mOOS = oos;
    }

    public boolean isOOS() {
        return mOOS;
    }
}
