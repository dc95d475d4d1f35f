package com.valbetec.mediaevent;

/** Told of one media event type (its type argument); MediaEventManager delivers by that type. */
public interface IMediaEventListener<T> {
    void onMediaEvent(T event);
}
