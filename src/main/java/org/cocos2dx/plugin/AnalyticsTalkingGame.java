/*
 * Bridges the plugin's analytics interface to the TalkingData game SDK (TalkingDataGA,
 * TDGAAccount, TDGAMission, TDGAItem, TDGAVirtualCurrency). startSession runs on the main thread
 * and picks a channel ID from GalrovelConfig.xml in assets, or from mmiap.xml read out of the APK
 * when that config asks for it. It then initialises the SDK, creates an account keyed by the
 * device ID and resumes the session. logPlayerLevel writes to that account, so it depends on the
 * posted task having run. Item and charge methods make a typed SDK call and then repeat the same
 * JSON as a generic event that keeps only string-valued fields.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * TalkingGame Analytics plugin
 */
public class AnalyticsTalkingGame implements InterfaceAnalytics
{
	protected static String TAG = "AnalyticsTalkingGame";
	
	/**
	 * Static and true by default, so LogD output is on until setDebugMode(false) is called, and
	 * the setting is shared by every instance.
	 */
	private static boolean isDebug = true;
	/**
	 * startSession and stopSession cast this to Activity, so the constructor must receive an
	 * Activity even though the parameter is typed Context.
	 */
	private Context mContext = null;

	/**
	 * Assigned only inside the task that startSession posts, so it stays null until that task has
	 * run.
	 */
	private TDGAAccount mAccount = null;
	public AnalyticsTalkingGame(Context context) {
		mContext = context;
	}


