/*
 * Integer ids for three score list types (wealth, male and female glamour), plus a source-only
 * marker annotation.
 */
package com.tencent.now.od.logic.app.score;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * "声望"规则的列表类型
 */
public interface ScoreListType {
  // 财富等级榜
  int WEALTH = 1;

  // 男声望榜
  int GLAMOUR_MALE = 2;

  // 女声望榜
  int GLAMOUR_FEMALE = 3;

  @Retention(RetentionPolicy.SOURCE)
  @interface TypeAnnotation{}
}
