package com.tencent.hy.module.roomlist;

/**
 * Posted after a web payment raised the balance, with the coins added.
 */
public class WebRechargeSuccessEvent {
    public int count;
}
