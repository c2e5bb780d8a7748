package com.solrania.leamon.entity;

import android.content.Context;

import com.solrania.leamon.database.DatabaseManager;

/**
 * Only id is public; every other field goes through its getter and setter.
 */
public class BodyMetrics {

	public int		id;
	private String	name;
	private int		gender;
	private int		age;
	private float	weight;
	private float	height;
	private String	email;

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

	public String getName() {
		return name;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAge() {
		return age;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getGender() {
		return gender;
	}

	public String getEmail() {
		return email;
	}

	public float getWeight() {
		return weight;
	}

	public float getHeight() {
		return height;
	}
}
