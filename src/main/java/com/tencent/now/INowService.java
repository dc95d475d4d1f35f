/*
 * Contract for a Falco-registered service that other modules call to dispatch URIs, open a live
 * room, show user and relationship pages, request location, read the channel id and follow or
 * unfollow an anchor.
 */
package com.tencent.now;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tencent.falco.base.IService;
import com.tencent.huiyin.now_interface.LocationListener;

public interface INowService extends IService {

    /**
     * Defers a URI: the implementation keeps it and dispatches it only after the next successful
     * login.
     */
    void setExtraData(Uri uri, Bundle extra);

    void handle(final String uri, final Bundle extra);

    void handle(final Uri uri, final Bundle extra);

    void enterRoom(int roomId, String roomSource);

    void enterRoom(int roomId, final Bundle extra);

    Fragment getMineFragment();

    void startUserCenterActivity(Context context, long uin);

    void startRelationActivity(Activity activity, long uin, int albumNum);

    void sendLocationRequest(final LocationListener listener);

    String getChannelId();

    void followRelatedOpt(long anchorid, final Boolean followed);
}
