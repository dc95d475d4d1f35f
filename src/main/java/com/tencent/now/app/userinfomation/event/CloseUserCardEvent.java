/*
 * Carries no fields; the event type itself is the whole message.
 */
package com.tencent.now.app.userinfomation.event;

public class CloseUserCardEvent {
}
