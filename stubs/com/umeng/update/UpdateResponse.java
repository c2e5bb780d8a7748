/*
 * Stand-in for the Umeng update SDK's description of a newer version (outside update service).
 */
package com.umeng.update;

public class UpdateResponse {
	public String version;
}
