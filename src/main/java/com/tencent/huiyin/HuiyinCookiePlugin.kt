/*
 * Holds one file-private constant, a URL prefix string.
 */
package com.tencent.huiyin

private const val prefix : String = "https://app-host.example/app/nearbyjiaoyou"
