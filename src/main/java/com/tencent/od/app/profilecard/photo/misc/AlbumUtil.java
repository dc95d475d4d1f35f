/*
 * Queries the external image media store, newest modification first, and turns each row into a
 * LocalMediaInfo. Rows are skipped when the filter rejects their mime type, when the path is
 * empty, or when the file no longer exists. The result is null when the query gives no cursor and
 * an empty list when nothing matches.
 */
package com.tencent.od.app.profilecard.photo.misc;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Reads the files of one album from the media store, newest first. */
public class AlbumUtil {
    /**
     * This id, like an empty one, sets no bucket restriction, so every image is read.
     */
    public static final String RECENT_ALBUM_ID = "$RecentAlbumId";

    public static List<LocalMediaInfo> getAlbumMedias(Context context, String albumId, String albumName, IMediaFilter filter) {
        // The getters below read by position, so this order (0 to 5) must stay in step with them.
        String[] columns = {"_id", "_data", "mime_type", "date_modified", "orientation", "_size"};
        String selection = null;
        String[] args = null;
        if (!TextUtils.isEmpty(albumId) && !RECENT_ALBUM_ID.equals(albumId)) {
            selection = "bucket_id=?";
            args = new String[]{albumId};
        }
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, selection, args, "date_modified DESC");
        if (cursor == null) {
            return null;
        }
        List<LocalMediaInfo> list = new ArrayList<LocalMediaInfo>();
        try {
            while (cursor.moveToNext()) {
                String mime = cursor.getString(2);
                String path = cursor.getString(1);
                // && binds tighter than ||, so the filter is consulted only when it is non-null; a
                // null filter keeps every mime type.
                if (filter != null && filter.filter(mime) || TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                LocalMediaInfo info = new LocalMediaInfo();
                info._id = cursor.getLong(0);
                info.path = path;
                info.mMimeType = mime;
                info.modifiedDate = cursor.getLong(3);
                info.orientation = cursor.getInt(4);
                info.fileSize = cursor.getLong(5);
                list.add(info);
            }
        } finally {
            // Closed in finally so the cursor is released even when a read throws.
            cursor.close();
        }
        return list;
    }
}
