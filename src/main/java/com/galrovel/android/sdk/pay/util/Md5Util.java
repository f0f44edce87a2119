/*
 * Computes the MD5 hash of a string's UTF-8 bytes and returns it as a 32-character lowercase hex
 * string.
 */
package com.galrovel.android.sdk.pay.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class Md5Util 
{
	private static final char[] base64Alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();


	private static byte[] keyBytes = { 1, 2, 3, 4, 5, 6, 7, 8 };

	public static final String md5(String text) {
		String result = null;
		MessageDigest digest = null;
		
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(text.getBytes("utf-8"));
		} catch (NoSuchAlgorithmException e) {
			digest = null;
		} catch (UnsupportedEncodingException e) {
		}
		byte[] hash = digest.digest();
		StringBuffer hex = new StringBuffer();
		for (int i = 0; ; i++) {
			if (i >= hash.length) {
				result = hex.toString().toLowerCase(Locale.US);
				break;
			}
			// Pad single-digit hex values with a leading zero
			if (Integer.toHexString(0xFF & hash[i]).length() == 1) {
				hex.append("0").append(Integer.toHexString(0xFF & hash[i]));
			} else {
				hex.append(Integer.toHexString(0xFF & hash[i]));
			}
		}
		return result;
	}
}
