/*
 * Builds the album list for a media picker by querying Android's MediaStore for image and video
 * folders ("buckets"), one row per bucket with a cover file and a file count. queryAlbumList
 * drives the process. It calls queryImageBuckets and/or queryVideoBuckets depending on the filter.
 * compact then merges and orders their results and puts a recent-media album at the front. The
 * result is copied into mDataInfos, whose list object is what callers get back. The recent album
 * comes from queryRecentImageBucket or queryRecentVideoBucket, which scan single files through
 * getImageList or getVideoList and drop filtered mime types, missing files and, for images,
 * pictures below a minimum size.
 */
package com.tencent.od.app.profilecard.photo.misc;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.od.app.util.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AlbumListHelper {

    /**
     * LIMIT_SIZE is passed as limitSize, the pixel size an image's width or height must reach to
     * enter the recent album. LIMIT_COUNT is the most files that album collects.
     */
    private static final int LIMIT_SIZE = 200;
    private static final int LIMIT_COUNT = 100;

    /**
     * queryAlbumList with this value takes the full path in compact, which scans a real recent
     * album. It also skips the follow-up query.
     */
    private static final int LOAD_LIMIT_ALL_ALBUM = -1;

    private final static String TAG = "AlbumListHelper";
    /**
     * Descending _id puts the newest-inserted rows first, so a "limit" query parameter keeps the
     * most recent files.
     */
    private final static String IMAGE_ORDER_BY = MediaStore.Images.Media._ID + " DESC";
    private final static String VIDEO_ORDER_BY = MediaStore.Video.Media._ID + " DESC";
    private static final String BUCKET_ORDER_BY = "date_modified DESC";
    private static final String VIDEO_BUCKET_ORDER_BY = "date_modified DESC";
    // The closing parenthesis ends the provider's WHERE clause so that a GROUP BY can be appended
    private static final String BUCKET_SELECTION = "_size>0 and (" + "mime_type='image/jpeg' or "
            + "mime_type='image/gif' or " + "mime_type='image/bmp' or " + "mime_type='image/png')) GROUP BY (1";
    /**
     * The video selection allows only mp4 and uses the same parenthesis trick to group by
     * bucket_id.
     */
    private static final String VIDEO_BUCKET_SELECTION = "_size>0 and " + "mime_type='video/mp4') GROUP BY (1";

    private static final ColorDrawable COLOR_DRAWABLE;
    /**
     * The filter decides which media kinds queryAlbumList queries; with a null filter neither kind
     * is queried.
     */
    private IMediaFilter mMediaFilter;
    private Activity mActivity;
    /**
     * queryAlbumList returns this list object itself, so each later call changes what earlier
     * callers hold.
     */
    private List<AlbumInfo> mDataInfos = new ArrayList();

    static {
        COLOR_DRAWABLE = new ColorDrawable(0x80555555);
    }

    public AlbumListHelper(Activity activity, IMediaFilter filter) {
        this.mActivity = activity;
        this.mMediaFilter = filter;
    }

    /**
     * The contents are replaced but the list object is kept, so references already returned stay
     * current; null just empties it.
     */
    private void setData(List<AlbumInfo> albumInfos) {
        this.mDataInfos.clear();
        if (albumInfos != null) {
            this.mDataInfos.addAll(albumInfos);
        }

    }

    private void postData(final List<AlbumInfo> albumInfos) {
        this.setData(albumInfos);
    }

    /**
     * Keeps at most one recent album, at index 0, recognised by the "$RecentAlbumId" id. For
     * example, [A,B] becomes [R,A,B], and [R0,A] becomes [R,A].
     */
    private void addRecentAlbum(AlbumInfo albumInfo) {
        if (this.mDataInfos == null) {
            return;
        }
        else {
            if (this.mDataInfos.isEmpty()) {
                this.mDataInfos.add(albumInfo);
            }
            else if (this.mDataInfos.get(0)._id.equals("$RecentAlbumId")) {
                this.mDataInfos.set(0, albumInfo);
            }
            else {
                this.mDataInfos.add(0, albumInfo);
            }

            return;
        }
    }

    private void postRecentAlbum(final AlbumInfo albumInfo) {
        this.addRecentAlbum(albumInfo);
    }

    /**
     * The width column exists only from Jelly Bean on, which is why getImageList reads width only
     * when hasWidth is set.
     */
    static String[] columns;
    private static final String[] VIDEO_COLUMNS;
    static {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            columns = new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.ORIENTATION,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.WIDTH};
        } else {
            columns = new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.ORIENTATION,
                    MediaStore.Images.Media.SIZE};
        }
        VIDEO_COLUMNS = new String[]{MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.DURATION,
                MediaStore.Video.VideoColumns.DATE_MODIFIED, MediaStore.Video.VideoColumns.MIME_TYPE,
                MediaStore.Video.VideoColumns.SIZE};

    }

    /**
     * With the GROUP BY in BUCKET_SELECTION, MAX(_id) gives the newest file id per bucket and
     * COUNT(_data) gives the bucket's file count. SQLite takes bare columns such as _data from the
     * row that supplies the MAX, so the cover fields describe that newest file.
     */
    private static final String[] PROJECTION_BUCKET = { MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "MAX(" + MediaStore.Images.ImageColumns._ID + ") as "
            + MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATE_MODIFIED,
            MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.ORIENTATION,
            MediaStore.Images.ImageColumns.MIME_TYPE, "COUNT(" + MediaStore.Images.ImageColumns.DATA + ") as count" };

    private static final String[] VIDEO_PROJECTION_BUCKET = {
            MediaStore.Video.VideoColumns.BUCKET_ID,
            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
            "MAX(" + MediaStore.Video.VideoColumns._ID + ") as " + MediaStore.Video.VideoColumns._ID,
            MediaStore.Video.VideoColumns.DATE_MODIFIED, MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.MIME_TYPE, "COUNT(" + MediaStore.Video.VideoColumns.DATA + ") as count" };

    /**
     * Returns one AlbumInfo per non-empty image bucket, ordered by date_modified descending. It
     * returns null if the provider gives no cursor or the query throws before the list exists. If
     * an exception occurs while rows are read, the rows read so far are returned.
     */
    public List<AlbumInfo> queryImageBuckets(Context context, int limit, IMediaFilter filter) {
        Uri uri;
        Cursor cursor = null;
        List albumInfos = null;
        try {
            Cursor cursor1 = null;
            // Only a negative limit queries without a cap; zero still appends limit=0, unlike
            // queryImages, which treats zero as no cap.
            if (limit < 0) {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            else {
                Uri.Builder builder = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon();
                builder.appendQueryParameter("limit", String.valueOf(limit));
                uri = builder.build();
            }

            cursor1 = context.getContentResolver().query(uri, PROJECTION_BUCKET, BUCKET_SELECTION, null, BUCKET_ORDER_BY);
            if (cursor1 == null) {
                return null;
            }
            // The cursor is stored only after the null check, so the finally block closes exactly
            // the cursor that was opened.
            cursor = cursor1;
            albumInfos = new LinkedList();
            int bucketIdIndex = cursor1.getColumnIndex("bucket_id");
            int nameIndex = cursor1.getColumnIndex("bucket_display_name");
            int dataIndex = cursor1.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            int dateIndex = cursor1.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED);
            int imageIdIndex = cursor1.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            int orientationIndex = cursor1.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
            int mimeTypeIndex = cursor1.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE);
            int countIndex = cursor1.getColumnIndex("count");
            while(true) {
                // Returning from inside try still runs finally, so the cursor is closed on the
                // normal path too.
                if(!cursor1.moveToNext()) {
                    return albumInfos;
                }

                String bucketId = cursor1.getString(bucketIdIndex);
                String bucketName = cursor1.getString(nameIndex);
                // A row without a bucket id or name cannot be matched or shown, so it produces no
                // album.
                if(TextUtils.isEmpty(bucketId) || TextUtils.isEmpty(bucketName)) {
                    continue;
                }

                String imagePath = cursor1.getString(dataIndex);
                long imageDate = cursor1.getLong(dateIndex);
                AlbumInfo albumInfo = new AlbumInfo();
                albumInfo.name = bucketName;
                albumInfo._id = bucketId;
                albumInfo.coverDate = imageDate;
                // The cover fields are written into the cover object the new AlbumInfo already
                // holds.
                LocalMediaInfo coverInfo = albumInfo.mCoverInfo;
                coverInfo.path = imagePath;
                coverInfo._id = cursor1.getLong(imageIdIndex);
                coverInfo.modifiedDate = imageDate;
                coverInfo.orientation = cursor1.getInt(orientationIndex);
                coverInfo.mMimeType = cursor1.getString(mimeTypeIndex);
                albumInfo.mMediaFileCount = cursor1.getInt(countIndex);
                albumInfos.add(albumInfo);
            }

        }
        catch(Exception e) {
            // The error is logged and swallowed; the method then returns null or a partial list,
            // as described above.
            Log.d("AlbumListHelper", "queryImageBuckets(), query failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return albumInfos;
    }

    /**
     * Same flow as queryImageBuckets for video buckets. The cover carries no orientation, and only
     * mp4 files are counted.
     */
    public List<AlbumInfo> queryVideoBuckets(Context context, int limit, IMediaFilter filter) {
        Cursor cursor = null;
        List albumInfos = null;
        Uri uri;

        try {
            Cursor videoCursor = null;
            if (limit < 0) {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }
            else {
                Uri.Builder builder = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon();
                builder.appendQueryParameter("limit", String.valueOf(limit));
                uri = builder.build();
            }

            videoCursor = context.getContentResolver().query(uri, VIDEO_PROJECTION_BUCKET,
                    VIDEO_BUCKET_SELECTION, null, VIDEO_BUCKET_ORDER_BY);
            if (videoCursor == null) { return null; }

            cursor = videoCursor;
            albumInfos = new LinkedList();
            int bucketIdIndex = videoCursor.getColumnIndex("bucket_id");
            int videoIdIndex = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns._ID);
            int displayNameIndex = videoCursor.getColumnIndex("bucket_display_name");
            int videoDataIndex = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
            int videoDateIndex = videoCursor
                    .getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED);
            int videoMimeIndex = videoCursor
                    .getColumnIndex(MediaStore.Video.VideoColumns.MIME_TYPE);
            int videoCountIndex = videoCursor.getColumnIndex("count");
            while (true) {
                if (!videoCursor.moveToNext()) {
                    return albumInfos;
                }

                String bucketId = videoCursor.getString(bucketIdIndex);
                String bucketName = videoCursor.getString(displayNameIndex);
                if (TextUtils.isEmpty(bucketId) || TextUtils.isEmpty(bucketName)) {
                    continue;
                }
                long coverDate = videoCursor.getLong(videoDateIndex);
                AlbumInfo albumInfo = new AlbumInfo();
                albumInfo.name = bucketName;
                albumInfo._id = bucketId;
                albumInfo.coverDate = coverDate;
                LocalMediaInfo coverInfo = albumInfo.mCoverInfo;
                coverInfo.path = videoCursor.getString(videoDataIndex);
                coverInfo._id = videoCursor.getLong(videoIdIndex);
                coverInfo.modifiedDate = coverDate;
                coverInfo.mMimeType = videoCursor.getString(videoMimeIndex);
                albumInfo.mMediaFileCount = videoCursor.getInt(videoCountIndex);
                albumInfos.add(albumInfo);
            }
        } catch (Exception e) {
            Log.d("AlbumListHelper", "queryVideoBuckets(), query failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return albumInfos;
    }

    /**
     * Merges image and video buckets into one list. If one input is null, the other is used as is;
     * if both are null, the result is null. A video bucket whose id matches an image bucket only
     * adds its count, and that album keeps its image cover. Any other video bucket goes before the
     * first album with an older cover date. For example, with covers dated [500,300,100], a video
     * album dated 400 lands at index 1, while one dated 50 is appended. When the result is
     * non-empty, camera folders move forward and a recent album is inserted at index 0.
     */
    private List<AlbumInfo> compact(List<AlbumInfo> albums, List<AlbumInfo> videoAlbums, int limit) {
        int i;
        int size;
        if(albums == null && videoAlbums == null) {
            albums = null;
        }
        else if(albums == null && videoAlbums != null) {
            albums = videoAlbums;
        }
        else if(albums != null && videoAlbums == null) {
        }
        else {
            for (AlbumInfo videoAlbum : videoAlbums) {
                // Merge the counts of buckets that hold both images and videos
                boolean merged = false;
                for (AlbumInfo album : albums) {
                    if (album._id.equals(videoAlbum._id)) {
                        album.mMediaFileCount += videoAlbum.mMediaFileCount;
                        merged = true;
                        break;
                    }
                }

                if (merged) {
                    continue;
                }

                // Otherwise insert before the first album with an older cover
                Iterator<AlbumInfo> iterator = albums.iterator();
                int index = 0;
                boolean inserted = false;
                while (iterator.hasNext()) {
                    AlbumInfo album = iterator.next();
                    if (videoAlbum.coverDate > album.coverDate) {
                        albums.add(index, videoAlbum);
                        inserted = true;
                        break;
                    }
                    index++;
                }

                if (!inserted) {
                    albums.add(videoAlbum);
                }
            }
        }

        // An empty merged list gets no recent album, so an empty result stays empty.
        if(albums != null) {
            if(!albums.isEmpty()) {
                AlbumInfo cameraAlbum;
                size = albums.size();
                for (i = 0; i < size; i += 1) {
                    // Index 0 is skipped because an album already first needs no move.
                    cameraAlbum = albums.get(i);
                    if(i != 0) {
                        if(isCameraDir(cameraAlbum.name)) {
                            albums.remove(cameraAlbum);
                            albums.add(0, cameraAlbum);
                        }
                    }
                }

                // A full load (-1) builds the recent album by scanning up to 100 images of at
                // least LIMIT_SIZE pixels. A limited load inserts a placeholder with the sentinel
                // id and an empty cover, which queryAlbumList later replaces through
                // postRecentAlbum.
                if(limit == LOAD_LIMIT_ALL_ALBUM) {
                    cameraAlbum = queryRecentMediaBucket(this.mActivity, LIMIT_SIZE, 100, this.mMediaFilter);
                }
                else {
                    cameraAlbum = new AlbumInfo();
                    cameraAlbum._id = "$RecentAlbumId";
                    cameraAlbum.name = "最近照片";
                    cameraAlbum.mCoverInfo = new LocalMediaInfo();
                }

                albums.add(0, cameraAlbum);
            }

            return albums;
        }

        return null;
    }

    /**
     * Matches two folder names without regard to case; null never matches.
     */
    private static boolean isCameraDir(String name) {
        if(name == null) {
            return false;
        }

        name = name.toLowerCase();
        if(name.equalsIgnoreCase("camera")) {
            return true;
        }

        if(name.equalsIgnoreCase("100media")) {
            return true;
        }

        return false;
    }

    public List<AlbumInfo> queryAllAlbumList() {
        return this.queryAlbumList(LOAD_LIMIT_ALL_ALBUM);
    }

    /**
     * With limit -1, the merged list is stored and returned. With a positive limit, a bucket query
     * that returns exactly limit rows may have been cut short, so the whole process reruns
     * unlimited. For example, with limit 10, ten image buckets trigger the full reload. Seven
     * buckets instead keep the short list and replace its placeholder with a scanned recent album
     * of up to LIMIT_COUNT files at least LIMIT_SIZE pixels in size.
     */
    public List<AlbumInfo> queryAlbumList(int limit) {
        List imageBuckets = null;
        boolean loadAlbumsFinish = false;
        List videoBuckets = null;
        IMediaFilter mediaFilter = this.mMediaFilter;
        // showImage and showVideo are checked separately, so both kinds can be queried and then
        // merged.
        if (mediaFilter != null && mediaFilter.showImage()) {
            imageBuckets = this.queryImageBuckets(this.mActivity, limit, this.mMediaFilter);
            if (limit != LOAD_LIMIT_ALL_ALBUM && imageBuckets != null && imageBuckets.size() == limit) {
                loadAlbumsFinish = true;
            }
        }

        if (mediaFilter != null && mediaFilter.showVideo()) {
            videoBuckets = this.queryVideoBuckets(this.mActivity, limit, mediaFilter);
            if (limit != LOAD_LIMIT_ALL_ALBUM && videoBuckets != null && videoBuckets.size() == limit) {
                loadAlbumsFinish = true;
            }
        }

        List compactList = this.compact(imageBuckets, videoBuckets, limit);
        int index;
        AlbumInfo albumInfo;
        if (compactList != null) {
            for (index = 1; index < compactList.size(); index += 1) {
                albumInfo = (AlbumInfo) compactList.get(index);
                int mediaFileCount = albumInfo.mMediaFileCount;
            }
        }

        // The list must be in mDataInfos before the recent-album step, because addRecentAlbum
        // works on that field.
        this.postData(compactList);
        if (limit != LOAD_LIMIT_ALL_ALBUM) {
            if (loadAlbumsFinish) {
                // The nested call's return value can be ignored because it refills the same
                // mDataInfos list returned below.
                this.queryAllAlbumList();
            } else {
                this.postRecentAlbum(this.queryRecentMediaBucket(this.mActivity, LIMIT_SIZE, LIMIT_COUNT, this.mMediaFilter));
            }
        }
        return this.mDataInfos;
    }

    /**
     * Queries single image rows with the columns projection, newest first. Only a positive limit
     * is appended as a query parameter; zero or less reads all rows.
     */
    private static Cursor queryImages(Context context, String selection, String[] selectionArgs, int limit) {
        Uri uri = null;
        if(limit > 0) {
            Uri.Builder builder = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon();
            builder.appendQueryParameter("limit", String.valueOf(limit));
            uri = builder.build();
        }
        else {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        return context.getContentResolver().query(uri, columns, selection, selectionArgs, IMAGE_ORDER_BY);
    }

    /**
     * Builds the recent image album. From Jelly Bean on, the query itself keeps files with _size
     * above 0 and a stored width of at least limitSize, capped at limitCount rows. Without a
     * filter, the count is the cursor's row count and the cover is the first existing file. With a
     * filter, getImageList also drops filtered mime types and missing files. Before Jelly Bean
     * there is no width column, so the size check must decode files. The method fetches six times
     * limitCount rows, for example 600 for a limitCount of 100, because many of them may be
     * rejected.
     */
    private AlbumInfo queryRecentImageBucket(Context context, int limitSize, int limitCount, IMediaFilter filter) {
        if(limitCount <= 0) {
            // A count of zero or less is rejected because the query limit and the stop check in
            // getImageList need a positive cap.
            throw new IllegalArgumentException("limit must be great than 0");
        }

        AlbumInfo albumInfo = new AlbumInfo();
        albumInfo._id = "$RecentAlbumId";
        albumInfo.name = "最近照片";
        boolean hasWidth = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            hasWidth = true;
        }

        Cursor cursor = null;
        if(hasWidth) {
            try {
                cursor = queryImages(context, "_size>? and (width>=? or width>=? )) GROUP BY (_data", new String[]{String.valueOf(0), String.valueOf(limitSize), String.valueOf(limitSize)}, limitCount);
                int count = cursor.getCount();
                List infoList = null;
                if(filter == null) {
                    albumInfo.mMediaFileCount = count;
                    if(count > 0) {
                        // -1 turns off the size check in getFirstPhotoInfo, since the query's
                        // width clause has already applied it.
                        albumInfo.mCoverInfo = this.getFirstPhotoInfo(cursor, -1);
                    }
                }
                else {
                    infoList = new ArrayList();
                    this.getImageList(cursor, infoList, limitSize, limitCount, hasWidth, filter);
                    count = infoList.size();
                    albumInfo.mMediaFileCount = count;
                    if(count > 0) {
                        albumInfo.mCoverInfo = ((LocalMediaInfo)infoList.get(0));
                    }
                }
            }
            catch(Exception e) {
                // Errors are logged, and the album is returned with whatever fields were set
                // before the failure.
                Log.e("AlbumListHelper", e.getMessage(), e);
            }
            finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
        }
        else {
            int realMaxCount = limitCount * 6;
            Log.d("AlbumListHelper", "realLimit is:" + realMaxCount);
            List infoList = new ArrayList();
            Cursor cursor1 = null;
            try {
                Uri.Builder builder = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon();
                builder.appendQueryParameter("limit", String.valueOf(realMaxCount));
                Uri uri = builder.build();
                cursor1 = context.getContentResolver().query(uri, columns, "_size>0) GROUP BY (_data",    null, IMAGE_ORDER_BY);
                getImageList(cursor1, infoList, limitSize, limitCount, hasWidth, filter);
                albumInfo.mMediaFileCount = infoList.size();
                if(infoList.size() > 0) {
                    albumInfo.mCoverInfo = ((LocalMediaInfo)infoList.get(0));
                    albumInfo.coverDate = albumInfo.mCoverInfo.modifiedDate;
                }
            }
            catch(Exception e) {
                Log.d("AlbumListHelper", e.getMessage(), e);
            }
            finally {
                if(cursor1 != null) {
                    cursor1.close();
                }
            }
        }

        return albumInfo;
    }

    /**
     * Builds the recent video album from up to limitCount mp4 rows, newest first; limitSize is not
     * used for videos. The cover is taken only from the filtered list. With a null filter, the
     * count comes from the cursor and the cover stays as the new AlbumInfo created it.
     */
    private AlbumInfo queryRecentVideoBucket(Context context, int limitSize, int limitCount, IMediaFilter filter) {
        if(limitCount <= 0) {
            // A count of zero or less is rejected, as in queryRecentImageBucket.
            throw new IllegalArgumentException("limit must be great than 0");
        }

        AlbumInfo albumInfo = new AlbumInfo();
        albumInfo._id = "$RecentAlbumId";
        albumInfo.name = "最近照片";
        Cursor cursor = null;
        try {
            Uri.Builder builder = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon();
            builder.appendQueryParameter("limit", String.valueOf(limitCount));
            Uri uri = builder.build();
            cursor = context.getContentResolver().query(uri, VIDEO_COLUMNS, "_size>0) GROUP BY (_data", null, VIDEO_ORDER_BY);
            int fileCount = cursor.getCount();
            List<LocalMediaInfo> videoList = null;
            if(filter != null) {
                videoList = this.getVideoList(cursor, limitCount, filter);
                // getVideoList returns null for an empty cursor, which is counted here as zero
                // files.
                fileCount = videoList == null ? 0 : videoList.size();
            }

            albumInfo.mMediaFileCount = fileCount;
            if(fileCount > 0 && videoList != null) {
                albumInfo.mCoverInfo = videoList.get(0);
            }
        }
        catch(Exception e) {
            Log.e("AlbumListHelper", e.getMessage(), e);
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return albumInfo;
    }

    /**
     * Images take priority: a recent video album is built only when the filter does not show
     * images. A null filter gives a null album.
     */
    private AlbumInfo queryRecentMediaBucket(Context context, int limitSize, int limitCount, IMediaFilter filter) {
        if(filter == null) {
            return null;
        }

        return filter.showImage() ? this.queryRecentImageBucket(context, limitSize, limitCount, filter) : this.queryRecentVideoBucket(context, limitSize, limitCount, filter);
    }

    /**
     * Turns cursor rows into LocalMediaInfo entries. It returns null for an empty cursor. A row is
     * skipped when filter.filter returns true for its mime type, its path is empty, or the file no
     * longer exists on disk. When limit is positive, the method returns after that many accepted
     * entries. getColumnIndexOrThrow throws if the projection lacks any of the six columns.
     */
    private List<LocalMediaInfo> getVideoList(Cursor cursor, int limit, IMediaFilter filter) {
        if(cursor.getCount() <= 0) {
            return null;
        }

        int videoIdIndex = cursor.getColumnIndexOrThrow("_id");
        int videoPathIndex = cursor.getColumnIndexOrThrow("_data");
        int videoModifiedDateIndex = cursor.getColumnIndexOrThrow("date_modified");
        int videoDurationIndex = cursor.getColumnIndexOrThrow("duration");
        int videoMimeIndex = cursor.getColumnIndexOrThrow("mime_type");
        int videoSizeIndex = cursor.getColumnIndexOrThrow("_size");
        int index = 0;
        List infoList = new ArrayList();
        while(cursor.moveToNext()) {
            String videoMimeType = cursor.getString(videoMimeIndex);
            if(filter != null && filter.filter(videoMimeType)) {
                Log.i("AlbumListHelper", "Filter mime type:" + videoMimeType);
            }
            else {
                String videoPath = cursor.getString(videoPathIndex);
                if (!TextUtils.isEmpty(videoPath) && new File(videoPath).exists()) {
                    long videoModifiedDate = cursor.getLong(videoModifiedDateIndex);
                    LocalMediaInfo photoInfo = new LocalMediaInfo();
                    photoInfo._id = cursor.getLong(videoIdIndex);
                    photoInfo.path = videoPath;
                    photoInfo.mMimeType = videoMimeType;
                    photoInfo.modifiedDate = videoModifiedDate;
                    photoInfo.mDuration = cursor.getLong(videoDurationIndex);
                    photoInfo.fileSize = cursor.getLong(videoSizeIndex);
                    infoList.add(photoInfo);
                    index += 1;
                    if (limit > 0 && index >= limit) {
                        return infoList;
                    }
                }
            }
        }

        return infoList;
    }

    /**
     * Appends accepted images to the caller's list instead of returning one. limitCount counts
     * only accepted images, and a value of zero or less means no cap.
     */
    private void getImageList(Cursor cursor, List<LocalMediaInfo> infoList, int limitSize, int limitCount, boolean hasWidth, IMediaFilter filter) {
        if(cursor.getCount() <= 0) {
            return;
        }

        int photoPathIndex = cursor.getColumnIndexOrThrow("_data");
        int photoOrientationIndex = cursor.getColumnIndexOrThrow("orientation");
        int photoModifiedDateIndex = cursor.getColumnIndexOrThrow("date_modified");
        int photoMimeIndex = cursor.getColumnIndexOrThrow("mime_type");
        int photoSizeIndex = cursor.getColumnIndexOrThrow("_size");
        int widthIndex = 0;
        if(hasWidth) {
            widthIndex = cursor.getColumnIndexOrThrow("width");
        }

        int index = 0;
        int[] wh = new int[2];
        while(cursor.moveToNext()) {
            String photoMimeType = cursor.getString(photoMimeIndex);
            if(filter == null || !filter.filter(photoMimeType)) {
                String photoPath = cursor.getString(photoPathIndex);
                if (!TextUtils.isEmpty(photoPath) && new File(photoPath).exists()) {
                    long photoModifiedDate = cursor.getLong(photoModifiedDateIndex);
                    boolean getWidthManully = false;
                    if(hasWidth) {
                        // A stored width of 0 means MediaStore has no size for the file, so its
                        // dimensions must be read from the file itself.
                        if (cursor.getInt(widthIndex) == 0) {
                            getWidthManully = true;
                        }
                    }

                    // An image is taken without decoding when there is no size threshold, or when
                    // a non-zero stored width exists (the Jelly Bean query has already filtered on
                    // width).
                    if(limitSize <= 0 || (hasWidth) && !getWidthManully) {
                        LocalMediaInfo photoInfo = new LocalMediaInfo();
                        photoInfo.path = photoPath;
                        photoInfo.modifiedDate = photoModifiedDate;
                        photoInfo.orientation = cursor.getInt(photoOrientationIndex);
                        photoInfo.mMimeType = photoMimeType;
                        photoInfo.fileSize = cursor.getLong(photoSizeIndex);
                        infoList.add(photoInfo);
                        index += 1;
                    } else {
                        // Either side reaching limitSize is enough. With limitSize 200, an image
                        // of 150x300 is kept, while one of 150x150 is dropped.
                        this.getWHByPath(photoPath, wh);
                        if(wh[0] >= limitSize || wh[1] >= limitSize) {
                            LocalMediaInfo photoInfo = new LocalMediaInfo();
                            photoInfo.path = photoPath;
                            photoInfo.modifiedDate = photoModifiedDate;
                            photoInfo.orientation = cursor.getInt(photoOrientationIndex);
                            photoInfo.mMimeType = photoMimeType;
                            photoInfo.fileSize = cursor.getLong(photoSizeIndex);
                            infoList.add(photoInfo);
                            index += 1;
                        }
                    }


                    if(limitCount > 0 && index >= limitCount) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns a fresh LocalMediaInfo, filled from the first row whose path is an existing regular
     * file. If limitSize is positive and that file is smaller than limitSize on both sides, the
     * loop stops and the object is returned unfilled. An exhausted cursor also returns it
     * unfilled.
     */
    private LocalMediaInfo getFirstPhotoInfo(Cursor cursor, int limitSize) {
        LocalMediaInfo photoInfo = new LocalMediaInfo();
        int photoPathIndex = cursor.getColumnIndexOrThrow("_data");
        int photoIdIndex = cursor.getColumnIndexOrThrow("_id");
        int photoModifiedDateIndex = cursor.getColumnIndexOrThrow("date_modified");
        int[] wh = new int[2];
        while(true) {
            if(!cursor.moveToNext()) {
                break;
            }

            String photoPath = cursor.getString(photoPathIndex);
            long photoId = cursor.getLong(photoIdIndex);
            if(photoPath == null || photoPath.length() <= 0) {
                continue;
            }

            File file = new File(photoPath);
            if(!file.exists() || !file.isFile()) {
                Log.d("AlbumListHelper", "image does not exist,imagePath is:" + photoPath);
                continue;
            }

            if(limitSize > 0) {
                this.getWHByPath(photoPath, wh);
                if(wh[0] < limitSize && wh[1] < limitSize) {
                    break;
                }
            }

            photoInfo._id = photoId;
            photoInfo.path = photoPath;
            photoInfo.modifiedDate = cursor.getLong(photoModifiedDateIndex);
            break;
        }

        return photoInfo;
    }

    /**
     * Writes width into resultArr[0] and height into resultArr[1]. Both stay 0 when the file
     * cannot be measured. Sides above 65535 cannot fit in 16 bits, so they are not packed.
     */
    private void getWHByPath(String imagePath, int[] resultArr) {
        Map sImageWHCache = new HashMap();
        Integer size = ((Integer)sImageWHCache.get(imagePath));
        if(size == null) {
            resultArr[0] = 0;
            resultArr[1] = 0;
            try {
                Point point = BitmapUtils.getBitmapFileSize(imagePath);
                if(point != null) {
                    resultArr[0] = point.x;
                    resultArr[1] = point.y;
                    if(point.x <= 65535 && point.y <= 65535) {
                        // Width in the high 16 bits, height in the low 16 bits
                        int whInt = (point.x << 16 & -65536) | point.y & 65535;
                        sImageWHCache.put(imagePath, whInt);
                    }
                }
            }
            catch(OutOfMemoryError e) {
            }
        }
        else {
            // Unpacks the stored value. For a 4000x3000 image, the value is (4000<<16)|3000, so
            // shifting right by 16 and masking gives 4000, and the low 16 bits give 3000.
            resultArr[0] = size >> 16 & 65535;
            resultArr[1] = size & 65535;
        }

    }
}
