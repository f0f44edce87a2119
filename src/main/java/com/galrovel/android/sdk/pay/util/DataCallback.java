/*
 * Receives the body text of a request made by HttpRequestTask, or null when the response had no
 * stream.
 */
package com.galrovel.android.sdk.pay.util;

public abstract interface DataCallback 
{
	public abstract void onData(String content);
}
