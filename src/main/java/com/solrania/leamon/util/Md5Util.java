/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or null
 * if hashing throws.
 */
package com.solrania.leamon.util;

import java.security.MessageDigest;
import java.util.logging.Logger;

/**
 * MD5工具类
 *
 */
public class Md5Util {

	private static final Logger logger = Logger.getLogger("MD5");

	public static String md5(String pwd) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };

		try {
			// getBytes uses the platform's default charset, so the same text can hash differently
			// where that default differs.
			byte[] btInput = pwd.getBytes();
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得摘要
			byte[] md = mdInst.digest();
			// 把摘要转换成十六进制的字符串形式
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte is widened to int with its sign, and the 0xf mask keeps just the high
				// nibble: byte 0xAB (-85) gives 'a' here and 'b' below.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			logger.info("对数据加密失败...");
			// Callers get null, not an exception, when the digest can't be made.
			return null;
		}
	}
}
