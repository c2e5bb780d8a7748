package com.solrania.leamon.entity;

import java.io.Serializable;

/**
 * A family member or a friend. The first group of fields are the friend_info columns read by
 * FriendInfoDao; the rest come from the community lists. The user's own row has friendId -1.
 */
public class FriendInfo implements Serializable {

	public int		friendId;
	public int		userId;
	public String	friendName;
	public String	friendHeadUrl;
	public int		friendType;
	public int		sex;
	public int		age;
	public String	area;
	public float	height;
	public float	weight;
	/**
	 * A new member starts on the same default birthday as a new user (UserProfile).
	 */
	public String	birthday		= "1970-01-01";
	public float	ceilingWeight;
	public float	limitWeight;
	public float	offsetWeight;

	public int		followType;
	public int		fansCount;
	public int		followCount;
	public int		articleCount;
	public String	coverImage;
	public String	note;
	public int		status;
	/**
	 * 1 for the member chosen in the member list, 0 for the others.
	 */
	public int		selected;
}
