/*
 * A dialog fragment that shows a user's avatar and offers a download and subscribe action.
 * newInstance stores the user uin, main and sub room ids and anchor uin in the arguments, and
 * onCreateDialog reads them back. When the uin is positive, it sends a binary profile request over
 * the CS channel and loads the returned avatar into the circular image. Pressing OK starts a
 * manual APK download through ApkDownloadMgr, subscribes through the anchor service and dismisses
 * the dialog. Pressing close only dismisses it.
 */
package com.tencent.litelive.module.ApkDownload;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.kernel.account.Gender;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.protocol.TLV;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.widget.CircleImageView;
import com.tencent.qt.framework.util.IOUtils;
import com.tencent.room.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DelayShowDialog extends DialogFragment implements View.OnClickListener {

    private final String TAG                = "DelayShowDialog";

    /** 用户Uin*/
    protected long mUin;

    /** 主播Uin*/
    protected long mAnchorUin;

    /** 父房间ID*/
    protected long mMainRoomId;

    /** 子房间ID*/
    protected long mSubRoomId;

    /** dissmiss接口*/
    private OnDismissListener                       onDismissListener;

    /**
     * Built lazily by getHeadImageOptions and reused for every avatar load.
     */
    private DisplayImageOptions                     mDisplayImageOptions = null;

    private CircleImageView                         mAvatar;
    private TextView                                mNickname;
    private TextView                                mOperate;
    private TextView                                mDownloadBtn;

    /**
     * The sub room id is stored under the key "roomId", and onCreateDialog must read the same key.
     */
    public static DelayShowDialog newInstance(long uin,long mainRoomId, long subRoomId, long anchorUin) {
        DelayShowDialog fragment = new DelayShowDialog();
        Bundle args = new Bundle();
        args.putLong("uin", uin);
        args.putLong("mainRoomId", mainRoomId);
        args.putLong("roomId", subRoomId);
        args.putLong("anchorUin", anchorUin);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreateDialog");
        Dialog dialog = new Dialog(getActivity(), R.style.Actionsheet_ThemeForQQ);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with the application context and a null parent, so the dialog's window
        // attributes below, not layout params from a parent, set its size.
        View contentView = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.dialog_delay_guide, null, false);
        dialog.setContentView(contentView);

        // Any missing argument reads as 0. A uin of 0 skips the profile fetch, so the avatar keeps
        // whatever the layout shows.
        mUin       = getArguments().getLong("uin", 0);
        mAnchorUin = getArguments().getLong("anchorUin", 0);
        mMainRoomId = getArguments().getLong("mainRoomId", 0);
        mSubRoomId = getArguments().getLong("roomId", 0);


        mAvatar = (CircleImageView) contentView.findViewById(R.id.avatar);
        mNickname = (TextView) contentView.findViewById(R.id.nick_name);

        LogUtil.i(TAG, "onCreateDialog,=mUin" + mUin);

        if( mUin > 0 ) {
            LogUtil.i(TAG, "fetch avatar and profile");
            getHeadImg( mUin );
        }

        mAvatar.setOnClickListener( this );
        contentView.findViewById(R.id.guide_ok).setOnClickListener( this );
        contentView.findViewById(R.id.guide_close).setOnClickListener( this );

        contentView.setSoundEffectsEnabled(false);
        contentView.findViewById(R.id.guide_ok).setSoundEffectsEnabled(false);
        contentView.findViewById(R.id.guide_close).setSoundEffectsEnabled(false);

        Window window = dialog.getWindow();
        // The transparent window background lets only the inflated layout's own drawing show
        // around the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity              = Gravity.CENTER;
        // The dialog width is the screen width minus 84dp, which leaves 42dp on each side. For
        // example, a 1080px screen at density 3 gives 1080 - 252 = 828px.
        lp.width                = DeviceManager.getScreenWidth(AppRuntime.getContext()) - DeviceManager.dip2px(AppRuntime.getContext(),84);
        lp.height               = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);



        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // The download starts before the service lookup, so it still starts when the anchor
        // service is absent. In that case the method returns early and the dialog stays open.
        if (v.getId() == R.id.guide_ok) {
            ApkDownloadMgr.getkInst().downloadManual(getActivity(), ApkDownloadMgr.enum_from.enum_from_follow_dlg);

            ApkDownloadMgr.getkInst().getIsShowTip();

            AnchorService service = (AnchorService) ProtocolContext.getInstance().getSystemObject("anchor_service");
            if (service == null){
                return;
            }

            service.subscribeAnchor(mUin, 102, mMainRoomId, mSubRoomId);
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.guide_close) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * 加载图片参数
     *
     * @return DisplayImageOptions
     */
    private DisplayImageOptions getHeadImageOptions() {
        if (mDisplayImageOptions == null) {
            // The default head image covers the loading, empty-URI and failure states. RGB_565
            // uses two bytes per pixel instead of four.
            mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head_img)
                    .showImageForEmptyUri(R.drawable.default_head_img).showImageOnFail(R.drawable.default_head_img)
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565)
                    .delayBeforeLoading(1).displayer(new SimpleBitmapDisplayer()).build();
        }

        return mDisplayImageOptions;
    }

    /**
     * 获取其他用户昵称和头像
     * @param uin
     */
    @SuppressWarnings("resource")
    private void getHeadImg(final long uin) {
        LogUtil.i(TAG, "getHeadImg");
        //TLV 请求：时间戳、头像、昵称、性别
        final int tagCount = 4;
        // The requested tag ids match the types handled in the response switch below. Each one
        // fits in a single byte when written.
        final int[] GetUserInfoReqTagList = new int[tagCount];
        GetUserInfoReqTagList[0] = 9;
        GetUserInfoReqTagList[1] = 200;
        GetUserInfoReqTagList[2] = 1;
        GetUserInfoReqTagList[3] = 4;
        //请求的uin个数
        final int getUserNum = 1;
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try {
            final boolean isBigEndian = true;
            // Request layout: an int of 0, one byte for the user count, the uin as a big-endian
            // int, one byte for the tag count, one byte per tag, and a trailing 0 byte.
            IOUtils.writeInt(byteStream, 0L, isBigEndian);
            byteStream.write(getUserNum);
            IOUtils.writeInt(byteStream, uin, isBigEndian);
        } catch (IOException e1) {
            // 写入内存流，忽略异常
        }

        // ByteArrayOutputStream.write(int) declares no IOException and keeps only the low 8 bits,
        // so these writes sit outside the try.
        byteStream.write(GetUserInfoReqTagList.length);
        for (int i = 0; i < GetUserInfoReqTagList.length; i++) {
            byteStream.write(GetUserInfoReqTagList[i]);
        }
        byteStream.write(0);
        final byte[] buf = byteStream.toByteArray();

        CsTask task = new CsTask().cmd(379).subcmd(4).onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] data) {
                LogUtil.i(TAG, "onRecv");
                final ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
                try {
                    // The first byte is a result code, and only 0 is parsed. Any other value,
                    // including -1 from empty data, leaves the avatar unchanged.
                    int res = byteStream.read();
                    switch (res) {
                        case 0:
                            // The int after the result code is read only to move past it.
                            IOUtils.readInt(byteStream);
                            final int userNum = byteStream.read();
                            List<User> users = new ArrayList<User>();
                            for (int j = 0; j < userNum; j++) {
                                User user = new User();
                                // Each user entry holds a uin, a one-byte TLV count and that many
                                // TLVs. A null or zero-length TLV is skipped, and a type not
                                // listed below is ignored.
                                long uin = IOUtils.readInt(byteStream);
                                user.setUin(uin);
                                final int count = byteStream.read();
                                for (int i = 0; i < count; i++) {
                                    TLV tlv = TLV.read(byteStream, true);
                                    if (tlv == null || tlv.length() == 0)
                                        continue;
                                    switch (tlv.typeId) {
                                        case 1: // 昵称
                                            user.setName(tlv.toString());
                                            break;
                                        case 9: // 时间戳
                                            user.setTimestamp(tlv.toInteger());
                                            break;
                                        case 4: // 性别
                                            user.setGender(Gender.valueOf(tlv.toByte()));
                                            break;
                                        case 200: { // 头像
                                            String headKey = tlv.toString();
                                            user.setHeadKey(headKey);
                                            break;
                                        }
                                    }
                                }
                                users.add(user);
                            }
                            LogUtil.i(TAG, "onRecv,users.size=" + users.size());
                            for (User user : users) {
                                // Only the entry whose uin matches the dialog's user drives the
                                // avatar load. Any further entries are ignored.
                                if (user.getUin() == mUin) {
                                    ImageLoader.getInstance().displayImage(user.getHeadLogo(), mAvatar,
                                            getHeadImageOptions());
                                    break;
                                }
                            }

                            break;
                    }
                } catch (IOException e) {
                }
            }

        });
        task.send(buf);
    }

    @Override
    public void dismiss() {
        // Exceptions from the framework's dismiss are logged instead of propagated, so calling it
        // on a detached or already-dismissed fragment does not crash the caller.
        try {
            super.dismiss();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /** dismissLisenter*/
    public static interface OnDismissListener{
        public void onDismiss();
    }
}
