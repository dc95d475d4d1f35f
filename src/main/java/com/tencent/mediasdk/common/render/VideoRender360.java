package com.tencent.mediasdk.common.render;

/** Render for 360-degree video delivered as YUV pictures; drawn like any YUV picture. */
public class VideoRender360 extends VideoRenderYUV420P {
}
