package com.solrania.leamon.util;

import java.util.regex.Pattern;

/**
 * Accounts are e-mail addresses (a local part, '@', a domain, a dot and a top-level domain of 2 to
 * 6 letters) or mobile numbers (11 digits starting with 1), as the forget-password screen's phone
 * check takes them.
 */
public class AccountChecker {

	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9_.+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]{2,6}$");

	private static final Pattern MOBILE = Pattern.compile("^1[0-9]{10}$");

	/**
	 * The text is checked as given, so surrounding spaces make it invalid.
	 */
	public static boolean isValid(String account) {
		return account != null && (EMAIL.matcher(account).matches() || MOBILE.matcher(account).matches());
	}
}
