package com.solrania.leamon.fragment;

import android.os.AsyncTask;

/**
 * Stops the LE scan away from the main thread.
 */
class ToggleTask extends AsyncTask<Void, Void, Void> {

	@Override
	protected Void doInBackground(Void... params) {
		// The static service must be set before this task executes.
		WeightScalesFragment.weightService.setScanning(false);
		return null;
	}

}
