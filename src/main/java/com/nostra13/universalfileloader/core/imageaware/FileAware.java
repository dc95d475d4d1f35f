package com.nostra13.universalfileloader.core.imageaware;

/** The target a loaded file is shown in; loads without one pass null. */
public interface FileAware {
}
