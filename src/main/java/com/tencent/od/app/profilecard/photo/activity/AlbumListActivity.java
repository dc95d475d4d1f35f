/*
 * Lists the image albums in a plain list, which a background task fills. A tapped album opens
 * PhotoListActivity, which gets every extra this screen was started with plus the album's id and
 * name. When PhotoListActivity returns RESULT_OK, its result Intent becomes this screen's result
 * unchanged and the screen closes. Any other result leaves the list open.
 */
package com.tencent.od.app.profilecard.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.od.app.profilecard.photo.misc.AlbumInfo;
import com.tencent.od.app.profilecard.photo.misc.AlbumListHelper;
import com.tencent.od.app.profilecard.photo.misc.MediaFileFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The album picker: lists the device's photo albums; an album opens PhotoListActivity with this
 * screen's extras, and the photos picked there (extra "PhotoConst.PHOTO_PATHS") are this screen's
 * result.
 */
public class AlbumListActivity extends Activity implements AdapterView.OnItemClickListener {
    private static final int CODE_PHOTO_LIST = 1;
    /**
     * Kept in the same order as the adapter rows, so a clicked position indexes both.
     */
    private final List<AlbumInfo> mAlbums = new ArrayList<AlbumInfo>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        setContentView(list);
        new AsyncTask<Void, Void, List<AlbumInfo>>() {
            @Override
            protected List<AlbumInfo> doInBackground(Void... params) {
                // The media store query runs here, off the main thread, and asks for image albums
                // only.
                return new ArrayList<AlbumInfo>(new AlbumListHelper(AlbumListActivity.this,
                        MediaFileFilter.MEDIA_FILTER_SHOW_IMAGE).queryAllAlbumList());
            }

            @Override
            protected void onPostExecute(List<AlbumInfo> albums) {
                // Both lists are cleared and refilled together, skipping null entries, so row
                // positions stay aligned with mAlbums; each row reads as the name followed by the
                // file count in brackets.
                mAlbums.clear();
                mAdapter.clear();
                for (AlbumInfo a : albums) {
                    if (a != null) {
                        mAlbums.add(a);
                        mAdapter.add(a.name + " (" + a.mMediaFileCount + ")");
                    }
                }
            }
        }.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlbumInfo album = mAlbums.get(position);
        Intent intent = new Intent(this, PhotoListActivity.class);
        // The incoming extras are copied first and ALBUM_ID and ALBUM_NAME are put after them, so
        // these two override any same-named extras from the caller.
        intent.putExtras(getIntent());
        intent.putExtra("ALBUM_ID", album._id);
        intent.putExtra("ALBUM_NAME", album.name);
        startActivityForResult(intent, CODE_PHOTO_LIST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the result unset and keeps this screen open for
        // another choice.
        if (requestCode == CODE_PHOTO_LIST && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
