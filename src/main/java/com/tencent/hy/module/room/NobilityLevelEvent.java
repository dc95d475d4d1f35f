/*
 * Carries a single nobility level value as a public field.
 */
package com.tencent.hy.module.room;

public class NobilityLevelEvent {
    public int nobilityLevel;
}
