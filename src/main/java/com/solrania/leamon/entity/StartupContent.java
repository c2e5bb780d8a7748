/*
 * Holds the start-up lists (banners, topics, categories) and a label, with two timelocks that
 * isStale compares.
 */
package com.solrania.leamon.entity;

import java.util.ArrayList;
import java.util.List;

public class StartupContent {

	/**
	 * True whenever serverTimelock and savedTimelock differ, in either order.
	 */
	public boolean isStale() {
		return Math.abs(savedTimelock - serverTimelock) > 0;
	}

	/**
	 * Both start at 0, so a new instance is not stale until one of them is set.
	 */
	public long	serverTimelock	= 0L;
	public long	savedTimelock		= 0L;

	public List	banners	= new ArrayList();

	public List	topics	= new ArrayList();

	public List	categories	= new ArrayList();

	public String	label	= "";
}
