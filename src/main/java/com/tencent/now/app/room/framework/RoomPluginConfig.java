/*
 * Lists three plugin initialization points: on create, on entering the room, and on the first
 * video frame.
 */
package com.tencent.now.app.room.framework;

/**
 * 插件初始化配置
 */
public class RoomPluginConfig
{
    /**
     * 初始化时机
     */
    public enum PLUGIN_INIT_ORDER {
        PLUGIN_INIT_ORDER_CREATE,
        PLUGIN_INIT_ORDER_ENTERROOM,
        PLUGIN_INIT_ORDER_FIRSTVIDEO
    }
}
