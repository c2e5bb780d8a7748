/*
 * Stand-in for the Sina Weibo SDK's exception (outside sign-in service that can't be had here).
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
