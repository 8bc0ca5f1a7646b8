/*
 * Builds a server answer with the standard Java cipher, AES/ECB/PKCS5Padding over the Base64 text
 * of the UTF-8 JSON, and checks that AesUtil undoes both layers and gives back the same JSON.
 */
package com.zalsabex.zs.utils;

import static org.junit.Assert.assertEquals;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesUtilTest {

	/** An answer body as the server builds it: AES over the Base64 text of the UTF-8 JSON. */
	@Test
	public void decodesAnAnswerBuiltWithJce() throws Exception {
		Charset utf8 = Charset.forName("UTF-8");
		String json = "{\"code\":\"0\",\"msg\":\"成功\",\"data\":{\"title\":\"协议\"}}";
		byte[] key = "PLACEHOLDER-KEY!".getBytes(utf8);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		byte[] body = cipher.doFinal(java.util.Base64.getEncoder().encodeToString(json.getBytes(utf8))
				.getBytes(utf8));

		// Steps run in the reverse of the build: AES decryption first gives the Base64 text, and
		// Base64 decoding of that gives the JSON bytes.
		byte[] decoded = AesUtil.base64Decode(new String(AesUtil.aesDecrypt(body, key), "utf-8"));
		assertEquals(json, new String(decoded, utf8));
	}
}
