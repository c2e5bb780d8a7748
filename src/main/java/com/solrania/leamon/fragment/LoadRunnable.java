package com.solrania.leamon.fragment;

/**
 * Started when a weight is locked; after two seconds it asks levelHandler to re-arm the lock.
 */
class LoadRunnable implements Runnable {

	final WeightScalesFragment owner;

	LoadRunnable(WeightScalesFragment _owner) {
		this.owner = _owner;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		this.owner.levelHandler.sendEmptyMessage(1);
	}

}
