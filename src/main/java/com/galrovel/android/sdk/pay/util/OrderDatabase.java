/*
 * Keeps payment orders in a local SQLite database named db_pay, reached through one lazily created
 * helper shared by all the static methods. Every access holds the static lock; Java monitors are
 * reentrant, so methods that call each other under it do not block. Rows come back as maps from
 * column name to string value, including id, payType and state, which insertOrders parses back to
 * integers. takeOrders reads and deletes all orders, and insertOrders writes a list back inside
 * one transaction.
 */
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
	/**
	 * Serves only as the monitor for the synchronized blocks; its content is not read.
	 */
	private static final byte[] lock = { 1 };

	private OrderDatabase(Context context, String name)
	{
		// Version 1 of the schema, with no upgrade steps.
		super(context, name, null, 1);
	}

	public final void onCreate(SQLiteDatabase db) {
		// The orders columns match the keys insertOrder writes and queryTable returns; id is
		// assigned by SQLite.
		db.execSQL("CREATE TABLE orders (id INTEGER PRIMARY KEY AUTOINCREMENT,sp TEXT(50),channel TEXT(50),gameID TEXT(50),chargePointID TEXT(50),imei TEXT(50),payType INTEGER,money TEXT(50),state INTEGER,orderID TEXT(50),time TEXT(50))");
		db.execSQL("CREATE TABLE sms (id INTEGER PRIMARY KEY AUTOINCREMENT,keywords TEXT(50))");
	}

	/**
	 * Every caller holds lock, so only one helper is created; it keeps the context from the first
	 * call.
	 */
	private static void initInstance(Context context) {
		if (instance == null)
			instance = new OrderDatabase(context, "db_pay");
	}

	/**
	 * Copies every column of every row with getString, so numbers come back as text; an empty
	 * table gives an empty list.
	 */
	private static List queryTable(Context context, String table) {
		synchronized (lock) {
			initInstance(context);
			SQLiteDatabase db = instance.getReadableDatabase();
			Cursor cursor = db.query(table, null, null, null, null, null, null);
			ArrayList rows = new ArrayList();
			int count = cursor.getCount();
			String[] columnNames = cursor.getColumnNames();
			HashMap row;
			String value;
			for (int position = 0; position < count; )
			{
				cursor.moveToPosition(position);
				row = new HashMap();
				for (int column = 0; ; column++)
				{
					if (column >= columnNames.length)
					{
						rows.add(row);
						position++;
						break;
					}
					value = cursor.getString(column);
					row.put(columnNames[column], value);
				}

			}
			if (cursor != null)				
				cursor.close();
			return rows;
		}
	}

	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	// Reads all stored orders and removes them from the table; returns an empty list on failure
	public static List takeOrders(Context context)
	{
		synchronized (lock)
		{
			List orders = queryTable(context, "orders");
			// queryTable has already created instance, so it is not null here.
			SQLiteDatabase db = instance.getWritableDatabase();
			// The deletes share one transaction. If any delete throws, none of them is kept and
			// the caller gets an empty list, so the rows stay in the table for a later call.
			db.beginTransaction();
			try {
				Iterator iterator = orders.iterator();
				while (iterator.hasNext()) {
					Map order = (Map)iterator.next();
					String id = (String)order.get("id");
					String[] whereColumns = { "id" };
					String[] whereArgs = { id };
					synchronized (lock) {
						initInstance(context);
						SQLiteDatabase writableDb = instance.getWritableDatabase();
						StringBuffer whereClause = new StringBuffer();
						for (int i = 0; ; i++) {
							if (i >= whereColumns.length) {
								// Drop the trailing "and " of the where clause
								whereClause.delete(-4 + whereClause.length(), whereClause.length());
								writableDb.delete("orders", whereClause.toString(), whereArgs);
								break;
							}                                
							whereClause.append(whereColumns[i] + "=? and ");
						}
					}
				}
				db.setTransactionSuccessful();
				return orders;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				orders.clear();
			}
			finally
			{
				db.endTransaction();
			}
			return orders;
		}

	}

	public static void insertOrder(Context context, String sp, String channel, String gameId, String chargePointId, String imei, int payType, String money, int state, String orderId, String time)
	{
		String[] columns = { "id", "sp", "channel", "gameID", "chargePointID", "imei", "payType", "money", "state", "orderID", "time" };
		// id is null so SQLite assigns it; payType and state are stored as their decimal text.
		String[] values = { null, sp, channel, gameId, chargePointId, imei, String.valueOf(payType), money, String.valueOf(state), orderId, time };
		ContentValues cv = new ContentValues();
		for (int i = 0; ; i++) {
			if (i >= columns.length) {
				synchronized (lock) {
					initInstance(context);
					instance.getWritableDatabase().insert("orders", null, cv);
				}
				break;
			}
			cv.put(columns[i], values[i]);
		}
	}

	public static void insertOrders(Context context, List orders) {
		synchronized (lock) {
			initInstance(context);
			SQLiteDatabase db = instance.getWritableDatabase();
			db.beginTransaction();
			try {
				// Each insertOrder call re-enters lock and uses the same helper, so its insert
				// belongs to this transaction.
				for (Map map : (List<Map>) orders) {
					String sp = (String)map.get("sp");
					String channel = (String)map.get("channel");
					String gameId = (String)map.get("gameID");
					String chargePointId = (String)map.get("chargePointID");
					String imei = (String)map.get("imei");
					// A missing or non-numeric payType or state throws here. The catch below then
					// ends the transaction without success, so none of this list's rows are kept.
					int payType = Integer.parseInt((String)map.get("payType"));
					String money = (String)map.get("money");
					int state = Integer.parseInt((String)map.get("state"));
					String orderId = (String)map.get("orderID");
					String time = (String)map.get("time");
					insertOrder(context, sp, channel, gameId, chargePointId, imei, payType, money, state, orderId, time);
				}
				db.setTransactionSuccessful();
				return;
			}
			catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}
}
