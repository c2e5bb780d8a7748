/*
 * Reports a chosen province and city, with or without the matching City entity.
 */
package com.solrania.leamon.view;

import com.solrania.leamon.entity.City;

public interface ResultCallback {

	public abstract void onResult(String province, String city);

	public abstract void onResultWithEntity(String province, String city, City entity);
	
}
