package com.galrovel.android.sdk.pay.util;

import java.io.InputStream;

public final class HttpResponse
{
	private int status;
	private InputStream stream;
	private String message;

	public HttpResponse(int paramInt, String paramString, InputStream paramInputStream)
	{
		this.status = paramInt;
		this.stream = paramInputStream;
		this.message = paramString;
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
