/*
 * Source-only marker annotation with no members, dropped at compile time.
 */
package com.tencent.now.od.logic.app.score;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@interface ScoreGender
{
}
