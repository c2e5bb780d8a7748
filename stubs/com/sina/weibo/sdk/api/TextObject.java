/*
 * Stand-in for the Sina Weibo SDK's text part (outside sharing service that can't be had here): g is the text.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
	public String g;
}
