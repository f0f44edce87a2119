package com.galrovel.android.sdk.offlinenotify.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 参数表构建器。
 */
public final class ParamMapBuilder {
	
	/**
	 * 按顺序把键与值配对。
	 * 
	 * @param keys 键。
	 * @param values 值，与键一一对应。
	 * @return 参数表。
	 */
	public static Map<String, String> build(String[] keys, String[] values) {
		final Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < keys.length; i++) {
			params.put(keys[i], values[i]);
		}
		return params;
	}
}