	/**
	 * Logs whatever the value of isDebug is, both through Log.e and as a printed stack trace.
	 */
	protected static void LogE(String msg, Exception e) {
		Log.e(TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (isDebug) {
			Log.d(TAG, msg);
		}
	}
	
	@Override
	public void stopSession() {
		LogD("stopSession invoked!");
		// Pairs with the onResume call at the end of startSession's posted task.
		TalkingDataGA.onPause((Activity)mContext);
	}

	@Override
	public void startSession(final String appKey) {
		LogD("startSession invoked!");
		// The work is posted rather than run inline, so startSession returns before the SDK has
		// been initialised.
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// This default channel is used when GalrovelConfig.xml is absent or unreadable. A
				// parse or IO error is only printed, and init still runs with whatever channelID
				// holds at that point.
				String channelID = "GooglePlay";
				try {
					InputStream isZC = mContext.getAssets().open("GalrovelConfig.xml");
					String useMM = "";
					XmlPullParser xrp = Xml.newPullParser();
					xrp.setInput(isZC, "UTF-8");
					// Every start tag is checked by name, so if a tag appears more than once the
					// last value wins; nextText leaves the parser on the matching end tag, and
					// next() then advances past it.
					while (xrp.getEventType() != xrp.END_DOCUMENT) {
						if (xrp.getEventType() == xrp.START_TAG) {
							String name = xrp.getName();
							if (name.equals("ChannelID")) channelID = xrp.nextText();
							if (name.equals("USE_MM_CHANNEL")) useMM = xrp.nextText();
						}
						else if (xrp.getEventType() == xrp.END_TAG) {

						}
						else if (xrp.getEventType() == xrp.TEXT) {

						}
						xrp.next();
					}
					isZC.close();
					
					// Only the exact text 1 switches channels, and it replaces any ChannelID read
					// above; getMMChannel can yield "000000" or an empty string.
					if (useMM.equals("1")) channelID = getMMChannel(mContext);
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				TalkingDataGA.sPlatformType = 1;
				// The SDK is initialised with the chosen channel before the account is created
				// from its device ID and before the session is resumed.
				TalkingDataGA.init(mContext, appKey, channelID);
				mAccount = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(mContext));
				TalkingDataGA.onResume((Activity)mContext);
			}
		});
	}

	/**
	 * Reads the entry directly from the installed APK at publicSourceDir, not from assets. Returns
	 * null if the archive or the entry cannot be opened; closing the stream closes the archive.
	 */
	public static InputStream readRawFile(Context context, String file){
		InputStream inputStream = null;
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(context.getApplicationInfo().publicSourceDir);
			ZipEntry zentry =  zipFile.getEntry(file);
			final ZipFile apk = zipFile;
			// The wrapper's close closes the ZipFile rather than the entry stream; closing a
			// ZipFile also closes the streams it returned, so the archive is released when the
			// caller closes this stream.
			inputStream = new FilterInputStream(zipFile.getInputStream(zentry)) {
				@Override
				public void close() throws IOException {
					apk.close();
				}
			};

		} catch (Exception e) {
			e.printStackTrace();
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException ce) {}
			}
		}

		return inputStream;
	}

	public static String getMMChannel(Context context) {
		InputStream is = readRawFile(context, "mmiap.xml");
		// A missing mmiap.xml or an unreadable APK yields the fixed fallback "000000" instead of
		// null.
		if (is == null) return "000000";
		String s = "";
		try {
			XmlPullParser xrp = Xml.newPullParser();
			xrp.setInput(is, "UTF-8");
			// The last channel element wins; if there is none, or parsing fails before one is
			// reached, the empty string or the value read so far is returned.
			while (xrp.getEventType() != xrp.END_DOCUMENT) {
				if (xrp.getEventType() == xrp.START_TAG) {
					if (xrp.getName().equals("channel"))
						s = xrp.nextText();
				} else if (xrp.getEventType() == xrp.END_TAG) {

				} else if (xrp.getEventType() == xrp.TEXT) {

				}
				xrp.next();
			}
			is.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return s;
	}

	@Override
	public void setSessionContinueMillis(int millis) {
		LogD("setSessionContinueMillis invoked!");
	}

	@Override
	public void setCaptureUncaughtException(boolean isEnabled) {
		LogD("setCaptureUncaughtException invoked!");
	}

	@Override
	public void setDebugMode(boolean isDebugMode) {
		// Only the false case calls into the SDK, so setting debug back to true restores LogD
		// output without any SDK call.
		isDebug = isDebugMode;
		if (!isDebug) {
		    TalkingDataGA.setVerboseLogDisabled();
		}
	}

	@Override
	public void logError(String errorId, String message) {
		LogD("logError invoked!");
	}

	@Override
	public void logEvent(String eventId) {
		LogD("logEvent("+ eventId +") invoked!");
		TalkingDataGA.onEvent(eventId, null);
	}

	@Override
	public void logEvent(String eventId, Hashtable<String, String> paramMap) {
	    TalkingDataGA.onEvent(eventId, paramMap);
	}

	@Override
	public void logTimedEventBegin(String eventId) {
		LogD("logTimedEventBegin("+ eventId +") invoked!");
		// Timed events use the mission API, so a begin/end pair here is reported the same way as
		// logMissionStart and logMissionCompleted.
		TDGAMission.onBegin(eventId);
	}

	@Override
	public void logTimedEventEnd(String eventId) {
		LogD("logTimedEventEnd("+ eventId +") invoked!");
		TDGAMission.onCompleted(eventId);
	}
	
	@Override
	public String getSDKVersion() {
		LogD("getSDKVersion invoked!");
		return "TalkingGame version.";
	}
	
	@Override
	public String getPluginVersion() {
		return "0.1.0";
	}
	public void logPlayerLevel(int level) {
		// Requires startSession's posted task to have run first, because mAccount is null until
		// then.
		mAccount.setLevel(level);
	}

	/**
	 * itemID, number and price are required, and a missing or mistyped key throws JSONException
	 * before anything is reported. Example: {"itemID":"sword","number":2,"price":9.5} calls
	 * onPurchase("sword", 2, 9.5) and then sends the getItem event with only itemID=sword, because
	 * toMap drops values that are not strings.
	 */
	public void logItemPurchase(JSONObject paramMap) throws JSONException {
		String itemID = paramMap.getString("itemID");
		int number = paramMap.getInt("number");
		double price = paramMap.getDouble("price");
		TDGAItem.onPurchase(itemID, number, price);
		logEvent("getItem", toMap(paramMap));
	}

	public void logItemUse(JSONObject paramMap) throws JSONException {
		String itemID = paramMap.getString("itemID");
		int number = paramMap.getInt("number");
		TDGAItem.onUse(itemID, number);
		logEvent("consumeItem", toMap(paramMap));
	}

	/**
	 * All six keys are required. The purchaseWithMoney event keeps orderID, iapID, currencyType
	 * and paymentType when they are JSON strings, and drops the two numeric amounts.
	 */
	public void logChargeRequest(JSONObject paramMap) throws JSONException {
		String orderID = paramMap.getString("orderID");
		String iapID = paramMap.getString("iapID");
		double currencyAmount = paramMap.getDouble("currencyAmount");
		String currencyType = paramMap.getString("currencyType");
		int productAmount = paramMap.getInt("productAmount");
		String paymentType = paramMap.getString("paymentType");
		TDGAVirtualCurrency.onChargeRequest(orderID, iapID, currencyAmount, currencyType, productAmount, paymentType);
		logEvent("purchaseWithMoney", toMap(paramMap));
	}

	/**
	 * Builds its own one-entry map, because only the order ID is available here.
	 */
	public void logChargeSuccess(String orderID) {
		Hashtable<String, String> paramMap = new Hashtable<String, String>();
		paramMap.put("orderID",orderID);
		TDGAVirtualCurrency.onChargeSuccess(orderID);
		logEvent("pruchaseSuccess", paramMap);
	}

	public void logMissionStart(String missionId) {
		TDGAMission.onBegin(missionId);
	}

	public void logMissionCompleted(String missionId) {
		TDGAMission.onCompleted(missionId);
	}

	/**
	 * A missing missionId or cause throws JSONException, and nothing is reported.
	 */
	public void logMissionFailed(JSONObject paramMap) throws JSONException {
		String missionId = paramMap.getString("missionId");
		String cause = paramMap.getString("cause");
		TDGAMission.onFailed(missionId, cause);
	}

	public void logReward(JSONObject paramMap) throws JSONException {
		double virtualCurrencyAmount = paramMap.getDouble("virtualCurrencyAmount");
		String reason = paramMap.getString("reason");
		TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
	}


	/**
	 * Copies only the entries whose values are Java Strings; numbers, booleans, nested objects and
	 * JSON null are skipped, so an object with only numeric values gives an empty map.
	 */
	private static Hashtable<String, String> toMap(JSONObject object) {
		Hashtable<String, String> map;
		map = new Hashtable<String, String>();
		try {
			Iterator<String> keysItr = object.keys();
			while (keysItr.hasNext()) {
				String key = keysItr.next();
				Object value = object.get(key);

				if (value instanceof String) {
					map.put(key, value.toString());
				}
			}

		} catch (JSONException e) {
			// This can't happen
			LogE("Custom method argument is not string->string map.", e);
		}
		return map;
	}
}
