/*
 * Keeps one shared list of requested video views, one entry per identifier and videoSrcType pair.
 * add inserts a new pair or updates an existing one, delete removes a pair, and contains and
 * getView look one up. The list is a plain ArrayList with no synchronization, and get() returns
 * the list object itself, so callers can change it directly.
 */
package com.tencent.mediasdk.opensdk.videoRender;

import android.text.TextUtils;

import com.tencent.av.sdk.AVView;

import java.util.ArrayList;
import java.util.List;

public class RequestViewModel {
    static final String TAG = "RequestViewModel";

    private List<RequestView> mRequestViewList = new ArrayList<>();

    private RequestViewModel() {
    }

    public static RequestViewModel getInstance() {
        return Holder.INSTANCE;
    }

    public void add(String identifier, AVView view,boolean isLinkedRoomUser) {
        // 按identifier+视频流类型识别，插入新view或者更新
        if (TextUtils.isEmpty(identifier)) {
            return;
        }

        int size = getCount();
        int index = 0;
        for (index = 0; index < size; index++) {
            if (get(index).getIdentifier().equals(identifier) && get(index).getAVView().videoSrcType == view.videoSrcType) {
                break;
            }
        }

        // index equals size only when the loop ends without a match. On a match, the entry keeps
        // its original AVView and isLinkedRoomUser and takes only viewSizeType from the new view.
        // For example, adding ("u1", videoSrcType 1, size 1) and then ("u1", videoSrcType 1, size
        // 2) leaves one entry with size 2.
        if (index != size) {
            get(index).getAVView().viewSizeType = view.viewSizeType;
        } else {
            mRequestViewList.add(new RequestView(view, identifier,isLinkedRoomUser));
        }
    }

    public void delete(String identifier, int srcType) {
        if (TextUtils.isEmpty(identifier)) {
            return;
        }

        int size = this.getCount();
        int index;

        for (index = 0; index < size; ++index) {
            if (this.get(index).getIdentifier().equals(identifier) && this.get(index).getAVView().videoSrcType == srcType) {
                // The break right after remove means only the first match is deleted, and the
                // indexes shifted by the removal are never read.
                this.mRequestViewList.remove(index);
                break;
            }
        }
    }

    public int getCount() {
        return mRequestViewList.size();
    }

    public void clear() {
        mRequestViewList.clear();
    }

    public RequestView get(int index) {
        return mRequestViewList.get(index);
    }

    public List<RequestView> get() {
        return mRequestViewList;
    }

    public boolean contains(String identifier, int videoSrcType) {
        // A videoSrcType of 0 returns false without searching, although add and delete do not
        // reject 0.
        if (TextUtils.isEmpty(identifier) || videoSrcType == 0) {
            return false;
        }

        int length = getCount();
        for (int i = 0; i < length; i++) {
            if (identifier.equals(get(i).getIdentifier()) && videoSrcType == get(i).getAVView().videoSrcType) {
                return true;
            }
        }

        return false;
    }

    public RequestView getView(String identifier, int videoSrcType) {
        RequestView view = null;
        if (TextUtils.isEmpty(identifier) || videoSrcType == 0) {
            return view;
        }

        int length = getCount();
        for (int i = 0; i < length; i++) {
            RequestView temp = get(i);
            if (identifier.equals(temp.getIdentifier()) && videoSrcType == temp.getAVView().videoSrcType) {
                return temp;
            }
        }

        return view;
    }

    private static class Holder {
        /**
         * Under Java's class initialization, the instance is built when getInstance first reads
         * Holder.
         */
        public static final RequestViewModel INSTANCE = new RequestViewModel();
    }
}
