/*
 * Plain data holder for a room id, an anchor id and a mic state, with a readable toString for
 * logging.
 */
package com.tencent.now.app.room.bizplugin.cooperatewatermarkplugin.data;

public class OfficialPendentInfo
{
    public String roomid;
    public String anchorId;
    public int micState;

    public String toString()
    {
        return "OfficialPendentInfo:{" + "roomid:" + this.roomid + ",anchorId:" + this.anchorId + ",micState:" + this.micState + "}";
    }
}
