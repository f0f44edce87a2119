package com.galrovel.android.sdk.offlinepay.libs.consume;

import android.content.Context;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * APK内的条目读取器。
 */
public final class ApkEntryReader {
	
	/**
	 * 打开APK包中指定的条目。
	 * 
	 * @param context
	 *            应用的上下文。
	 * @param entryName 条目名称。
	 * @return 条目的数据流。
	 */
	public static InputStream openApkEntry(Context context,
										   String entryName) {
		ZipFile zip = null;
		InputStream istream = null;
		try {
			// Opens the installed APK as a zip. Any failure, including a missing entry, is printed
			// and yields null. Closing the returned stream closes the zip.
			zip = new ZipFile(context.getApplicationInfo().publicSourceDir);
			ZipEntry zipEntry = zip.getEntry(entryName);
			final ZipFile apk = zip;
			istream = new FilterInputStream(zip.getInputStream(zipEntry)) {
				@Override
				public void close() throws IOException {
					apk.close();
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException ce) {}
			}
		}
		
		return istream;
	}
}
