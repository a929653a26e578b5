/*
 * Holds one lazily built LiteOrm database that the table classes in lib.db.util share through
 * dataBase().
 */
package com.peltavik.lib.db;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBase;

/**
 * 数据库Orm 层
 */
public class NPOrmDBHelper {
	private static DataBase instance;
	/**
	 * 锁定数据库实例对象
	 */
	private static final Object LOCK = new Object();

	public static DataBase dataBase() {
		if (instance != null)
			return instance;

		// The second null check inside the lock stops two threads that both passed the first check
		// from building two instances.
		synchronized (NPOrmDBHelper.LOCK) {
			if (instance == null) {
				instance = LiteOrm.newInstance(NPDBConfig.dbConfig());
			}
		}
		return instance;
	}
}
