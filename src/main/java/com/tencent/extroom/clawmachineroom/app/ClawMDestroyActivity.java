/*
 * Shows a room's end page: the current toy icon over a blurred background, catch and player
 * counts, and up to three other rooms that can be opened. startActivity puts the room id in the
 * intent. Once onPermissionGranted is called, it sets the layout, reads the id, binds the views
 * and sends the end-page request. The reply is parsed on receipt, and when its result is 0 it
 * fills the bound views, so the views must be bound before the request goes out. Errors and
 * timeouts are only logged, which leaves the layout's defaults in place.
 */
package com.tencent.extroom.clawmachineroom.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.misc.R;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.AudioLiveBgMgr;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.widget.CircleImageView;
import com.tencent.wawaji.WawajiBinsessProto;

import java.util.ArrayList;
import java.util.List;

public class ClawMDestroyActivity extends AppActivity {

    private final String TAG = "ClawMDestroyActivity";
    private long mMainRoomId;
    private TextView catchNum;
    private TextView playerNum;
    private TextView otherRoomsTitle;
    private ImageView logoView;
    /**
     * The three room slots, filled in order by handleToyGuide; emptyList holds the paired view for
     * each slot at the same index.
     */
    private List<View> roomViewList = new ArrayList<>();
    private List<View> emptyList = new ArrayList<>();
    private Button mBackBtn;
    private CircleImageView mCurrentToyIcon;
    private ImageView containerBkg;

