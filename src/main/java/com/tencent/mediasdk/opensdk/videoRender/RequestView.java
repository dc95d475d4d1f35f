/*
 * Holds one requested video view: an AVView, the identifier it belongs to and a linked-room flag.
 * RequestViewModel finds entries by identifier together with the view's videoSrcType.
 */
package com.tencent.mediasdk.opensdk.videoRender;

import com.tencent.av.sdk.AVView;

public class RequestView {
    public boolean isLinkedRoomUser = false;
    private AVView mView;
    private String mIdentifier;

    public RequestView(AVView view, String identifier, boolean isLinkedRoomUser) {
        this.mView = view;
        this.mIdentifier = identifier;
        this.isLinkedRoomUser = isLinkedRoomUser;
    }

    public AVView getAVView() {
        return mView;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    @Override
    public String toString() {
        // Reads videoSrcType and viewSizeType directly from mView, so an entry built with a null
        // view throws here.
        return "RequestView{" +
                "isLinkedRoomUser=" + isLinkedRoomUser +
                ", mView videoSrcType =" + mView.videoSrcType +
                ", mView viewSizeType =" + mView.viewSizeType +
                ", mIdentifier='" + mIdentifier + '\'' +
                '}';
    }
}
