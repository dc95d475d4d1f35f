package com.tencent.now.noble.datacenter.data;

/**
 * 用户贵族相关信息
 */

public class UserInfo {
    /**
     * Counters start at 0 and headUrl is null until set.
     */
    public String headUrl;
    public int level = 0;//贵族等级
    public int point = 0;//已用积分
    public int nextPoint = 0;//升到下个等级需要积分
    public int carNumber = 0;//拥有的座驾数
    public int medalNumber = 0;//拥有的勋章数

}
