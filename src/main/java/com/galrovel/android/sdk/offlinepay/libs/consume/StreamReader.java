/*
 * Reads a whole stream as text, line by line in the default charset, and closes it afterwards.
 */
package com.galrovel.android.sdk.offlinepay.libs.consume;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 流读取器。
 */
public final class StreamReader {

	/**
	 * 读取输入流中的数据内容，作为字符串返回。
	 * @param istream 输入流。
	 * @return 读取到的字符串。
	 */
	public static String readStreamToString(InputStream istream) {
		BufferedReader inReader = new BufferedReader(new InputStreamReader(
				istream));
		StringBuffer strBuffer = new StringBuffer();
		String line = null;
		try {
			line = inReader.readLine();

			while (line != null) {
				// Line terminators are dropped, so "a\nb" becomes "ab".
				strBuffer.append(line);

				line = inReader.readLine();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		String content = strBuffer.toString();

		try {
			// The stream is closed here, so callers get it back already closed.
			istream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return content;
	}
}
