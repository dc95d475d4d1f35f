package com.renvatec.tars.codec;

/**
 * A Tars structure: writes its own fields between the struct-begin and struct-end heads that
 * TarsOutputStream.writeStruct puts around it.
 */
public abstract class TarsStruct {
	public abstract void writeTo(TarsOutputStream out);
}
