/*
 * Hashes text, read as UTF-8, to a 32-character lowercase hex MD5 string; StubService uses it to
 * send login passwords.
 */
package com.rendaro.user.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/**
	 * 取得字符串(UTF-8)的32位小写MD5
	 */
	public static String toMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The 0xff mask makes the byte unsigned, so -1 prints as ff, and %02x pads 10 to
				// 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
