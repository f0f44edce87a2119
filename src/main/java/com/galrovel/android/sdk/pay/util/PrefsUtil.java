/*
 * Writes one long into a named private SharedPreferences file, blocking until the commit
 * completes.
 */
package com.galrovel.android.sdk.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtil
{
	public static void putLong(Context context, String file, String key, long value)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		editor.putLong(key, value);
		// commit() rather than apply() so the value is on disk before the method returns.
		editor.commit();
	}
}
