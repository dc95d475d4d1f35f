package com.tencent.od.app.profilecard.photo.misc;

/** One album (media-store bucket): its id, name, file count and cover. */
public class AlbumInfo {
    public String _id;
    public String name;
    public long coverDate;
    public int mMediaFileCount;
    public LocalMediaInfo mCoverInfo = new LocalMediaInfo();
}
