/*
 * Event type with no fields; only its type carries meaning.
 */
package com.tencent.now.app.videoroom.logic;

public class OpenFansGroupDialogEvent {
    public OpenFansGroupDialogEvent() {
    }
}
