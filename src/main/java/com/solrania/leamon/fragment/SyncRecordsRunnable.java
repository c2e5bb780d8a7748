package com.solrania.leamon.fragment;

/**
 * Runs the sync of the selected member's records on the UI thread, where the upload's reply handler
 * then delivers too: its reply marks the rows sent in the database the screen itself uses.
 */
class SyncRecordsRunnable implements Runnable {

	final WeightScalesFragment owner;

	SyncRecordsRunnable(WeightScalesFragment _owner) {
		this.owner = _owner;
	}

	@Override
	public void run() {
		this.owner.syncFriendRecords();
	}

}
