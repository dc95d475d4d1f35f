package com.tencent.now.app.room.events;

/**
 * Published when the chat list is touched, so open panels hide.
 */
public class NotifyTouchToHideEvent {
}
