/*
 * Annotation marking team-type ints; kept in class files, not at runtime.
 */
package com.tencent.now.od.logic.game.meleegame;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface TeamType
{
}
