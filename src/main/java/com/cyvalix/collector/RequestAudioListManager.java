/*
 * Keeps a process-wide set of user ids whose audio should be requested and turns that set into an
 * audio request on the current room. Each change to the set, a change to the disable flag, or a
 * refresh rebuilds the request list from the ids that still have an endpoint in the room, then
 * sends it. The disable flag and auto-request mode take precedence over the list.
 */
package com.cyvalix.collector;

import com.cyvalix.OpenSdkMedia;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequestAudioListManager {

    private static volatile RequestAudioListManager sInstance;

    private List<String> mRequestIdentifiers = new ArrayList<>();

    final Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + RequestAudioListManager.class.getName());

    /**
     * Defaults to true, in which case requestAudioList cancels the explicit list instead of
     * sending it, until setAutoRequest(false) is called; changing the flag alone sends nothing.
     */
    private boolean mIsAutoRequest = true;

    private boolean disableRequest = false;

    private Set<String> bizAudioList = new HashSet<>();

    public static RequestAudioListManager getInstance() {
        if (sInstance == null) {
            synchronized (RequestAudioListManager.class) {
                if (sInstance == null) {
                    sInstance = new RequestAudioListManager();
                }
            }
        }
        return sInstance;
    }

    private RequestAudioListManager() {
    }

    public synchronized void addBizAudioView(String[] uIds) {
        mLogger.info("addBizAudioView uIds={}", Arrays.toString(uIds));

        bizAudioList.addAll(Arrays.asList(uIds));
        calcAndRequestAudioList();
    }

    public synchronized void removeBizAudioView(String[] uIds) {
        bizAudioList.removeAll(Arrays.asList(uIds));
        calcAndRequestAudioList();
    }

    public boolean isAutoRequest() {
        return mIsAutoRequest;
    }

    public void setAutoRequest(boolean autoRequest) {
        mIsAutoRequest = autoRequest;
    }

    public void calcAndRequestAudioList() {
        createRequestViewList(mRequestIdentifiers);
        mLogger.info("createRequestViewList:{}", mRequestIdentifiers);
        requestAudioList();
    }

    private void createRequestViewList(List<String> identifierList) {
        // identifierList is always mRequestIdentifiers in this class, so clearing the field first
        // empties the caller's list; with no room it stays empty.
        mRequestIdentifiers.clear();

        AVRoomMulti room = OpenSdkMedia.getInstance().getAVRoom();
        if (null == room) {
            return;
        }

        // Ids without an endpoint in the room are skipped; for example, bizAudioList {a, b} with
        // only a present gives [a].
        for (String id : bizAudioList) {
            AVEndpoint next = room.getEndpointById(id);
            if (next == null)
                continue;
            identifierList.add(id);
        }
    }

    public void clear() {
        mLogger.info("clear");
        mRequestIdentifiers.clear();
        disableRequest = false;
    }

    private void requestAudioList() {
        mLogger.info("requestAudioList disableRequest={}, mIsAutoRequest={}", disableRequest, mIsAutoRequest);

        AVContext avContext = OpenSdkMedia.getInstance().getAVContext();
        if (null == avContext) return;

        AVRoomMulti room = avContext.getRoom();
        if (null == room) return;

        // Disabled sends an empty list and auto mode cancels the explicit list; otherwise the
        // built list is sent, and an empty list is sent when no id matched.
        if (disableRequest) {
            room.requestAudioList(new String[]{});
            return;
        }

        if (mIsAutoRequest) {
            room.cancelAudioList();
            return;
        }

        int len = mRequestIdentifiers.size();
        mLogger.info("===== requestAudioList mRequestIdentifiers:{}" + mRequestIdentifiers.toString());
        if (len > 0) {
            room.requestAudioList(mRequestIdentifiers.toArray(new String[len]));
            // The list is emptied after sending, so it only holds ids between a rebuild and its
            // request.
            mRequestIdentifiers.clear();
        } else {
            room.requestAudioList(new String[]{});
        }
    }

    public void setDisableRequest(boolean disable) {
        mLogger.info("setDisableRequest disableRequest={}", disable);
        disableRequest = disable;
        calcAndRequestAudioList();
    }

    private synchronized void removeAllBizAudioView() {
        bizAudioList.clear();
        calcAndRequestAudioList();
    }

    public void refreshAudios() {
        mLogger.info("refreshAudios");
        calcAndRequestAudioList();
    }
}
