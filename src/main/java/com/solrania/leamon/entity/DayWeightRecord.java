package com.solrania.leamon.entity;

import android.content.Context;

import com.solrania.leamon.database.DatabaseManager;

/**
 * Only type is public; every other field goes through its getter and setter.
 */
public class DayWeightRecord {

	public int		type;
	private String	date;
	private int		userId;
	private int		sent;
	private float	weight;
	private float	bmi;
	private String	dataInfo;

	/**
	 * Deletes every weight_table row of the member (stored under its friendId), not just one, and
	 * opens and closes its own database connection.
	 */
	public static final void removeWeightsOfUser(Context context, FriendInfo info) {
		DatabaseManager databaseManager = new DatabaseManager(context);
		databaseManager.open();
		databaseManager.delete("weight_table", "user_id = ? ", new String[] { "" + info.friendId + "" });
		databaseManager.close();
	}

	public String getDate() {
		return date;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public void setSent(int sent) {
		this.sent = sent;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getSent() {
		return sent;
	}

	public void setDataInfo(String dataInfo) {
		this.dataInfo = dataInfo;
	}

	public void setBmi(float bmi) {
		this.bmi = bmi;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getUserId() {
		return userId;
	}

	public String getDataInfo() {
		return dataInfo;
	}

	public float getWeight() {
		return weight;
	}

	public float getBmi() {
		return bmi;
	}
}
