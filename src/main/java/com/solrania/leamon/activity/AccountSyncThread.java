package com.solrania.leamon.activity;

import com.solrania.leamon.data.weight.WeightDataHelper;
import com.solrania.leamon.entity.DayWeightRecord;

import java.util.List;

/**
 * 同步体脂记录
 */
class AccountSyncThread extends Thread {

	final AccountManagerActivity activity;

	AccountSyncThread(AccountManagerActivity accountManagerActivity) {
		activity = accountManagerActivity;
	}

	/**
	 * The retry counter is reset before the batch. Each record is then synced in turn on this
	 * thread, and the cast assumes accounts holds only DayWeightRecord.
	 */
	@Override
	public void run() {
		super.run();
		activity.retryCount = 0;
		for (DayWeightRecord entity : (List<DayWeightRecord>) activity.accounts) {
			WeightDataHelper.reportWeightToQq(activity.context, activity,
					activity.userInfo, entity);
		}
	}

}
