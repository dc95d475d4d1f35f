package com.valbetec.mediaevent;

/** Asks the room to work out its media role again (a user group was removed). Carries no data. */
public class MediaEventRecalcRole {
    @Override
    public String toString() {
        return "MediaEventRecalcRole";
    }
}
