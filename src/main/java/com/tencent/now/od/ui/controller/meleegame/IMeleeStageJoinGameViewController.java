/*
 * Declares the teardown hook shared by the host and user join-game controllers.
 */
package com.tencent.now.od.ui.controller.meleegame;

public interface IMeleeStageJoinGameViewController {
    void onDestroy();
}
