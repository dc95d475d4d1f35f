/*
 * Wraps a NobilityGiftController in a Runnable whose run ends its current gift animation through
 * showNobilityGiftEnd.
 */
package com.tencent.now.app.videoroom.logic;

class NobilityGiftEndTask implements Runnable {
    final NobilityGiftController controller;

    NobilityGiftEndTask(NobilityGiftController controller) {
        this.controller = controller;
    }

    public void run() {
        this.controller.showNobilityGiftEnd();
    }
}
