package com.tencent.now.app.common.conditionsearch.data;

public class AddressData {
    /** The "no choice at this level" entry of a picker column; its code is "0". */
    public static class NO_LIMIT_ADDRESS extends BaseAddress {
        public NO_LIMIT_ADDRESS(int addressType) {
            super("不限", "0", addressType);
        }
    }
}
