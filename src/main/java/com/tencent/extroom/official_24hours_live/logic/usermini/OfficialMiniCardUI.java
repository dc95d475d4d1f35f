/*
 * Builds the official room's mini user card from five parts, each created fresh from the same
 * bundle. The top bar and the operation part are official-room classes; the header, middle and
 * bottom parts are the shared ones.
 */
package com.tencent.extroom.official_24hours_live.logic.usermini;

import android.os.Bundle;

import com.tencent.now.app.userinfomation.miniusercrad.part.AbstractMiniUserPart;
import com.tencent.now.app.userinfomation.miniusercrad.part.bottom.NormalFansBottomPart;
import com.tencent.now.app.userinfomation.miniusercrad.part.header.MiniUserHeaderPart;
import com.tencent.now.app.userinfomation.miniusercrad.part.middle.MiniUserMiddlePart;
import com.tencent.now.app.userinfomation.miniusercrad.register.AbstractMiniCardUI;

public class OfficialMiniCardUI extends AbstractMiniCardUI {
    public OfficialMiniCardUI(Bundle bundle) {
        super(bundle);
    }

    @Override
    public AbstractMiniUserPart getTopBarPart() {
        // OfficialTopBar brings the official role-based report menu and the status fetches into
        // the card.
        return new OfficialTopBar(mBundle);
    }

    @Override
    public AbstractMiniUserPart getHeaderPart() {
        return new MiniUserHeaderPart(mBundle);
    }

    @Override
    public AbstractMiniUserPart getMiddlePart() {
        return new MiniUserMiddlePart(mBundle);
    }

    /**
     * 针对普通粉丝
     */
    @Override
    public AbstractMiniUserPart getBottomPart() {
        return new NormalFansBottomPart(mBundle);
    }

    /**
     * 操作部分，
     * 不同的粉丝（普通粉/主播/管理员/另一个anchor）具有不同的操作列表
     */
    @Override
    public AbstractMiniUserPart getOpPart() {
        // OfficialOpPart opens the user page and follows without further checks.
        return new OfficialOpPart(mBundle);
    }
}
