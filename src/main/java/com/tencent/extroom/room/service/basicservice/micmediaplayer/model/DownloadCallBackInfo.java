/*
 * Holds an event type and a uin for download link-mic callbacks.
 */
package com.tencent.extroom.room.service.basicservice.micmediaplayer.model;

public class DownloadCallBackInfo {
    public int eventType;
    public long uin;
}
