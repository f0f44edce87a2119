/*
 * Handles in-app purchases by passing each product ID to GalrovelPay on the main thread and
 * turning its callback into a result code for IAPWrapper. The constructor stores the Activity and
 * the instance in static fields and registers the instance with PluginWrapper as a listener.
 * Results are therefore reported against the most recently constructed adapter. A product ID of
 * Restore goes to getNonConsumableProductIDs instead of to payment.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.galrovel.android.sdk.pay.GalrovelPay;
import com.galrovel.android.sdk.pay.GalrovelPayCallback;

import java.util.Hashtable;

public class IAPGalrovel implements InterfaceIAP, PluginListener {
	private static final String LOG_TAG = "IAPUniPlay";
	static final int RC_REQUEST = 10001;

	/**
	 * Static, so the Activity from the latest construction is used by every pay call and network
	 * check.
	 */
	private static Activity mContext = null;
	private static boolean bDebug = false;
	/**
	 * Target of every payResult call; holds the most recently constructed instance.
	 */
	private static IAPGalrovel mAdapter = null;

	private static Boolean purchaseReady = false;

	// product info
	private static String mCurrentSKUForQuery = null;
	/**
	 * Reset on each pay call from the NonConsumable entry, and true only for the exact text true.
	 */
	private static Boolean mPurchaseNonConsumable = false;

	protected static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (bDebug) {
			Log.d(LOG_TAG, msg);
		}
	}


	public IAPGalrovel(Context context) {
		mContext = (Activity) context;
		mAdapter = this;
		// Registration makes this instance receive the activity-result and lifecycle callbacks
		// below.
		PluginWrapper.addListener(this);
	}

	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		try {
			// The key is read here, but initWithKey runs later on the main thread; exceptions
			// thrown inside the posted task are not caught by this block.
			final String key = cpInfo.get("IAPID");
			PluginWrapper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					initWithKey(key);
				}
			});
		} catch (Exception e) {
			LogE("Developer info is wrong!", e);
		}
	}

	private void initWithKey(String key) {

	}

	private void getNonConsumableProductIDs() {

	}


	private void removeAllBoughtProducts() {
		payResult(0, "");
	}

	@Override
	public void payForProduct(Hashtable<String, String> productInfo) {
		final Hashtable<String, String> product = productInfo;

		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				final String productID = product.get("ProductID");
				// ProductID must be present, because equals is called on it; the value Restore is
				// handled separately and never reaches the payment call.
				if (productID.equals("Restore")) {
					getNonConsumableProductIDs();
					return;
				}

				mCurrentSKUForQuery = productID;

				String isNonConsumable = product.get("NonConsumable");
				mPurchaseNonConsumable = isNonConsumable != null && isNonConsumable.equals("true");

				// Callback codes are mapped to IAPWrapper result codes: success becomes 0, failure
				// 1 and cancel 2; any other code is only logged.
				GalrovelPay.pay(mContext, mCurrentSKUForQuery, new GalrovelPayCallback() {
					@Override
					public void callback(int code, String chargePointID, String msg) {
						// Galrovel codes: 0 failure, 1 success, 2 canceled
						if(code==GalrovelPay.FAILED) {
							payResult(1,"buy product failed!");
						}
						else if(code==GalrovelPay.SUCCESS) {
							payResult(0,"buy product ok!");
						}
						else if(code==GalrovelPay.CANCEL) {
							payResult(2,"buy product canceled");
						}
						LogD(msg);
					}
				});
			}
		});
	}


	@Override
	public void setDebugMode(boolean debug) {
		bDebug = debug;
	}

	@Override
	public String getSDKVersion() {
		return "Unknown version";
	}


	@Override
	public String getPluginVersion() {
		return "0.1.0";
	}

	private boolean networkReachable() {
		boolean bRet = false;
		try {
			ConnectivityManager conn = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = conn.getActiveNetworkInfo();
			// Reachable only when an active network exists and reports itself available; an
			// exception leaves the result false.
			if (netInfo != null && netInfo.isAvailable()) {
				bRet = true;
			} else {
				bRet = false;
			}
		} catch (Exception e) {
			LogE("Fail to check network status", e);
		}
		LogD("NetWork reachable : " + bRet);
		return bRet;
	}


	/**
	 * Static so the pay callback can report without an instance reference; it relies on the
	 * constructor having set mAdapter.
	 */
	private static void payResult(int ret, String msg) {
		IAPWrapper.onPayResult(mAdapter, ret, msg);
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		LogD("onActivityResult(" + requestCode + ", " + resultCode + ", data)");

		// Returns true for every request code without reading data.
		return true;
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {

	}
}
