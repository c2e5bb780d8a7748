/*
 * Builds a backup file name from today's date as year:month:day, with colons, followed by
 * ".lemons"; calls made on the same day give the same name.
 */
package com.solrania.leamon.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static String getBackupFileName() {
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy:MM:dd");
		String date = dataFormat.format(new Date());
		return date + ".lemons";
	}

}
