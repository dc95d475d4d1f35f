/*
 * Wraps the CarInfo returned by a successful car operation.
 */
package com.tencent.now.noble.medalpage.data;

import com.tencent.now.noble.datacenter.data.CarInfo;

/**
 * 座驾操作状态数据
 */
public class CarStatusData {
    public CarInfo carInfo;
}
