/*
 * Holds three fixed filters, each a pair of flags for showing images and videos. filter reduces a
 * mime type to its top-level type and leaves it out unless that type is one the flags allow.
 */
package com.tencent.od.app.profilecard.photo.misc;

/** The media filters, picked by ordinal: 0 images and videos, 1 images only, 2 videos only. */
public enum MediaFileFilter implements IMediaFilter {
    MEDIA_FILTER_SHOW_ALL(true, true),
    MEDIA_FILTER_SHOW_IMAGE(true, false),
    MEDIA_FILTER_SHOW_VIDEO(false, true);

    private final boolean mImage;
    private final boolean mVideo;

    MediaFileFilter(boolean image, boolean video) {
        mImage = image;
        mVideo = video;
    }

    public static MediaFileFilter filterOfOrdinal(int ordinal) {
        MediaFileFilter[] all = values();
        // An out-of-range ordinal, such as -1 or 5, falls back to images only.
        return ordinal >= 0 && ordinal < all.length ? all[ordinal] : MEDIA_FILTER_SHOW_IMAGE;
    }

    @Override
    public boolean filter(String mimeType) {
        String type = MimeHelper.getMimeType(mimeType);
        if (type == null) {
            // A mime type with no top-level type (null, or no slash) is always left out.
            return true;
        }
        // Example: "video/mp4" under MEDIA_FILTER_SHOW_IMAGE gives type video with mVideo false,
        // so true: left out.
        return !(mImage && type.equals("image") || mVideo && type.equals("video"));
    }

    @Override
    public boolean showImage() {
        return mImage;
    }

    @Override
    public boolean showVideo() {
        return mVideo;
    }
}
