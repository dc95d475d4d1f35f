/*
 * Carries the exclusive car list that ExclusiveCarActivity filters and reorders in place.
 */
package com.tencent.now.noble.medalpage.data;

import com.tencent.now.noble.datacenter.data.CarInfo;

import java.util.List;

/**
 * 专属车数据.
 */
public class ExclusiveCarData {
    public List<CarInfo> exclusiveCarList;
}
