package com.solrania.leamon.entity;

import android.os.Parcel;
import android.os.Parcelable;

class FriendInfoCreator implements Parcelable.Creator {

	/**
	 * Reads userId, friendName, note, status in this order; the writing side must use the same order and
	 * types.
	 */
	public FriendInfo readFriendInfo(Parcel p) {
		FriendInfo friendInfo = new FriendInfo();
		friendInfo.userId = p.readInt();
		friendInfo.friendName = p.readString();
		friendInfo.note = p.readString();
		friendInfo.status = p.readInt();
		return friendInfo;
	}

	public FriendInfo[] newFriendArray(int size) {
		return new FriendInfo[size];
	}

	@Override
	public Object createFromParcel(Parcel p) {
		return readFriendInfo(p);
	}

	@Override
	public Object[] newArray(int size) {
		return newFriendArray(size);
	}
}
