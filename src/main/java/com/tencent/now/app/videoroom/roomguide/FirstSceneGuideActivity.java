/*
 * Builds a full-screen view in code: a translucent black column with the room cover on top and a
 * Stay and a Leave button below it. The cover is loaded from the "room_cover_url" extra when that
 * extra is present. Each button reports through GuideReport, Stay with 2 and Leave with 3, and
 * then finishes the activity, so both paths close the guide.
 */
package com.tencent.now.app.videoroom.roomguide;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The guide a first-time viewer sees when leaving the room: the room's cover with a choice to
 * stay. Leaving and staying are both reported.
 */
public class FirstSceneGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xCC000000);
        ImageView cover = new ImageView(this);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A height of 0 with weight 1 lets the cover take all the height the two buttons leave
        // free.
        root.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        String coverUrl = getIntent().getStringExtra("room_cover_url");
        // Without the extra the cover stays empty and the loader is never called with null.
        if (coverUrl != null) {
            ImageLoader.getInstance().displayImage(coverUrl, cover);
        }
        Button stay = new Button(this);
        stay.setText("Stay");
        stay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuideReport.reportFirstScene(2);
                finish();
            }
        });
        root.addView(stay);
        Button leave = new Button(this);
        leave.setText("Leave");
        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuideReport.reportFirstScene(3);
                finish();
            }
        });
        root.addView(leave);
        setContentView(root);
    }
}
