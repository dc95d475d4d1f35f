package com.nostra13.universalfileloader.core.process;

import java.io.File;

/** Works on a loaded file before it is handed on; returns the file to hand on. */
public interface FileProcessor {
    File process(File file);
}
