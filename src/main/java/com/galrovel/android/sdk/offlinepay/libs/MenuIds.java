package com.galrovel.android.sdk.offlinepay.libs;

/**
 * 菜单Ids类。
 */
public final class MenuIds {

	/** 资源main.xml菜单。 */
	public static final int menuMain = R.menu.main;
}
