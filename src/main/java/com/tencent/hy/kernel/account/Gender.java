package com.tencent.hy.kernel.account;

public enum Gender {
    male, female, unknown;

    /** The protocol's sex value: 1 male, 2 female, anything else unknown. */
    public static Gender valueOf(int sex) {
        switch (sex) {
            case 1:
                return male;
            case 2:
                return female;
            default:
                return unknown;
        }
    }
}
