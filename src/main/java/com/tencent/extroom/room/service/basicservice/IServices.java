/*
 * Contract for a named room service. getServiceName returns the key that
 * BaseServiceCenter.getService matches exactly and case-sensitively, init and unInit bracket the
 * service's life, and one push listener can be set and removed. The string constants are the names
 * services are found under. OnPushListener is an empty marker, so each service declares its own
 * push callbacks in a sub-interface, as IMicAVService does.
 */
package com.tencent.extroom.room.service.basicservice;

public interface IServices {

    interface OnPushListener {
    }

    public static final String OfficialRoomStatus_SERVICE_NAME          = "official_room_status";
    public static final String OP_KARAOKE_LIST_SERVICE_NAME             = "klistoperation";
    public static final String KROOMADMIN_SERVICE_NAME                  = "roomadmin";
    public static final String KROOMSTATUS_SERVICE_NAME                 = "roomstatus";
    public static final String KMEDIAPLAYER_SERVICE_NAME                = "mediaplayer";
    public static final String KARAOKE_LINKMIC_SERVICE_NAME             = "klinkmic";
    public static final String GAME_LINKMIC_SERVICE_NAME                = "glinkmic";
    //伴奏的VOD SERVER
    public static final String ACCOMPANY_SERVICE_NAME                    = "accompany";

    public static final String OfficialRoomLinkMic_SERVICE_NAME          = "official_room_linkmic";
    public static final String OfficialRoomProgramList_SERVICE_NAME      = "official_room_programlist";

    /**
     * 获取ServiceName
     *
     * @return
     */
    public String getServiceName();

    public void init();

    /**
     * BaseServiceCenter.removeALLServices calls this on every registered service before discarding
     * them.
     */
    public void unInit();

    /**
     * Only one listener is held: removePushListener takes no argument and clears it.
     */
    public void setPushListener(OnPushListener callback);

    public void removePushListener();
}
