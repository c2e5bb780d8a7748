/*
 * Stand-in for the Umeng SDK's log switch (outside SDK that can't be had here): the one field the app writes.
 */
package com.umeng.common;

public class Log {
	public static boolean LOG = true;
}
