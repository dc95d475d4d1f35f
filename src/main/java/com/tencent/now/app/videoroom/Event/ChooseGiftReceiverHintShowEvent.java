/*
 * Marker event with no fields, so only its type carries meaning.
 */
package com.tencent.now.app.videoroom.Event;

public class ChooseGiftReceiverHintShowEvent {

}
