/*
 * Contract the program list view relies on to get the title and programs, either directly or
 * asynchronously through GetDataCallback, to read the link-mic uid and to open a user card.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.programlistplugin;

import com.tencent.extroom.official_24hours_live.model.ProgramInfo;

import java.util.List;

public interface IProgramListPresenter {

    void requestData(GetDataCallback callback);

    void doViewDestroy();

    interface GetDataCallback {
        void obGetData(String title, List<ProgramInfo> list);
    }

    String getTitle();

    List<ProgramInfo> getListData();

    void showUserCard(long uid);

    long getLinkUid();
}
