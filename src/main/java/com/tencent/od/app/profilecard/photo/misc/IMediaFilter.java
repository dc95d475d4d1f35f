package com.tencent.od.app.profilecard.photo.misc;

/** Which media an album screen shows; filter returns true for a mime type to leave out. */
public interface IMediaFilter {
    boolean filter(String mimeType);

    boolean showImage();

    boolean showVideo();
}
