/*
 * Checked exception that getConfig throws in DEBUG builds when a key is missing.
 */
package com.tencent.csc;

public class ConfigNotExistException extends Exception {

    public ConfigNotExistException() {
        super("Config Not Exist");
    }
}
