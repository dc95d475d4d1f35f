package com.tencent.mediasdk.interfaces;

/** Receives frames as they arrive. */
public interface IStreamPacket {
    boolean onDataArrived(IAVFrame frame);
}
