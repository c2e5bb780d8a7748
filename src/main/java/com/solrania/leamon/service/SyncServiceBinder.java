package com.solrania.leamon.service;

import android.os.Binder;

/**
 * Hands the bound ChangeMemberService to a client in the same process.
 */
public class SyncServiceBinder extends Binder {

	final ChangeMemberService service;

	public SyncServiceBinder(final ChangeMemberService service) {
		this.service = service;
	}

	public ChangeMemberService getService() {
		return service;
	}
}
