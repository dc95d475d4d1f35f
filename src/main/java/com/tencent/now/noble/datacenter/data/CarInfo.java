/*
 * Holds one car entry's display, ownership and timing data, with a level check and an ordering
 * from highest to lowest required noble level.
 */
package com.tencent.now.noble.datacenter.data;

public class CarInfo implements Comparable<CarInfo> {
    public static final int CAR_TYPE_NOBLE = 1;
    public static final int CAR_TYPE_ACTIVITY = 2;

    public int id;
    public int nobleLevel;
    public String speciallyId;
    public String name;
    public String videoUrl;
    public String picUrl;
    public String picUrlSmall;
    public int price;
    public int remainTime;
    public int time;
    public boolean isUse;
    public boolean isOwned;
    public boolean isEnableExchangeCar;
    public boolean isExclusiveCar;
    public boolean isShowExclusiveCarLabel;
    public int startTime;
    public int endTime;
    public int carType;

    /**
     * Available when the user's level is at least the car's required level; for example, level 30
     * unlocks cars needing 10 or 30 but not 40.
     */
    public boolean isEnable(int level) {
        return level >= nobleLevel;
    }

    /**
     * Sorts in descending order of nobleLevel: a car needing 50 comes before one needing 20, and
     * equal levels compare as 0.
     */
    @Override
    public int compareTo(CarInfo other) {
        if (this.nobleLevel > other.nobleLevel) {
            return -1;
        } else if (this.nobleLevel < other.nobleLevel) {
            return 1;
        } else {
            return 0;
        }
    }
}
