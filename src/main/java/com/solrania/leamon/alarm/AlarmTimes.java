/*
 * Computes alarm times and a date string. nextAlarmMillis sets the current calendar to the parsed
 * HH:mm time, moves it to each listed weekday within the current week, pushes any time that is
 * already due one week ahead, and keeps the earliest result. parseDays turns the comma-separated
 * list into numbers for it.
 */
package com.solrania.leamon.alarm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmTimes {
	public static long nextAlarmMillis(int type,String dateStrings, String alarmTime){
		
		/*day of week from 1 to 7 , Monday is first day */
		
		Calendar currentDate = Calendar.getInstance();
		Date selectedDateTime;
		Calendar alarmCal = currentDate;
		SimpleDateFormat sdf = new SimpleDateFormat();
		// The current time; an alarm at or before it counts as already passed.
		long next5 = System.currentTimeMillis();
		long out = 0;
		
		try {
			sdf.applyPattern("HH:mm");
			selectedDateTime = sdf.parse(alarmTime);
			
			alarmCal.set(Calendar.HOUR_OF_DAY,selectedDateTime.getHours());
	        alarmCal.set(Calendar.MINUTE,selectedDateTime.getMinutes());
	        alarmCal.set(Calendar.SECOND,0);
	        alarmCal.set(Calendar.MILLISECOND,0);
		} catch ( Exception e) {
			e.printStackTrace();
		}
		
		if(1==type){
			long[] days=parseDays(dateStrings);
			if(days!=null){
				for (long day : days) {
					// Days are numbered Monday=1 here, while Calendar uses MONDAY=2, so adding 1
					// maps Monday to Calendar.MONDAY.
					alarmCal.set(Calendar.DAY_OF_WEEK,(int) day+1); 
					long ms=alarmCal.getTimeInMillis();
					// For example, a time that passed an hour ago gets 604,800,000 ms (one week)
					// added; that int product fits within int range.
					if(ms<=next5) ms=ms+24*3600000*7;
					if(0==out) out=ms;
					else out=Math.min(ms, out);
				}
			}
		}
		
		// Returns 0 when the type is not 1 or when days is null.
		return out;
	}
	
	public static String todayDate() {
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date());
		
	}

	/**
	 * "1,5" gives {1,5}. A null string returns null. A non-numeric entry returns the array with
	 * that slot and every later slot left at 0, because the array is assigned before parsing
	 * starts.
	 */
	public static long[] parseDays(String dateStrings) {
		long[] out=null;
		try{
			String[] dateList=dateStrings.split(",");
			out=new long[dateList.length];
			int i=0;
			for(String date : dateList) {
				out[i++]=Long.valueOf(date);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return out;
	}
}
