/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.tencent.now.app.room.events;

public class ODRequestTopWealthEvent {
}
