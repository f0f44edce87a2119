/*
 * Decrypts a Base64 string with DES in CBC mode and PKCS5 padding, using the UTF-8 bytes of the
 * given key and a fixed IV, and returns the UTF-8 plaintext.
 */
package com.galrovel.android.sdk.offlinepay.libs.consume;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 计费文件解密器。
 */
public final class StringDecryptor {

	/** 计费文件加密使用的向量。 */
	private static final byte[] IV = { 1, 2, 3, 4, 5, 6, 7, 8 };

	/**
	 * 解密计费文件内容：Base64编码的DES/CBC/PKCS5Padding密文。
	 * 
	 * @param text 密文。
	 * @param key 密钥，取其字节作为DES密钥。
	 * @return 明文。
	 * @throws Exception 密文或密钥不合法。
	 */
	public static String decrypt(String text, String key) throws Exception {
		final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DES"),
				new IvParameterSpec(IV));
		// Bad Base64, a wrong key or bad padding all surface through the declared Exception rather
		// than a result.
		return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
	}
}
