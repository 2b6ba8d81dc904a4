package com.wp.io8.screenlock;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The device's call log and SMS inbox, which the host lacks: a content provider over an
 * in-memory database that answers the lock screen's queries with their own selections.
 */
public class DeviceData extends ContentProvider {
	/** Every cursor handed out, so that a test can see which are closed. */
	public static final List<Cursor> cursors = new ArrayList<Cursor>();
	/**
	 * In-memory database from SQLiteDatabase.create, so rows last only as long as this provider
	 * instance.
	 */
	private SQLiteDatabase db;

	public static void install() {
		Robolectric.setupContentProvider(DeviceData.class, CallLog.AUTHORITY);
		Robolectric.setupContentProvider(DeviceData.class, "sms");
	}

	public static void addCall(Context context, int type, int isNew) {
		ContentValues call = new ContentValues();
		call.put(CallLog.Calls.TYPE, type);
		call.put(CallLog.Calls.NEW, isNew);
		context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
	}

	public static void addSms(Context context, int read) {
		ContentValues sms = new ContentValues();
		sms.put("read", read);
		context.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		// Column names match CallLog.Calls.TYPE and NEW and the inbox's "read", so selections
		// written for the device's providers run here unchanged.
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, type INTEGER, new INTEGER)");
		db.execSQL("CREATE TABLE inbox (_id INTEGER PRIMARY KEY, read INTEGER)");
		return true;
	}

	private static String table(Uri uri) {
		return uri.getLastPathSegment();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Selection and its arguments go straight to SQLite; no grouping is applied.
		Cursor cursor = db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
		// Recorded before it is returned, so a test can later check that the caller closed it.
		cursors.add(cursor);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// db.insert gives the new row id, which is appended to the URI; on failure it gives -1,
		// which would show as "/-1".
		return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values)));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
