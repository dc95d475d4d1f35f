/*
 * Operation buttons for the official room's mini card. The main-page button opens the user centre
 * and then closes the card, while the follow button follows and leaves the card open.
 */
package com.tencent.extroom.official_24hours_live.logic.usermini;

import android.os.Bundle;
import android.view.View;

import com.tencent.now.app.userinfomation.miniusercrad.NewMiniUserInfoDialog;
import com.tencent.now.app.userinfomation.miniusercrad.part.operate.AbstractMiniUserOpPart;

public class OfficialOpPart extends AbstractMiniUserOpPart {

    public OfficialOpPart(Bundle bundle) {
        super(bundle);
    }

    @Override
    public void onCreateView(NewMiniUserInfoDialog dialog, View rootView) {
        super.onCreateView(dialog, rootView);
    }

    @Override
    protected void onMainPageBtnClick() {
        showUserCenterPage();
        dismissDialog();
    }

    @Override
    protected void onFollowBtnClick() {
        follow();
    }
}
