package com.tencent.now.app.room.bizplugin.VideoResolutionplugin;

/**
 * Posted on EventCenter right after the player switches to the lowest stream.
 */
public class LowStreamEvent {}
