package com.solrania.leamon.entity;

import java.util.ArrayList;
import java.util.List;

public class TimeRange {

	/**
	 * True whenever start and end differ, in either order.
	 */
	public boolean hasElapsed() {
		return Math.abs(end - start) > 0;
	}

	public long	start	= 0L;
	public long	end		= 0L;

	public List	points	= new ArrayList();

	public List	marks	= new ArrayList();

	public List	segments	= new ArrayList();

	public String	label	= "";
}
