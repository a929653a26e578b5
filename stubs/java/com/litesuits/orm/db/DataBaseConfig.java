/*
 * Replacement for LiteOrm's DataBaseConfig, written for this project: where the database lives.
 */
package com.litesuits.orm.db;

import android.content.Context;

import com.litesuits.orm.db.impl.SQLiteHelper;

public class DataBaseConfig {
	public Context context;
	public String dbName;
	public int dbVersion;
	public SQLiteHelper.OnUpdateListener onUpdateListener;

	/** Keeps the application context, so a null context throws NullPointerException here. */
	public DataBaseConfig(Context context, String dbName, int dbVersion,
			SQLiteHelper.OnUpdateListener onUpdateListener) {
		this.context = context.getApplicationContext();
		this.dbName = dbName;
		this.dbVersion = dbVersion;
		this.onUpdateListener = onUpdateListener;
	}
}
