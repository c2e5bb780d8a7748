/*
 * Stand-in for the Tencent QQ SDK's session token (outside sign-in service that can't be had here).
 */
package com.tencent.connect.auth;

public class QQToken {
	String openId;
	String accessToken;
	long expireTimeMillis;
	String account;

	public String getOpenId() {
		return openId;
	}

	public boolean isSessionValid() {
		return accessToken != null && System.currentTimeMillis() < expireTimeMillis;
	}

	/** Starts a session for the account the user signed in with, valid for expiresIn seconds. */
	public void open(String account, String openId, String accessToken, long expiresIn) {
		this.account = account;
		this.openId = openId;
		this.accessToken = accessToken;
		this.expireTimeMillis = System.currentTimeMillis() + expiresIn * 1000L;
	}

	public String getAccount() {
		return account;
	}

	public void close() {
		account = null;
		openId = null;
		accessToken = null;
		expireTimeMillis = 0;
	}
}
