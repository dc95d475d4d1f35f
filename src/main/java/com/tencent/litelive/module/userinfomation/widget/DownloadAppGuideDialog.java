/*
 * Shows a centered dialog with a user's avatar, nickname and gender icon and a download button,
 * for the user whose uin and room ids are passed in through newInstance. onCreateDialog reads
 * those arguments before initView runs. initView starts two independent network requests.
 * getHeadImg sends a hand-built binary request and parses a TLV reply to load the avatar, and
 * getUserInfo sends a protobuf request to fill in the nickname and gender icon. Tapping the
 * download button starts a manual download, sends a click report, subscribes to the user through
 * the anchor service and then dismisses. Every dismissal is forwarded to an optional
 * OnDismissListener.
 */
package com.tencent.litelive.module.userinfomation.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.tencent.component.core.log.LogUtil;
import com.tencent.frienduserprofile.FriendUserProfileProtocol;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.Gender;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.protocol.TLV;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.litelive.module.ApkDownload.ApkDownloadMgr;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.widget.CircleImageView;
import com.tencent.qt.framework.util.IOUtils;
import com.tencent.room.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DownloadAppGuideDialog extends DialogFragment implements View.OnClickListener {
    private final String TAG = "MiniUserInfoForQQDialog";
    /**
     * Filled from the fragment arguments in onCreateDialog, and 0 when an argument is missing.
     */
    protected long mMainRoomId, mSubRoomId, mAnchorUin;
    protected long mUin;

    private CircleImageView mAvatar;
    private TextView mNickname;
    private TextView mOperate;

    private TextView mDownloadBtn;

    /**
     * Stores the ids in the fragment arguments instead of fields, so onCreateDialog can read them
     * back after the framework recreates the fragment; the sub-room id goes under the key
     * "roomId".
     */
    public static DownloadAppGuideDialog newInstance(long uin, long mainRoomId, long subRoomId, long anchorUin) {
        DownloadAppGuideDialog f = new DownloadAppGuideDialog();
        Bundle args = new Bundle();
        args.putLong("uin", uin);
        args.putLong("mainRoomId", mainRoomId);
        args.putLong("roomId", subRoomId);
        args.putLong("anchorUin", anchorUin);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Actionsheet_ThemeForQQ);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(AppRuntime.getContext());
        View root = inflater.inflate(R.layout.dialog_download_app_guide, null, false);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);

        // These reads must come before initView, because initView checks mUin to decide whether to
        // fetch the avatar and profile.
        mUin = this.getArguments().getLong("uin", 0);
        mMainRoomId = this.getArguments().getLong("mainRoomId", 0);
        mSubRoomId = this.getArguments().getLong("roomId", 0);
        mAnchorUin = this.getArguments().getLong("anchorUin", 0);
        initView(root);

        // 设置本dialog的位置和大小
        Window mw = dialog.getWindow();
        // A transparent background, so only the layout's own background shows.
        mw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params;
        params = mw.getAttributes();
        params.gravity = Gravity.CENTER;
        // The width is the screen width minus 84 dp, leaving a margin on both sides, and the
        // height follows the content; for example, on a 1080 px wide screen where 84 dp is 252 px,
        // the dialog is 828 px wide.
        params.width = DeviceManager.getScreenWidth(AppRuntime.getContext())
                - DeviceManager.dip2px(AppRuntime.getContext(), 84);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mw.setAttributes(params);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Only the download button id is acted on; clicks on the avatar or the operate text also
        // arrive here but fall through.
        final int viewId = v.getId();
        if (viewId == R.id.action_download) {
            ApkDownloadMgr.getkInst().downloadManual(this.getActivity(), ApkDownloadMgr.enum_from.enum_from_follow_dlg);
            // The report's obj2 is 2 when the download manager says its tip is showing, and 1
            // otherwise.
            int from = ApkDownloadMgr.getkInst().getIsShowTip() ? 2 : 1;
            new ReportTask().setModule("QQ_now_room").setAction("click_download")
                    .addKeyValue("obj1", 1).addKeyValue("obj2", from)
                    .addKeyValue("obj3", 9).addKeyValue("anchor", ApkDownloadMgr.getkInst().getAnchor())
                    .addKeyValue("roomid", ApkDownloadMgr.getkInst().getRoomid())
                    .addKeyValue("source", LauncherUtil.from).send();

            AnchorService anchorService = (AnchorService) ProtocolContext.getInstance()
                    .getSystemObject("anchor_service");
            // Without the anchor service the method returns before dismissing, so the dialog stays
            // open even though the download has already started.
            if (anchorService == null) {
                return;
            }
            // Subscribes to mUin, the user shown in the dialog, not to mAnchorUin.
            anchorService.subscribeAnchor(mUin, 102,
                    mMainRoomId, mSubRoomId);

            // State-loss-tolerant dismissal lets the tap close the dialog even after the activity
            // has saved its state.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; with none set, dismissal runs only the fragment's own
        // handling.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public void setOnDissmissListener(OnDismissListener onDissmissListener) {
        this.onDismissListener = onDissmissListener;
    }

    private OnDismissListener onDismissListener;

    /**
     * Called from onDismiss after the fragment's own dismissal handling, whatever caused the
     * dismissal.
     */
    public interface OnDismissListener {
        public void onDismiss();
    }

    /**
     * Compares the given uin, which shadows the field of the same name, with mAnchorUin; an anchor
     * uin of 0 never matches.
     */
    private boolean isAnchor(long mUin) {
        return mAnchorUin != 0 && mAnchorUin == mUin;
    }

    private void initView(View view) {
        mOperate = (TextView) view.findViewById(R.id.operate);
        mOperate.setOnClickListener(this);
        mAvatar = (CircleImageView) view.findViewById(R.id.avatar);
        mAvatar.setOnClickListener(this);
        mNickname = (TextView) view.findViewById(R.id.nick_name);
        mDownloadBtn = (TextView) view.findViewById(R.id.action_download);

        view.setSoundEffectsEnabled(false);
        mOperate.setSoundEffectsEnabled(false);
        mDownloadBtn.setSoundEffectsEnabled(false);

        // Profile lookups run only for a positive uin; otherwise the avatar and nickname keep
        // their layout defaults.
        if (mUin > 0) {
            LogUtil.i(TAG, "fetch avatar and profile");
            getHeadImg(mUin);
            getUserInfo(mUin);
        }

        mDownloadBtn.setOnClickListener(this);
    }

    private DisplayImageOptions mDisplayImageOptions = null;

    /**
     * Built on first use and reused for every later load. The default head image shows while
     * loading, for an empty URL and on failure. Bitmaps are decoded as RGB_565 and cached in
     * memory and on disk.
     */
    private DisplayImageOptions getHeadImageOptions() {
        if (mDisplayImageOptions == null) {
            mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_head_img)
                    .showImageForEmptyUri(R.drawable.default_head_img)
                    .showImageOnFail(R.drawable.default_head_img).cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(1)
                    .displayer(new SimpleBitmapDisplayer()).build();
        }
        return mDisplayImageOptions;
    }

    private void getHeadImg(final long uin) {
        // 请求的用户信息字段类型
        int[] types = new int[]{9, 200, 1, 4};
        // Request layout: an int 0, a byte 1, the uin as an int, a byte with the number of field
        // types, one byte per type, then a closing 0 byte.
        final ByteArrayOutputStream bs = new ByteArrayOutputStream();

        // The empty catch covers only the IOUtils writes; the writes after it use
        // ByteArrayOutputStream.write(int), which declares no checked exception.
        try {
            IOUtils.writeInt(bs, 0, true);
            bs.write(1);
            IOUtils.writeInt(bs, uin, true);
        } catch (IOException e) {
        }
        bs.write(types.length);
        for (int type : types) {
            bs.write(type);
        }
        bs.write(0);
        byte[] strReq = bs.toByteArray();

        CsTask task = new CsTask().cmd(0x017b).subcmd(0x04).onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] data) {
                // The reply is read as a status byte that must be 0, an int that is skipped, and a
                // user count byte; each user then has an int uin, a TLV count byte and that many
                // TLVs.
                ByteArrayInputStream bis = new ByteArrayInputStream(data);
                ArrayList<User> array = new ArrayList<User>();

                // An IOException while parsing ends the callback silently and leaves the avatar as
                // it was.
                try {
                    if (bis.read() != 0) {
                        return;
                    }
                    IOUtils.readInt(bis);
                    // On a truncated reply read() returns -1 here, so the loop below runs zero
                    // times.
                    int nUserCount = bis.read();
                    User u = null;
                    TLV tlv = null;
                    for (int i = 0; i < nUserCount; i++) {
                        u = new User();
                        u.setUin(IOUtils.readInt(bis));
                        int nTlvCount = bis.read();
                        for (int j = 0; j < nTlvCount; ++j) {
                            tlv = TLV.read(bis, true);
                            // Null or empty TLVs are skipped, and type ids other than the four
                            // requested are ignored by the switch.
                            if (tlv == null || tlv.length() == 0) {
                                continue;
                            }
                            switch (tlv.typeId) {
                                case 1: {
                                    u.setName(tlv.toString());
                                }
                                break;
                                case 4: {
                                    u.setGender(Gender.valueOf(tlv.toByte()));
                                }
                                break;
                                case 200: {
                                    u.setHeadKey(tlv.toString());
                                }
                                break;
                                case 9: {
                                    u.setTimestamp(tlv.toInteger());
                                }
                                break;
                            }
                        }

                        array.add(u);
                    }
                    // Only the user whose uin matches mUin is shown; its avatar URL is built from
                    // its head key, a size of 80 and its timestamp.
                    for (User u1 : array) {
                        if (u1.getUin() == mUin) {
                            ImageLoader.getInstance().displayImage(
                                    UrlConfig.getUserLogoURL(u1.getHeadKey(),
                                            80, u1.getTimestamp()),
                                    mAvatar, getHeadImageOptions());
                            break;
                        }
                    }
                } catch (IOException e) {
                }
            }
        });
        task.send(strReq);
    }

    private void getUserInfo(long uin) {
        // No profile request is made in rooms of type 8001, so there the nickname stays at its
        // layout default.
        if (NowPluginProxy.gettRoomType() == 8001) {
            return;
        }
        FriendUserProfileProtocol.GetFriendUserProfileReq req =
                new FriendUserProfileProtocol.GetFriendUserProfileReq();
        req.user_ids.add(uin);
        CsTask task = new CsTask().cmd(0x2000).subcmd(0x56).onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] data) {
                // Any exception, including a malformed reply in mergeFrom, is swallowed and leaves
                // the nickname unset.
                try {
                    // The reply can arrive after the host activity is gone or finishing; in that
                    // case no views are touched.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    FriendUserProfileProtocol.GetFriendUserProfileRsp rsp =
                            new FriendUserProfileProtocol.GetFriendUserProfileRsp();
                    rsp.mergeFrom(data);
                    int ret = rsp.result.get();
                    LogUtil.v(TAG, "mini info get friend profile result " + ret);
                    // A nonzero result is only logged above, and the views stay unchanged.
                    if (ret == 0) {
                        for (FriendUserProfileProtocol.GetFriendUserProfileRsp.UserProfile prof : rsp.user_profiles_list.get()) {
                            if (prof.user_id.get() == mUin) {
                                mNickname.setText(prof.user_profile.qtname.get());
                                // A sex value of 1 places the male icon and 2 the female icon to
                                // the right of the nickname; any other value leaves 0, and no icon
                                // is set.
                                int sex = 0;
                                if (prof.user_profile.sex.get() == 1) {
                                    sex = R.drawable.icon_male;
                                } else if (prof.user_profile.sex.get() == 2) {
                                    sex = R.drawable.icon_female;
                                }
                                if (sex > 0) {
                                    mNickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, sex, 0);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                }
            }
        });
        task.send(req);
    }

}
