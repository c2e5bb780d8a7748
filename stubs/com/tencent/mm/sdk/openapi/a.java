/*
 * Stand-in for the WeChat SDK's base request type (outside sharing service that can't be had here).
 */
package com.tencent.mm.sdk.openapi;

public class a {
}
