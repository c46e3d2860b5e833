/*
 * Hashes the text's UTF-8 bytes with MD5 and returns 32 lowercase hex digits.
 */
package com.fennotec.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要，十六进制小写
 */
public class Md5Utils {
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			// Masking with 0xff turns negative bytes into 0 to 255, so each byte prints as exactly
			// two digits.
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
