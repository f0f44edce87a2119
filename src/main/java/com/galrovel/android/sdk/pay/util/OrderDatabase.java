package com.galrovel.android.sdk.pay.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class OrderDatabase extends SQLiteOpenHelper 
{
	private static OrderDatabase instance;
	private static final byte[] lock = { 1 };

	private OrderDatabase(Context paramContext, String paramString)
	{
		super(paramContext, paramString, null, 1);
	}

	public final void onCreate(SQLiteDatabase paramSQLiteDatabase) {
		paramSQLiteDatabase.execSQL("CREATE TABLE orders (id INTEGER PRIMARY KEY AUTOINCREMENT,sp TEXT(50),channel TEXT(50),gameID TEXT(50),chargePointID TEXT(50),imei TEXT(50),payType INTEGER,money TEXT(50),state INTEGER,orderID TEXT(50),time TEXT(50))");
		paramSQLiteDatabase.execSQL("CREATE TABLE sms (id INTEGER PRIMARY KEY AUTOINCREMENT,keywords TEXT(50))");
	}

	private static void initInstance(Context paramContext) {
		if (instance == null)
			instance = new OrderDatabase(paramContext, "db_pay");
	}

	private static List queryTable(Context paramContext, String paramString) {
		synchronized (lock) {
			initInstance(paramContext);
			SQLiteDatabase localSQLiteDatabase = instance.getReadableDatabase();
			Cursor localCursor = localSQLiteDatabase.query(paramString, null, null, null, null, null, null);
			ArrayList localArrayList1 = new ArrayList();
			int i = localCursor.getCount();
			String[] arrayOfString = localCursor.getColumnNames();
			HashMap localHashMap;
			String str;
			for (int j = 0; j < i; )
			{
				localCursor.moveToPosition(j);
				localHashMap = new HashMap();
				for (int k = 0; ; k++)
				{
					if (k >= arrayOfString.length)
					{
						localArrayList1.add(localHashMap);
						j++;
						break;
					}
					str = localCursor.getString(k);
					localHashMap.put(arrayOfString[k], str);
				}

			}
			if (localCursor != null)				
				localCursor.close();
			return localArrayList1;
		}
	}

	public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
	{
	}

	// Reads all stored orders and removes them from the table; returns an empty list on failure
	public static List takeOrders(Context paramContext)
	{
		synchronized (lock)
		{
			List localArrayList = queryTable(paramContext, "orders");
			SQLiteDatabase localSQLiteDatabase = instance.getWritableDatabase();
			localSQLiteDatabase.beginTransaction();
			try {
				Iterator localIterator = localArrayList.iterator();
				while (localIterator.hasNext()) {
					Map localMap = (Map)localIterator.next();
					String str = (String)localMap.get("id");
					String[] arrayOfString = { "id" };
					String[] arrayOfString1 = { str };
					synchronized (lock) {
						initInstance(paramContext);
						SQLiteDatabase localSQLiteDatabase1 = instance.getWritableDatabase();
						StringBuffer localStringBuffer = new StringBuffer();
						for (int i = 0; ; i++) {
							if (i >= arrayOfString.length) {
								// Drop the trailing "and " of the where clause
								localStringBuffer.delete(-4 + localStringBuffer.length(), localStringBuffer.length());
								localSQLiteDatabase1.delete("orders", localStringBuffer.toString(), arrayOfString1);
								break;
							}                                
							localStringBuffer.append(arrayOfString[i] + "=? and ");
						}
					}
				}
				localSQLiteDatabase.setTransactionSuccessful();
				return localArrayList;
			}
			catch (Exception localException)
			{
				localException.printStackTrace();
				localArrayList.clear();
			}
			finally
			{
				localSQLiteDatabase.endTransaction();
			}
			return localArrayList;
		}

	}

	public static void insertOrder(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, int paramInt1, String paramString6, int paramInt2, String paramString7, String paramString8)
	{
		String[] columns = { "id", "sp", "channel", "gameID", "chargePointID", "imei", "payType", "money", "state", "orderID", "time" };
		String[] values = { null, paramString1, paramString2, paramString3, paramString4, paramString5, String.valueOf(paramInt1), paramString6, String.valueOf(paramInt2), paramString7, paramString8 };
		ContentValues cv = new ContentValues();
		for (int i = 0; ; i++) {
			if (i >= columns.length) {
				synchronized (lock) {
					initInstance(paramContext);
					instance.getWritableDatabase().insert("orders", null, cv);
				}
				break;
			}
			cv.put(columns[i], values[i]);
		}
	}

	public static void insertOrders(Context paramContext, List paramList) {
		synchronized (lock) {
			initInstance(paramContext);
			SQLiteDatabase localSQLiteDatabase = instance.getWritableDatabase();
			localSQLiteDatabase.beginTransaction();
			try {
				for (Map map : (List<Map>) paramList) {
					String str1 = (String)map.get("sp");
					String str2 = (String)map.get("channel");
					String str3 = (String)map.get("gameID");
					String str4 = (String)map.get("chargePointID");
					String str5 = (String)map.get("imei");
					int i = Integer.parseInt((String)map.get("payType"));
					String str6 = (String)map.get("money");
					int j = Integer.parseInt((String)map.get("state"));
					String str7 = (String)map.get("orderID");
					String str8 = (String)map.get("time");
					insertOrder(paramContext, str1, str2, str3, str4, str5, i, str6, j, str7, str8);
				}
				localSQLiteDatabase.setTransactionSuccessful();
				return;
			}
			catch (Exception localException) {
				localException.printStackTrace();
			} finally {
				localSQLiteDatabase.endTransaction();
			}
		}
	}
}
