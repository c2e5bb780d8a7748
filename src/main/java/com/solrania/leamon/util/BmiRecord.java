package com.solrania.leamon.util;

/**
 * Filled by JsonMap parsing; date stays null unless set, and status starts at 0.
 */
public class BmiRecord {
	private String date;
	private String time;
	private float value;
	private float bmi;
	public int status = 0;
	
	public void setDate(String date) {
		this.date = date;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setValue(float value) {
		this.value = value;
	}
	public void setBmi(float bmi) {
		this.bmi = bmi;
	}
	
	public String getTime() {
		return time;
	}
	public float getValue() {
		return value;
	}
	public float getBmi() {
		return bmi;
	}
	public String getDate() {
		return date;
	}
	
	
}
