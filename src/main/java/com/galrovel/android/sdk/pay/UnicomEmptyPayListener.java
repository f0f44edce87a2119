/*
 * Unicom pay listener that ignores every result it is given.
 */
package com.galrovel.android.sdk.pay;

import com.unicom.dcLoader.Utils;

final class UnicomEmptyPayListener
	implements Utils.UnipayPayResultListener
{
	public final void PayResult(String payCode, int flag, int flag2, String error) {}
}
