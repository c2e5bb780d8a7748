package com.solrania.leamon.entity;

/**
 * Plain holder of one weight reading; the date is kept as a string.
 */
public class WeightEntry {

	public String	date;
	public int		weight;
	public int		unit;
	public String	note;
}
