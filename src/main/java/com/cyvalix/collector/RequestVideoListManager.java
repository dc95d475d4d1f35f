/*
 * Keeps a process-wide set of user ids whose video should be subscribed and turns that set into a
 * view request on the current room. Every change schedules one rebuild on the main thread. The
 * rebuild keeps ids whose endpoint shows camera, screen or media video and sends each with a
 * matching AVView, or cancels all views when none qualify. Only one request is in flight at a
 * time: a request made meanwhile is cached as a single flag and replayed from the completion
 * callback, so the latest lists win.
 */
package com.cyvalix.collector;

import android.os.Handler;
import android.os.Looper;

import com.valbetec.mediaevent.MediaEventManager;
import com.valbetec.mediaevent.MediaEventRequestViewList;
import com.cyvalix.OpenSdkMedia;
import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequestVideoListManager {

    private static volatile RequestVideoListManager sInstance;

    private List<String> mRequestIdentifiers = new ArrayList<>();
    /**
     * Parallel to mRequestIdentifiers: entry i is the view for identifier i, so both lists are
     * filled and cleared together.
     */
    private List<AVView> mRequestViewList = new ArrayList<>();

    final Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + RequestVideoListManager.class.getName());

    private boolean disableRequest = false;

    private boolean bRequesting = false;  // 标识是否正在请求订阅关系
    private boolean isRequestCached = false;  // 标识请求是否被缓存，允许缓存一个请求，如果多于一个请求最后一个请求会覆盖其他缓存的请求

    private Set<String> bizVideoList = new HashSet<>();

    private AVRoomMulti.RequestViewListCompleteCallback requestViewListCompleteCallback = new AVRoomMulti.RequestViewListCompleteCallback() {
        @Override
        public void OnComplete(String[] identifierList, AVView[] viewList, int count, int result, String errInfo) {
            MediaEventManager.getInstance().post(new MediaEventRequestViewList(identifierList, viewList, count, result, errInfo));
            mLogger.info("OnComplete RequestVideoListManager identifierList=" + Arrays.toString(identifierList) + " viewList=" + viewList + " count=" + count + " result=" + result + " msg=" + errInfo);
            bRequesting = false; // 请求完成
            // The replay calls requestVideoList directly, which sends whatever lists the last
            // rebuild left, because a cached request returns before clearing them.
            if (isRequestCached) {// 判断请求是否缓存
                mLogger.info("OnComplete , set isRequestCached=true");
                isRequestCached = false;
                mLogger.info("OnComplete post runnable to requestVideoList");
                new Handler(Looper.getMainLooper()).post(new Runnable() // 执行请求
                {
                    @Override
                    public void run() {
                        requestVideoList(); // 订阅新的视频画面
                    }
                });
            }
        }
    };

    private Handler mUIHandler;

    public static RequestVideoListManager getInstance() {
        if (sInstance == null) {
            synchronized (RequestVideoListManager.class) {
                if (sInstance == null) {
                    sInstance = new RequestVideoListManager();
                }
            }
        }
        return sInstance;
    }

    private RequestVideoListManager() {
        mUIHandler = new Handler(Looper.getMainLooper());
    }

    public synchronized void addBizVideoView(String[] uIds) {
        mLogger.info("addBizVideoView uIds={}", uIds.toString());

        // While disabled, additions are dropped entirely rather than kept for later, so ids added
        // in that state must be added again after re-enabling.
        if (disableRequest) {
            mLogger.info("addBizAudioView disableRequest={}", disableRequest);
            return;
        }

        bizVideoList.addAll(Arrays.asList(uIds));
        calcAndRequestVideoList();
    }

    public synchronized void removeBizVideoView(String[] uIds) {
        bizVideoList.removeAll(Arrays.asList(uIds));
        calcAndRequestVideoList();
    }

    public void calcAndRequestVideoList() {
        // Removing the pending runnable before posting it again coalesces a burst of changes into
        // one rebuild and request; for example, three addBizVideoView calls made before the 1 ms
        // delayed run produce a single requestViewList.
        mUIHandler.removeCallbacks(mDelayCalcAndRquest);
        mUIHandler.postDelayed(mDelayCalcAndRquest, 1);
    }

    private synchronized void createRequestViewList(List<String> identifierList, List<AVView> viewList) {
        // Clears both field lists, which are also the arguments the runnable passes in, so a
        // rebuild always starts empty; with no room they stay empty and the next request cancels
        // all views.
        clear();

        AVRoomMulti room = OpenSdkMedia.getInstance().getAVRoom();
        if (null == room) {
            return;
        }
        for (String id : bizVideoList) {
            AVEndpoint next = room.getEndpointById(id);
            if (next == null)
                continue;

            // video source type: 0 none, 1 camera, 2 screen, 3 media
            int hasVideo = 0;

            // When an endpoint has several sources, camera wins over screen and screen wins over
            // media; endpoints with none are left out.
            if (next.hasCameraVideo()) {
                hasVideo = 1;
            } else if (next.hasScreenVideo()) {
                hasVideo = 2;
            } else if (next.hasMediaVideo()) {
                hasVideo = 3;
            }

            if (hasVideo != 0) {
                AVView view = new AVView();
                view.videoSrcType = hasVideo;
                identifierList.add(id);
                viewList.add(view);
            }
        }

    }

    private void clear() {
        mRequestViewList.clear();
        mRequestIdentifiers.clear();
    }

    private void requestVideoList() {
        mLogger.info("requestVideoList");

        AVContext avContext = OpenSdkMedia.getInstance().getAVContext();
        if (null == avContext) return;

        AVRoomMulti room = avContext.getRoom();
        if (null == room) return;


        // Only one flag is kept, so several requests made while one is in flight collapse into a
        // single replay.
        if (bRequesting) {  //如果有未完成的请求，则缓存起来
            mLogger.info("requestVideoList bRequesting=true, set isRequestCached=true");
            isRequestCached = true;
            return;
        }

        int videoLen = mRequestIdentifiers.size();
        mLogger.info("======= requestVideoList identifierList : " + Arrays.toString(mRequestIdentifiers.toArray(new String[videoLen]))
                + " count=" + mRequestIdentifiers.size());

        if (videoLen > 0) {
            bRequesting = true; // 正在请求订阅关系
            room.requestViewList(mRequestIdentifiers.toArray(new String[videoLen]),
                    mRequestViewList.toArray(new AVView[videoLen]), mRequestIdentifiers.size(),
                    requestViewListCompleteCallback);

            // Clearing after the call leaves the lists empty until the next rebuild.
            mRequestIdentifiers.clear();
            mRequestViewList.clear();

        } else {
            bRequesting = true; // 正在请求订阅关系
            // An empty list cancels every view instead of sending an empty request, and it also
            // holds the in-flight flag until its callback runs.
            room.cancelAllView(new AVCallback() {
                @Override
                public void onComplete(int i, String s) {
                    bRequesting = false; // 取消所有订阅关系完成
                    mLogger.info("cancelAllView i=" + i + ", error=" + s);
                    if (isRequestCached) {// 判断请求是否缓存
                        isRequestCached = false;
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                requestVideoList(); // 订阅新的视频画面
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Resets the id set, lists, cached flag and disable flag, but not the in-flight flag, and
     * schedules no request.
     */
    public synchronized void clearView() {
        mLogger.info("clearView");
        bizVideoList.clear();
        clear();
        isRequestCached = false;
        disableRequest = false;
    }

    public void setDisableRequest(boolean disableRequest) {
        mLogger.info("setDisableRequest disableRequest={}", disableRequest);
        this.disableRequest = disableRequest;
        // Clearing the set and recomputing cancels every current view, whether disabling or
        // enabling.
        removeAllBizVideoView();
    }

    private synchronized void removeAllBizVideoView() {
        bizVideoList.clear();
        calcAndRequestVideoList();
    }

    public void refreshVideos() {
        calcAndRequestVideoList();
    }

    private Runnable mDelayCalcAndRquest = new Runnable() {
        @Override
        public void run() {
            createRequestViewList(mRequestIdentifiers, mRequestViewList);
            requestVideoList();
        }
    };

}
