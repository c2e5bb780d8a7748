/*
 * Holds the token key name and an MD5 of DateUtil.getBackupFileName(), set once at class load.
 */
package com.solrania.leamon.util;

public class Session {
	public static String tokenHash = Md5Util.md5(DateUtil.getBackupFileName());
	public static String tokenKey = "token";
}