    /**
     * Options for the round toy icon: cached in memory and on disk, decoded as RGB_565, and
     * showing the default head image while loading, on failure or for an empty URI.
     */
    private final DisplayImageOptions mImgOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.default_head_img)
            .showImageOnLoading(R.drawable.default_head_img).showImageOnFail(R.drawable.default_head_img)
            .build();

    /**
     * Options for the background image: a 200 ms fade-in and no placeholder, so the background
     * stays as laid out until the image arrives.
     */
    final public static DisplayImageOptions mBkgImgOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(200))
            .build();


    public static void startActivity(Activity activity, long mainRoomId) {
        Intent intent = new Intent();
        // Read back in onPermissionGranted under the same key; if the extra is missing, the room
        // id becomes 0.
        intent.putExtra("main_room_id", mainRoomId);
        intent.setClass(activity, ClawMDestroyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set; here the content is set
        // later, in onPermissionGranted.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        mCurrentToyIcon = (CircleImageView) findViewById(com.tencent.extroom.R.id.toy_icon);
        mBackBtn = (Button) findViewById(com.tencent.extroom.R.id.back_btn);
        catchNum = (TextView) findViewById(com.tencent.extroom.R.id.catch_num);
        playerNum = (TextView) findViewById(com.tencent.extroom.R.id.player_num);
        otherRoomsTitle = (TextView) findViewById(com.tencent.extroom.R.id.other_room_title);
            roomViewList.add(findViewById(com.tencent.extroom.R.id.room_1));
            roomViewList.add(findViewById(com.tencent.extroom.R.id.room_2));
            roomViewList.add(findViewById(com.tencent.extroom.R.id.room_3));

            emptyList.add(findViewById(com.tencent.extroom.R.id.empty_1));
            emptyList.add(findViewById(com.tencent.extroom.R.id.empty_2));
            emptyList.add(findViewById(com.tencent.extroom.R.id.empty_3));

        logoView = (ImageView) findViewById(com.tencent.extroom.R.id.container_bkg);

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the main page through the app's URI handler before finishing, so the back
                // button leads to the main page instead of only closing this screen.
                AppRuntime.getTNowHandler().handle(Uri.parse("tnow://openpage/main"), null);
                ClawMDestroyActivity.this.finish();
            }
        });
    }


    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        setContentView(com.tencent.extroom.R.layout.activity_claw_mdestroy);
        Intent intent = getIntent();
        if (intent != null) {
            mMainRoomId = intent.getLongExtra("main_room_id", 0);
        }
        // initView must run before getRoomStatus, because the reply handler writes into the views
        // that it binds.
        initView();
        getRoomStatus();


    }

    private void getRoomStatus() {
        WawajiBinsessProto.GetEndPageReq req = new WawajiBinsessProto.GetEndPageReq();
        // The request field takes an int, so the long room id is narrowed.
        req.roomid.set((int) mMainRoomId);

        new CsTask().cmd(29971).subcmd(11)
                .onError(new OnCsError() {
                    @Override
                    public void onError(int errCode, String message) {
                        LogUtil.e(TAG, "getRoomStatus 0x7513 0xb onError");
                    }
                }).onTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
                LogUtil.e(TAG, "getRoomStatus 0x7513 0xb onTimeout");
            }
        }).onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] rspData) {
                handleRootStatusData(rspData);
            }
        }).send(req);
    }


    private void handleRootStatusData(byte[] rspData) {
        WawajiBinsessProto.GetEndPageRsp rsp = new WawajiBinsessProto.GetEndPageRsp();
        try {
            rsp.mergeFrom(rspData);

            // Only a result of 0 updates the views; any other result, like a parse failure, leaves
            // them unchanged.
            if(rsp.result.get() == 0) {
                ImageLoader.getInstance().displayImage(rsp.toy_icon.get(), mCurrentToyIcon, mImgOptions);
                // The same toy icon is loaded a second time, into the background view. Once it has
                // loaded, the bitmap is blurred and the blurred copy replaces it.
                ImageLoader.getInstance().displayImage(rsp.toy_icon.get(), logoView, mBkgImgOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        AudioLiveBgMgr mgr = AppRuntime.getComponent(AudioLiveBgMgr.class);
                        AudioLiveBgMgr.blurBitmap(loadedImage, new AudioLiveBgMgr.FastBlurListener(){

                            @Override
                            public void onBlurComplete(Bitmap map) {
                                logoView.setImageBitmap(map);
                            }
                        });

                    }
                });

                // Concatenating with an empty string turns the numeric counts into text.
                catchNum.setText("" + rsp.success_count.get());
                playerNum.setText("" + rsp.total_player.get());

                handleToyGuide(rsp);
            }
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills at most three slots from the room list, in order. With five rooms only the first three
     * are shown. With two rooms, slots 0 and 1 are filled and slot 2 keeps its layout state. The
     * section title is shown only when the list is not empty.
     */
    private void handleToyGuide(WawajiBinsessProto.GetEndPageRsp rsp) {
        if(rsp == null) {
            return;
        }
        List<WawajiBinsessProto.RoomInfo> list = rsp.room_list.get();
        if (list.size() > 0) {
            otherRoomsTitle.setVisibility(View.VISIBLE);
        }

        for(int i = 0; i < Math.min(3, list.size()); ++i){
            View view = roomViewList.get(i);
            View empty = emptyList.get(i);
            // Final so that the click listener below can capture it and read the room id.
            final WawajiBinsessProto.RoomInfo roomInfo = list.get(i);
            view.setVisibility(View.VISIBLE);
            // Each slot's paired view in emptyList is made visible together with the room view.
            empty.setVisibility(View.VISIBLE);
            TextView toy_name = (TextView) view.findViewById(com.tencent.extroom.R.id.toy_name);
            toy_name.setText(roomInfo.toy_name.get());
            TextView status = (TextView) view.findViewById(com.tencent.extroom.R.id.status);
            String statusStr = "";
            // Codes 1, 2 and 3 map to three fixed labels; any other code leaves the status text
            // empty.
            int statusCode = roomInfo.status.get();
            if(statusCode == 1) {
                statusStr = "空闲";
            } else if(statusCode == 2){
                statusStr = "游戏中";
            }else if(statusCode == 3){
                statusStr = "关闭";
            }

            status.setText(statusStr);
            TextView price = (TextView) view.findViewById(com.tencent.extroom.R.id.price);
            price.setText("" + roomInfo.price.get());

            ImageView icon = (ImageView) view.findViewById(com.tencent.extroom.R.id.toy_icon);
            // Loaded with the loader's default options, so the placeholders in mImgOptions do not
            // apply here.
            ImageLoader.getInstance().displayImage(roomInfo.toy_icon.get(), icon);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The room id is appended as the roomid query parameter of an app URI, which
                    // the runtime handler then opens.
                    String uriStr = "tnow://openpage/wawaji?roomid=" + roomInfo.roomid.get();
                    Uri uri = Uri.parse(uriStr);
                    AppRuntime.getTNowHandler().handle(uri, null);
                }
            });
        }
    }

}
