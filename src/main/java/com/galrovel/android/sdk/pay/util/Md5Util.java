package com.galrovel.android.sdk.pay.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class Md5Util 
{
	private static final char[] base64Alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();


	private static byte[] keyBytes = { 1, 2, 3, 4, 5, 6, 7, 8 };

	public static final String md5(String paramString) {
		String localObject = null;
		MessageDigest localMessageDigest = null;
		
		try {
			localMessageDigest = MessageDigest.getInstance("MD5");
			localMessageDigest.reset();
			localMessageDigest.update(paramString.getBytes("utf-8"));
		} catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {
			localMessageDigest = null;
		} catch (UnsupportedEncodingException localUnsupportedEncodingException) {
		}
		byte[] arrayOfByte = localMessageDigest.digest();
		StringBuffer localStringBuffer = new StringBuffer();
		for (int i = 0; ; i++) {
			if (i >= arrayOfByte.length) {
				localObject = localStringBuffer.toString().toLowerCase(Locale.US);
				break;
			}
			// Pad single-digit hex values with a leading zero
			if (Integer.toHexString(0xFF & arrayOfByte[i]).length() == 1) {
				localStringBuffer.append("0").append(Integer.toHexString(0xFF & arrayOfByte[i]));
			} else {
				localStringBuffer.append(Integer.toHexString(0xFF & arrayOfByte[i]));
			}
		}
		return localObject;
	}
}
