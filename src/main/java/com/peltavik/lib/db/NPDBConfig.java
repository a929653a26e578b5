/*
 * Supplies the LiteOrm database settings, which are the file name, the schema version and this
 * class as the upgrade listener, all bound to the application instance.
 */
package com.peltavik.lib.db;

import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.impl.SQLiteHelper;
import com.peltavik.activity.NpApplication;

public class NPDBConfig implements SQLiteHelper.OnUpdateListener {

    /** 数据库名*/
    public static final String DB_NAME = "npkj_db";

    /** 数据库版本号*/
    public static final int DB_VERSION = 41;

    /**
     * Builds a new config on each call; NPOrmDBHelper uses it only when it first creates the
     * shared database.
     */
    public static DataBaseConfig dbConfig() {
        return new DataBaseConfig(NpApplication.getInstance(), DB_NAME, DB_VERSION, new NPDBConfig());
    }

    /** 更新数据库时 */
    @Override
    public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
