package com.zalsabex.zs.utils;

import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decoding of the server's answers: the body is AES (ECB, PKCS5 padding) over Base64 text of the
 * JSON.
 */
public class AesUtil {

	/**
	 * data is the Base64-decoded body. The key must be 16, 24 or 32 bytes, or init throws
	 * InvalidKeyException. A wrong key usually fails in doFinal.
	 */
	public static byte[] aesDecrypt(byte[] data, byte[] key) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}

	/**
	 * Malformed Base64 throws IllegalArgumentException.
	 */
	public static byte[] base64Decode(String s) {
		return Base64.decode(s, Base64.DEFAULT);
	}
}
