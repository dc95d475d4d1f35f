package com.renvatec.tars.codec;

/** Thrown by TarsOutputStream for a value it cannot encode (a tag above 255, an unsupported type). */
public class TarsEncodeException extends RuntimeException {
	public TarsEncodeException(String message) {
		super(message);
	}
}
