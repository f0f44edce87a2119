/*
 * Holds the status, message and body stream of one HTTP request; ReportTask treats status 0 as
 * success.
 */
package com.galrovel.android.sdk.pay.util;

import java.io.InputStream;

public final class HttpResponse
{
	private int status;
	private InputStream stream;
	private String message;

	public HttpResponse(int status, String message, InputStream stream)
	{
		this.status = status;
		this.stream = stream;
		this.message = message;
	}

	public final String getMessage() {
		return this.message;
	}

	public final int getStatus() {
		return this.status;
	}

	public final InputStream getStream() {
		return this.stream;
	}
}
