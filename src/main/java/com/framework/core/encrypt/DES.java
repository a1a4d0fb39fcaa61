/*
 * Encrypts and decrypts strings with DES in CBC mode and PKCS5 padding, carrying ciphertext as
 * Base64 text. The key's UTF-8 bytes are used both as the DES key and as the IV, so a value only
 * decrypts with the same key string. Both methods return null on failure; only decryption logs the
 * error.
 */
package com.framework.core.encrypt;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.ErrorLogger;

/**
 * Description: DES 加密解密
 */
public class DES {

	/**
	 * 加密字符
	 * 
	 * @param data
	 *            明文字符串
	 * @param key
	 *            加解密密钥
	 * @return 加密结果, 失败时为 null
	 */
	public static String encryptDES(String data, String key) {
		String encryptedData = null;
		try {
			// DES CBC needs an 8-byte IV, so a key whose UTF-8 form is not 8 bytes makes init
			// throw and the method return null.
			IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"),"DES");
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

			byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));

			// Base64.DEFAULT inserts line breaks, which decode with the same flag accepts.
			encryptedData = Base64.encodeToString(encrypted,Base64.DEFAULT);
		} catch (Exception e) {
		}
		return encryptedData;
	}

	/**
	 * 解密字符
	 * 
	 * @param data
	 *            密文字符串
	 * @param key
	 *            加解密密钥
	 * @return 解密结果, 失败时为 null
	 */
	public static String decryptDES(String data, String key) {
		String encryptedData = null;
		try {
			// Malformed Base64 throws here and ends in the catch with a null result.
			byte[] encrypted_string = Base64.decode(data, Base64.DEFAULT);

			IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"),"DES");
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

			// A padding check failure, such as from a different key, also lands in the catch.
			byte[] original = cipher.doFinal(encrypted_string);

			encryptedData = new String(original, "UTF-8");
		} catch (Exception e) {
			ErrorLogger.log(e);
			encryptedData = null;
		}
		return encryptedData;
	}

}
