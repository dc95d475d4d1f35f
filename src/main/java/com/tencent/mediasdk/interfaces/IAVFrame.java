package com.tencent.mediasdk.interfaces;

/** A unit of media (a video or audio frame) passed between receivers, renders and speakers. */
public interface IAVFrame {
}
