package com.solrania.leamon.fragment;

class BlinkRunnable implements Runnable {

	@Override
	public void run() {

		// Blinks once per two seconds while isScanning stays true; exceptions don't end the loop.
		while (WeightScalesFragment.isScanning) {
			try {
				WeightScalesFragment.weightService.setIndicator(true);
				Thread.sleep(1000);
				WeightScalesFragment.weightService.setIndicator(false);
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
}
