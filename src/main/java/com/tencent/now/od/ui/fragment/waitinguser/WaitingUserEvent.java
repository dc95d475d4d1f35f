/*
 * Count-change payload: a list type (2 selects the female tab) and its count.
 */
package com.tencent.now.od.ui.fragment.waitinguser;

public class WaitingUserEvent {
    public int type;
    public int count;
}
