package com.solrania.leamon.entity;

import java.io.Serializable;

public class HealthRecord implements Serializable {

	public String	name	= "";
	public String	gender	= "";
	public long		birthday;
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
		// Leaves the same values a new instance starts with: empty strings and zero times.
		name = "";
		gender = "";
		birthday = 0;
		phone = "";
		email = "";
		avatar = "";
		startTime = 0;
		endTime = 0;
		note = "";
		updateTime = 0;
	}
}
