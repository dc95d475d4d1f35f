/*
 * Contract for the program list view: dismiss itself, accept its presenter, report whether it is
 * showing, and redraw with new data.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.programlistplugin;

import com.tencent.extroom.official_24hours_live.model.ProgramInfo;

import java.util.List;

public interface IProgramListView {

    void doDismiss();

    void setPresenter(IProgramListPresenter presenter);

    boolean isOnshow();

    void refreshList(List<ProgramInfo> listData);
}
