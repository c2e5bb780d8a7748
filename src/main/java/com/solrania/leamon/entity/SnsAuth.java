/*
 * Serializable holder for a social-login identity: open id, access token with its expiry, contact
 * details and several timestamps.
 */
package com.solrania.leamon.entity;

import java.io.Serializable;

public class SnsAuth implements Serializable {

	public String	openId	= "";
	public String	accessToken	= "";
	public long		expiresAt;
	public String	phone	= "";
	public String	email	= "";
	public String	avatar	= "";
	public long		startTime;
	public long		endTime;
	public String	note	= "";
	public long		updateTime;

	/**
	 * 清除全部信息
	 */
	public void clear() {
		// Strings go back to "" and times to 0, the same as a new instance.
		openId = "";
		accessToken = "";
		expiresAt = 0;
		phone = "";
		email = "";
		avatar = "";
		startTime = 0;
		endTime = 0;
		note = "";
		updateTime = 0;
	}
}
