/*
 * Handles a finished account request: after the parent handles it, this stores the JSON response
 * as text in statusMessage and posts message 0 to the activity's handler 100 ms later.
 */
package com.solrania.leamon.activity;

import org.json.JSONObject;

/**
 * Stores the server response and notifies the activity's handler.
 */
class AccountResponseTask extends AccountManagerAuthListener {
	
	final AccountManagerActivity activity2;

	AccountResponseTask(AccountManagerActivity activity,
			AccountManagerActivity accountManagerActivity) {
		super(activity);
		activity2 = accountManagerActivity;
	}

	@Override
	protected void doComplete(JSONObject response) {
		super.doComplete(response);
		activity2.statusMessage = response.toString();
		activity2.handler.sendEmptyMessageDelayed(0, 100);
	}
}
