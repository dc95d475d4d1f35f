/*
 * Plain data for one claw machine room row in the list: a doll image URL and name, a status code
 * that is one of the three constants below, and a price.
 */
package com.tencent.extroom.clawmachineroom.app.adapter;

public class OtherClawMRoomData {
    public String  dollIconUrl;
    public String  dollName;
    //1：空闲中；2：游戏中；3：关闭中；
    public int     status;
    public int     price;

    public static final int IDLE_STATUS = 1;
    public static final int PLAYING_STATUS = 2;
    public static final int CLOSED_STATUS = 3;
}
