/*
 * Hex-encodes byte arrays and computes a string's SHA-1 as lowercase hex.
 */
package com.tencent.component.appx.utils.imple;

import android.content.Context;

import com.tencent.component.appx.utils.inter.IAppMisc;

import java.security.MessageDigest;

public class AppMisc implements IAppMisc {
	public Context mContext;
	
	public AppMisc(Context context){
		mContext = context.getApplicationContext();
	}
	
	@Override
	public String convertToHexString(byte buf[]) {
		StringBuilder stringbuilder = new StringBuilder();
		for (byte b : buf) {
			// Each byte yields two lowercase hex digits, high nibble first. The inner loop runs
			// twice, switching i to the low nibble after the first pass, so 0x3F gives "3f".
			int i = (b >>> 4) & 0x0F;
			for (int j = 0;;j++) {
				if ((i >= 0) && (i <= 9)) {
					stringbuilder.append(( char ) ('0' + i));
				} else {
					stringbuilder.append(( char ) ('a' + (i - 10)));
				}
				
				i = b & 0x0F;
				if (j >= 1) {
					break ;
				}
			}
		}
		
		return stringbuilder.toString();
	}
	
	@Override
	public String computeSHA1(String infile) {
		try {
			MessageDigest messagedigest = MessageDigest.getInstance("SHA-1");
			// ISO-8859-1 maps each char up to U+00FF to a single byte; chars above that are
			// encoded as '?'.
			byte[] b = infile.getBytes("iso-8859-1");
			messagedigest.update(b, 0, b.length);
			byte[] bp = messagedigest.digest();
			return convertToHexString(bp);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// The empty string signals failure, distinct from the 40-character hex digest.
		return "";
	}
}
