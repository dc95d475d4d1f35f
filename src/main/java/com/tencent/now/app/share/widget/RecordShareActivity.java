/*
 * Transparent host activity that turns Intent extras into a ShareDelegate and shows a
 * LiveShareDialogFragment over it. With is_new set, it builds a map of short video data. Otherwise
 * the source extra, defaulting to SOURCE_WEB, picks either a short video setup or a web setup
 * whose page title, URL and page source travel in a Bundle. As the dismiss listener it finishes
 * when the dialog reports a close, it also finishes on any activity result, and finish plays a
 * popup exit animation.
 */
package com.tencent.now.app.share.widget;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.tencent.now.app.share.ShareDelegate;
import com.tencent.now.app.share.ShareUtils;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.room.R;

import java.util.HashMap;
import java.util.Map;

public class RecordShareActivity extends AppActivity implements ShareDismissListener
{
    /**
     * Created lazily in the non-new path; the new path uses its own local fragment.
     */
    LiveShareDialogFragment mShareFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout contentView = new LinearLayout(this);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        contentView.setBackgroundResource(R.color.transparent);

        setContentView(contentView);

        if (getIntent() != null) {

            // is_new defaults to false, so callers must opt in to the map-based short video path.
            boolean isNew = getIntent().getBooleanExtra("is_new", false);

            if (isNew) {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("cover_url", getIntent().getStringExtra("cover_url"));
                data.put("record_title", getIntent().getStringExtra("record_title"));
                data.put("id", getIntent().getStringExtra("id"));
                data.put("anchor_nick_name", getIntent().getStringExtra("anchor_nick_name"));
                data.put("feed_type", getIntent().getIntExtra("feed_type", 0));
                data.put("recorder_nick_name", getIntent().getStringExtra("recorder_nick_name"));
                data.put("roomName", getIntent().getStringExtra("roomName"));
                // bNewQZone is fixed to false here, while the other path defaults it to true.
                data.put("bNewQZone", false);
                // 6 equals ShareUtils.SOURCE_SHORT_VIDEO, so the dialog routes clicks as a short
                // video share.
                data.put("source", 6);

                ShareDelegate delegate = new ShareDelegate(this, null);
                delegate.setWebCallback(getIntent().getStringExtra("callback"));
                delegate.setShortVideoData(data);

                LiveShareDialogFragment fragment = new LiveShareDialogFragment();
                fragment.setOnDismissListener(this);
                fragment.setShortVideoShareDialogHelper(delegate, data);
                fragment.show(getFragmentManager(), "short_video_share");
            } else {
                // A missing source falls back to SOURCE_WEB (5), which takes the web branch below.
                int source = getIntent().getIntExtra("source", ShareUtils.SOURCE_WEB);
                String data = getIntent().getStringExtra("data");
                long roomId = getIntent().getLongExtra("roomId", 0L);
                long anchorUin = getIntent().getLongExtra("anchorUin", 0L);
                boolean isFromNewQZone = getIntent().getBooleanExtra("bNewQZone", true);
                String pageTitle = getIntent().getStringExtra("title");
                String pageUrl = getIntent().getStringExtra("url");
                String feedId = getIntent().getStringExtra("feedId");
                String roomName = getIntent().getStringExtra("roomName");
                String anchorName =getIntent().getStringExtra("anchorName");
                String coverUrl = getIntent().getStringExtra("coverUrl");
                int pageSource = getIntent().getIntExtra("page_source", 0);


                if (mShareFragment == null) {
                    mShareFragment = new LiveShareDialogFragment();
                }
                // Short video shares ignore the page title, URL, data, room id and anchor uin
                // extras.
                if (ShareUtils.SOURCE_SHORT_VIDEO == source) {
                    ShareDelegate delegate = new ShareDelegate(this, null);
                    delegate.setWebCallback(getIntent().getStringExtra("callback"));
                    delegate.setShortVideoData(source, isFromNewQZone, feedId, anchorName, roomName, coverUrl);

                    mShareFragment.setOnDismissListener(this);
                    mShareFragment.setShareDialogHelper(delegate);
                    mShareFragment.show(getFragmentManager(), "short_video_share");
                } else {
                    // Page fields go to the ShareDelegate constructor in a Bundle, while room,
                    // anchor and raw data go through setWebdData.
                    Bundle webData = new Bundle();
                    webData.putString("page_title", pageTitle);
                    webData.putString("page_url", pageUrl);
                    webData.putInt("page_source", pageSource);
                    ShareDelegate delegate = new ShareDelegate(this, webData);
                    delegate.setWebCallback(getIntent().getStringExtra("callback"));
                    delegate.setWebdData(source, isFromNewQZone, roomId, anchorUin, data);
                    mShareFragment.setOnDismissListener(this);
                    mShareFragment.setShareDialogHelper(delegate);
                    mShareFragment.show(getFragmentManager(), "web_share_fragment");
                }
            }
        }
    }

    @Override
    public void onDismiss(boolean isClosed)
    {
        // false keeps the activity open, which LiveShareDialogFragment sends for some Weibo and
        // QZone shares.
        if (isClosed)
            finish();
    }

    @Override
    public void finish()
    {
        super.finish();
        // Called after super.finish so this exit animation replaces the default one.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_popup_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result closes the host, including when the dialog reported false on dismiss.
        finish();
    }

}
