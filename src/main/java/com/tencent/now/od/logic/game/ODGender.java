/*
 * Integer gender values for the dating game: 1 male, 2 female.
 */
package com.tencent.now.od.logic.game;

/**
 * 约爱的性别取值
 */
public class ODGender {
    public final static int MALE = 1;   // 男
    public final static int FEMALE = 2; // 女
}
