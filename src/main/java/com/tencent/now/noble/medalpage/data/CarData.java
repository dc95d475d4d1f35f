/*
 * Holds a user's noble and activity car lists after a successful DataHandler fetch.
 */
package com.tencent.now.noble.medalpage.data;

import com.tencent.now.noble.datacenter.data.CarInfo;

import java.util.List;

public class CarData {
    public long uin;
    public List<CarInfo> activityCarList;
    public List<CarInfo> nobleCarList;
}
