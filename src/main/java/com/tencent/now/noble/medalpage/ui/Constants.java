/*
 * Holds the placeholder title used for pages that have no title of their own.
 */
package com.tencent.now.noble.medalpage.ui;

public class Constants {
  public static final String PAGE_DEFAULT_TITLE = "    ";
}
