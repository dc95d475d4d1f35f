package com.tencent.now.app.room.events;

/**
 * Published when the chat input opens, so the user's medals are fetched.
 */
public class UserMedalEvent {
}
