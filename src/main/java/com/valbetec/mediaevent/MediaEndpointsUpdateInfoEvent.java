/*
 * Event holding an id and a list of identifiers. The array is stored as given, so final fixes only
 * the reference and not its contents; toString prints a null list as null.
 */
package com.valbetec.mediaevent;

import java.util.Arrays;

public class MediaEndpointsUpdateInfoEvent {
    public final int eventId;
    public final String[] updateList;

    public MediaEndpointsUpdateInfoEvent(int eventId, String[] updateList) {
        this.eventId = eventId;
        this.updateList = updateList;
    }

    @Override
    public String toString() {
        return "EndpointsUpdateInfoEvent{" +
                "eventId=" + eventId +
                ", updateList=" + Arrays.toString(updateList) +
                '}';
    }
}
