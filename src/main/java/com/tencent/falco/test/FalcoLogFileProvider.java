/*
 * Adds nothing to the support FileProvider; it only supplies a distinct provider class.
 */
package com.tencent.falco.test;

import android.support.v4.content.FileProvider;

public class FalcoLogFileProvider extends FileProvider {

}
