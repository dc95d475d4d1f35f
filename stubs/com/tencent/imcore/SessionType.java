/* Stand-in for the Tencent IM SDK's native core (imcore): a session's type, as the native side numbers it. */
package com.tencent.imcore;

public enum SessionType {
    kInvalid, kC2C, kGroup, kSystem;

    public int swigValue() {
        return ordinal();
    }

    public static SessionType swigToEnum(int value) {
        SessionType[] all = values();
        if (value < 0 || value >= all.length) {
            throw new IllegalArgumentException("No enum " + SessionType.class + " with value " + value);
        }
        return all[value];
    }
}
