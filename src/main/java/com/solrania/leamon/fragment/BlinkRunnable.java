package com.solrania.leamon.fragment;

class BlinkRunnable implements Runnable {

	@Override
	public void run() {

		// Scans one second in every two while isScanning stays true; exceptions don't end the loop.
		while (WeightScalesFragment.isScanning) {
			try {
				WeightScalesFragment.weightService.setScanning(true);
				Thread.sleep(1000);
				WeightScalesFragment.weightService.setScanning(false);
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
}
