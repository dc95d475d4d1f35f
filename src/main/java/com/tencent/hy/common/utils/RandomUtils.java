package com.tencent.hy.common.utils;

import java.util.Random;

public class RandomUtils {
    private static final Random random = new Random();

    public static int nextInt() {
        return random.nextInt();
    }

    public static int nextInt(int bound) {
        return random.nextInt(bound);
    }
}
