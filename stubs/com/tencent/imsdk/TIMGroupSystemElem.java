/* Stand-in for the Tencent IM SDK: a group system element carrying user data. */
package com.tencent.imsdk;

public class TIMGroupSystemElem extends TIMElem {
    private byte[] userData = new byte[0];

    public byte[] getUserData() {
        return userData;
    }

    public void setUserData(byte[] userData) {
        this.userData = userData;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupSystem;
    }
}
