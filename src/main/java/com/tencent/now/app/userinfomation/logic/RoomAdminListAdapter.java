/*
 * Backs a list of room admins in which each row shows an avatar, a nickname with a gender icon, a
 * signature and a revoke button. Rows wrap LiveChatCheck.AdminDetail entries in CachedData, which
 * decodes text fields on first use and keeps them. Pressing a row's button reads the position
 * stored in the button's tag and asks RoomAdminHelper.setRoomAdmin to revoke that admin, passing
 * the adapter itself as the SetAdminCallback. On success the matching row is removed and
 * AdapterDataChangedCallback receives the new count. Data changes must happen on the main thread,
 * and release stops late responses from changing the list.
 */
package com.tencent.now.app.userinfomation.logic;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.livechatcheck.LiveChatCheck;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

public class RoomAdminListAdapter extends BaseAdapter implements View.OnClickListener, RoomAdminHelper.SetAdminCallback {

    private static final String TAG = "RoomAdminListAdapter";

    /**
     * Set by release; once true, setAdminCallback ignores every response.
     */
    private boolean mRelease = false;
    private Activity mActivity = null;
    /**
     * Rows in display order; positions from getView, getItem and the button tags all index into
     * this list.
     */
    private ArrayList<CachedData> mData = new ArrayList<>(20);
    private long mAnchorUin = 0;
    private long mRoomId;
    /**
     * Static and recomputed by every constructor as screen width minus 194dp, the summary's
     * maximum width, with the title getting 30dp less; e.g. a 1080px screen where 194dp is 582px
     * gives 498px, and if 30dp is 90px the title gets 408px.
     */
    private static int sMaxTextWidth;
    private AdapterDataChangedCallback mDataChangedCallback;

