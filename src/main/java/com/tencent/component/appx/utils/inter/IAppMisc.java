/*
 * Contract for computing a SHA-1 string and hex-encoding bytes.
 */
package com.tencent.component.appx.utils.inter;

public interface IAppMisc
{
	String computeSHA1(String sid);

	String convertToHexString(byte[] data);
}
