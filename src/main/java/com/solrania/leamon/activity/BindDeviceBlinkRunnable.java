/*
 * Flips the weight service's scanning state on and off in a loop. BindDeviceActivity.scanning is
 * checked only before each on-off pair, so the loop may run up to two seconds after scanning ends.
 */
package com.solrania.leamon.activity;

// 每隔一秒交替切换设备状态，直到扫描结束
class BindDeviceBlinkRunnable implements Runnable {
	BindDeviceBlinkRunnable() {
	}

	@Override
	public void run() {
		while (BindDeviceActivity.scanning) {
			try {
				BindDeviceActivity.weightService.setScanning(true);
				Thread.sleep(1000);
				BindDeviceActivity.weightService.setScanning(false);
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
