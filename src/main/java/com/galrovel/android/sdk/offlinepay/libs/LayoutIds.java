package com.galrovel.android.sdk.offlinepay.libs;

/**
 * 布局Ids类。
 */
public final class LayoutIds {

	/** 资源main.xml页面。 */
	public static final int layoutMain = R.layout.main;
}