    public RoomAdminListAdapter(Activity context, long anchorUin, long roomId, AdapterDataChangedCallback callback) {
        mActivity = context;
        mAnchorUin = anchorUin;
        mDataChangedCallback = callback;
        mRoomId = roomId;
        sMaxTextWidth = DeviceManager.getScreenWidth(AppRuntime.getContext()) - DeviceManager.dip2px(AppRuntime.getContext(), 194.0F);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null, which removeRoomAdmin treats as nothing to do.
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoomAdminItemViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_room_admin_list_item, parent, false);
            holder = new RoomAdminItemViewHolder((ColorfulAvatarView) convertView.findViewById(R.id.avatar),
                    (TextView) convertView.findViewById(R.id.sup),
                    (TextView) convertView.findViewById(R.id.sub),
                    convertView.findViewById(R.id.btn_action),
                    convertView.findViewById(R.id.btn_action_background),
                    (TextView) convertView.findViewById(R.id.btn_action_text)
            );
            // The listener is attached only when a row is inflated; recycled rows keep it and only
            // their tag changes.
            holder.actionButton.setOnClickListener(this);
            holder.title.setMaxWidth(sMaxTextWidth - DeviceManager.dip2px(AppRuntime.getContext(), 30));
            holder.summary.setMaxWidth(sMaxTextWidth);
            convertView.setTag(holder);
        } else {
            holder = (RoomAdminItemViewHolder) convertView.getTag();
        }

        CachedData item = mData.get(position);
        String faceUrl = item.getAvatarUrl();
        // The holder remembers the URL last assigned, but setData still runs on every bind.
        if (!faceUrl.equals(holder.mFaceUrl)) {
            holder.mFaceUrl = faceUrl;
        }

        holder.avatar.setData(holder.mFaceUrl);
        holder.title.setText(item.getCachedNickName());
        // A true gender selects the female icon and false the male icon.
        holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.getGender() ? R.drawable.icon_female : R.drawable.icon_male, 0);
        holder.summary.setText(item.getCachedSignName());

        holder.actionText.setText(R.string.cancel_room_admin);

        holder.actionButton.setTag(position); // 绑定每个cell的position，这里是删除按钮

        return convertView;
    }

    public void clearData() {
        // Calls from other threads are logged with a stack trace and dropped, leaving the list
        // unchanged.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LogUtil.e(TAG, "must call on ui thread", new Throwable());
            return;
        }
        mData.clear();
        notifyDataSetChanged();
    }

    public void appendData(List<LiveChatCheck.AdminDetail> list) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LogUtil.e(TAG, "must call on ui thread", new Throwable());
            return;
        }
        // Existing rows are kept, so reloading the list needs clearData first.
        for (LiveChatCheck.AdminDetail souce : list) {
            mData.add(new CachedData(souce));
        }
        notifyDataSetChanged();
    }

    public void release() {
        mRelease = true;
    }

    @Override
    public void onClick(View v) {
        // The id check only affects logging; any view carrying an Integer tag triggers a removal.
        if (v.getId() == R.id.btn_action) {
            LogUtil.d(TAG, "remove_room_admin clicked");
        }
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            this.removeRoomAdmin((CachedData) this.getItem((Integer) tag));
        }
    }

    protected void removeRoomAdmin(CachedData adminDetail) {
        LogUtil.i(TAG, "removeRoomAdmin ---- room id is " + mRoomId);
        if (adminDetail == null) {
            return;
        }
        // false means revoke, room type 0 makes the success report send res2 0, and this adapter
        // receives the result.
        RoomAdminHelper.setRoomAdmin(mActivity, false, mAnchorUin, adminDetail.getUin(), mRoomId, this, 0);
    }

    @Override
    public void setAdminCallback(boolean setAdmin, long anchorUin, long uin, int retcode, int maxAllowAdmin, String msg) {
        LogUtil.i(TAG, "setAdminCallback setAdmin = " + setAdmin + " anchorUin = " + anchorUin + " uin = " + uin);
        if (mRelease) {
            LogUtil.i(TAG, "setAdminCallback adpter has released");
            return;
        }
        // Only success removes a row, and only the first with a matching uin; the break is
        // required because removing inside a for-each loop would throw
        // ConcurrentModificationException on the next step. E.g. five rows with one removed gives
        // onAdapterDataChanged(4, maxAllowAdmin).
        if (retcode == RoomAdminHelper.SET_ROOM_ADMIN_REP_SUCCESS) {
            for (CachedData item : mData) {
                if (item.getUin() == uin) {
                    mData.remove(item);
                    notifyDataSetChanged();
                    if (mDataChangedCallback != null) {
                        mDataChangedCallback.onAdapterDataChanged(mData.size(), maxAllowAdmin);
                    }
                    break;
                }
            }
        }
    }

    public interface AdapterDataChangedCallback {
        void onAdapterDataChanged(int currAdminsNum, int maxAdmins);
    }

    public static class CachedData {
        LiveChatCheck.AdminDetail orign;
        String cachedAvatarUrl;
        String cachedNickName;
        String cachedSignName;

        public CachedData(LiveChatCheck.AdminDetail source) {
            orign = source;
        }

        public LiveChatCheck.AdminDetail getOrign() {
            return orign;
        }

        /**
         * Prefers face_url when non-empty, otherwise builds a URL from face through UrlConfig with
         * size 80; the result is computed once and reused.
         */
        public String getAvatarUrl() {
            if (cachedAvatarUrl == null) {
                String specialUrl = (orign.face_url.get().toStringUtf8());
                String defaultSuffix = (orign.face.get().toStringUtf8());
                if (!TextUtils.isEmpty(specialUrl)) {
                    cachedAvatarUrl = specialUrl;
                } else {
                    cachedAvatarUrl = UrlConfig.getUserLogoURL(defaultSuffix, 80);
                }
            }
            return cachedAvatarUrl;
        }

        /**
         * Decoded from UTF-8 on the first call and reused afterwards; getCachedSignName works the
         * same way.
         */
        public String getCachedNickName() {
            if (cachedNickName == null) {
                cachedNickName = orign.nickname.get().toStringUtf8();
            }
            return cachedNickName;
        }

        public String getCachedSignName() {
            if (cachedSignName == null) {
                cachedSignName = orign.sign.get().toStringUtf8();
            }
            return cachedSignName;
        }

        public boolean getGender() {
            return orign.gender.get();
        }

        public long getUin() {
            return orign.admin_uin.get();
        }

    }

    public static class RoomAdminItemViewHolder {

        public ColorfulAvatarView avatar;
        public TextView title;
        public TextView summary;
        public View actionButton;
        public TextView actionText;

        public View actionBackground;

        /**
         * URL last given to this row's avatar, updated on each bind in getView.
         */
        public String mFaceUrl;

        public RoomAdminItemViewHolder(ColorfulAvatarView avatar, TextView title, TextView summary,
                                       View button, View buttonBg, TextView actionText) {
            this.avatar = avatar;
            this.title = title;
            this.summary = summary;
            this.actionButton = button;
            this.actionBackground = buttonBg;
            this.actionText = actionText;
        }
    }
}
