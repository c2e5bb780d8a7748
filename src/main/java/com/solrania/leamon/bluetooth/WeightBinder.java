/*
 * Binder that gives a bound client the WeightService instance passed to its constructor.
 */
package com.solrania.leamon.bluetooth;

import android.os.Binder;

public class WeightBinder extends Binder {
	
	final WeightService service;
	
	public WeightBinder(final WeightService service) {
		this.service = service;
	}
	
	public WeightService getService() {
		return service;
	}

}
