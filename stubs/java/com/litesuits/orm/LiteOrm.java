/*
 * Replacement for LiteOrm (com.litesuits.orm, old <=1.5.x API), written for this project: a small
 * one-table-per-class ORM over android.database.sqlite covering only what the app calls.
 * Tables are created on first insert and gain new fields by ALTER TABLE ADD COLUMN; every value
 * is a bound parameter; SQL errors are logged and reported as -1 (or an empty list from query).
 * All database methods lock the instance, so worker threads may share it.
 */
package com.litesuits.orm;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.impl.SQLiteHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class LiteOrm implements DataBase {
	private static final String TAG = "LiteOrm";
	private static LiteOrm instance;
	private static final Map<Class<?>, Entity> ENTITIES = new HashMap<Class<?>, Entity>();

	private final SQLiteHelper helper;
	/** Tables known to exist with all their columns since the last error or close. */
	private final Set<String> checkedTables = new HashSet<String>();

	private LiteOrm(DataBaseConfig config) {
		helper = new SQLiteHelper(config.context, config.dbName, null, config.dbVersion, config.onUpdateListener);
	}

	/** One instance per process: the first config wins until close(). */
	public static synchronized DataBase newInstance(DataBaseConfig config) {
		if (instance == null) {
			instance = new LiteOrm(config);
		}
		return instance;
	}

	@Override
	public synchronized long insert(Object entity) {
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			Entity e = table(db, entity.getClass(), true);
			long id = insertRow(db, e, entity);
			e.setKey(entity, id);
			return id;
		} catch (Exception ex) {
			return fail("insert", ex);
		}
	}

	@Override
	public synchronized int insert(Collection<?> collection) {
		if (collection == null || collection.isEmpty()) {
			return 0;
		}
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			long[] ids = new long[collection.size()];
			int n = 0;
			db.beginTransaction();
			try {
				for (Object o : collection) {
					ids[n++] = insertRow(db, table(db, o.getClass(), true), o);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			// keys are written back only once the rows are committed
			n = 0;
			for (Object o : collection) {
				entity(o.getClass()).setKey(o, ids[n++]);
			}
			return n;
		} catch (Exception ex) {
			return fail("insert", ex);
		}
	}

	@Override
	public synchronized int update(Object entity) {
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			return updateRow(db, table(db, entity.getClass(), false), entity);
		} catch (Exception ex) {
			return fail("update", ex);
		}
	}

	@Override
	public synchronized int update(Collection<?> collection) {
		if (collection == null || collection.isEmpty()) {
			return 0;
		}
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			int count = 0;
			db.beginTransaction();
			try {
				for (Object o : collection) {
					count += updateRow(db, table(db, o.getClass(), false), o);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			return count;
		} catch (Exception ex) {
			return fail("update", ex);
		}
	}

	@Override
	public synchronized int delete(Object entity) {
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			Entity e = table(db, entity.getClass(), false);
			if (e == null) {
				return 0;
			}
			return execute(db, "DELETE FROM " + q(e.table) + " WHERE " + q(e.key().name) + " = ?",
					e.key().field.get(entity));
		} catch (Exception ex) {
			return fail("delete", ex);
		}
	}

	@Override
	public synchronized int deleteAll(Class<?> claxx) {
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			Entity e = table(db, claxx, false);
			return e == null ? 0 : execute(db, "DELETE FROM " + q(e.table));
		} catch (Exception ex) {
			return fail("deleteAll", ex);
		}
	}

	@Override
	public synchronized <T> ArrayList<T> query(Class<T> claxx) {
		ArrayList<T> list = new ArrayList<T>();
		Cursor c = null;
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			Entity e = table(db, claxx, false);
			if (e == null) {
				return list;
			}
			Constructor<T> ctor = claxx.getDeclaredConstructor();
			ctor.setAccessible(true);
			c = db.rawQuery("SELECT * FROM " + q(e.table) + " ORDER BY rowid", null);
			int[] index = new int[e.cols.size()];
			for (int i = 0; i < index.length; i++) {
				index[i] = c.getColumnIndex(e.cols.get(i).name);
			}
			while (c.moveToNext()) {
				T o = ctor.newInstance();
				for (int i = 0; i < index.length; i++) {
					if (index[i] >= 0) {
						e.cols.get(i).read(c, index[i], o);
					}
				}
				list.add(o);
			}
			return list;
		} catch (Exception ex) {
			fail("query", ex);
			return new ArrayList<T>();
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/** Closes the database and forgets the singleton, so the next newInstance starts afresh. */
	@Override
	public void close() {
		synchronized (LiteOrm.class) {
			if (instance == this) {
				instance = null;
			}
		}
		synchronized (this) {
			checkedTables.clear();
			helper.close();
		}
	}

	private int fail(String what, Exception ex) {
		Log.e(TAG, what + " failed", ex);
		// a rolled-back transaction may have undone a CREATE or ALTER, so look again next time
		checkedTables.clear();
		return -1;
	}

	/** The class's mapping, its table made ready; null if the table is missing and create is false. */
	private Entity table(SQLiteDatabase db, Class<?> claxx, boolean create) {
		Entity e = entity(claxx);
		if (checkedTables.contains(e.table)) {
			return e;
		}
		boolean exists = DatabaseUtils.longForQuery(db,
				"SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ? COLLATE NOCASE",
				new String[] { e.table }) > 0;
		if (!exists) {
			if (!create) {
				return null;
			}
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(e.table)).append(" (");
			for (int i = 0; i < e.cols.size(); i++) {
				Col col = e.cols.get(i);
				sql.append(i == 0 ? "" : ", ").append(q(col.name)).append(' ');
				if (col != e.key) {
					sql.append(col.sqlType);
				} else if (e.auto) {
					sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
				} else {
					sql.append(col.sqlType).append(" PRIMARY KEY");
				}
			}
			db.execSQL(sql.append(')').toString());
		} else {
			Set<String> have = new HashSet<String>();
			Cursor c = db.rawQuery("PRAGMA table_info(" + q(e.table) + ")", null);
			try {
				while (c.moveToNext()) {
					have.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase(Locale.US));
				}
			} finally {
				c.close();
			}
			for (Col col : e.cols) {
				if (col != e.key && !have.contains(col.name.toLowerCase(Locale.US))) {
					db.execSQL("ALTER TABLE " + q(e.table) + " ADD COLUMN " + q(col.name) + " " + col.sqlType);
				}
			}
		}
		checkedTables.add(e.table);
		return e;
	}

	private static long insertRow(SQLiteDatabase db, Entity e, Object o) throws IllegalAccessException {
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for (Col col : e.cols) {
			names.append(names.length() == 0 ? "" : ", ").append(q(col.name));
			marks.append(marks.length() == 0 ? "?" : ", ?");
		}
		SQLiteStatement st = db.compileStatement("INSERT INTO " + q(e.table) + " (" + names + ") VALUES (" + marks + ")");
		try {
			for (int i = 0; i < e.cols.size(); i++) {
				Col col = e.cols.get(i);
				bind(st, i + 1, col == e.key && e.auto ? null : col.field.get(o));
			}
			return st.executeInsert();
		} finally {
			st.close();
		}
	}

	private static int updateRow(SQLiteDatabase db, Entity e, Object o) throws IllegalAccessException {
		if (e == null) {
			return 0;
		}
		Col key = e.key();
		StringBuilder sql = new StringBuilder("UPDATE ").append(q(e.table)).append(" SET ");
		List<Object> args = new ArrayList<Object>();
		for (Col col : e.cols) {
			if (col != key) {
				sql.append(args.isEmpty() ? "" : ", ").append(q(col.name)).append(" = ?");
				args.add(col.field.get(o));
			}
		}
		sql.append(" WHERE ").append(q(key.name)).append(" = ?");
		args.add(key.field.get(o));
		return execute(db, sql.toString(), args.toArray());
	}

	private static int execute(SQLiteDatabase db, String sql, Object... args) {
		SQLiteStatement st = db.compileStatement(sql);
		try {
			for (int i = 0; i < args.length; i++) {
				bind(st, i + 1, args[i]);
			}
			return st.executeUpdateDelete();
		} finally {
			st.close();
		}
	}

	private static void bind(SQLiteStatement st, int i, Object v) {
		if (v == null) {
			st.bindNull(i);
		} else if (v instanceof String) {
			st.bindString(i, (String) v);
		} else if (v instanceof Boolean) {
			st.bindLong(i, (Boolean) v ? 1 : 0);
		} else {
			st.bindLong(i, ((Number) v).longValue());
		}
	}

	private static String q(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	private static Entity entity(Class<?> claxx) {
		synchronized (ENTITIES) {
			Entity e = ENTITIES.get(claxx);
			if (e == null) {
				e = new Entity(claxx);
				ENTITIES.put(claxx, e);
			}
			return e;
		}
	}

	/** How one entity class maps to its table: String is TEXT; int, long, boolean (boxed or not) are INTEGER. */
	private static final class Entity {
		final String table;
		final List<Col> cols = new ArrayList<Col>();
		Col key;
		boolean auto;

		Entity(Class<?> claxx) {
			Table t = claxx.getAnnotation(Table.class);
			table = t != null ? t.value() : claxx.getSimpleName();
			for (Class<?> k = claxx; k != null && k != Object.class; k = k.getSuperclass()) {
				for (Field f : k.getDeclaredFields()) {
					if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || f.isAnnotationPresent(Ignore.class)) {
						continue;
					}
					String type = sqlType(f.getType());
					if (type == null) {
						Log.w(TAG, "not stored, unsupported type: " + f);
						continue;
					}
					f.setAccessible(true);
					Column c = f.getAnnotation(Column.class);
					Col col = new Col(f, c != null ? c.value() : f.getName(), type);
					PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
					if (pk != null && key == null) {
						key = col;
						auto = pk.value() == PrimaryKey.AssignType.AUTO_INCREMENT;
					}
					cols.add(col);
				}
			}
		}

		Col key() {
			if (key == null) {
				throw new IllegalArgumentException("no @PrimaryKey on " + table);
			}
			return key;
		}

		void setKey(Object o, long id) throws IllegalAccessException {
			if (key == null || !auto || id < 0) {
				return;
			}
			Class<?> t = key.field.getType();
			if (t == long.class || t == Long.class) {
				key.field.set(o, id);
			} else if (t == int.class || t == Integer.class) {
				key.field.set(o, (int) id);
			}
		}

		/**
		 * Only String, int, long and boolean, boxed or primitive, get a column in this stub. Any
		 * other field type, float and double included, yields null here, so the caller skips that
		 * field with a warning. The LiteOrm library instead stores floating-point fields as REAL
		 * and handles further field types.
		 */
		private static String sqlType(Class<?> t) {
			if (t == String.class) {
				return "TEXT";
			} else if (t == int.class || t == Integer.class || t == long.class || t == Long.class
					|| t == boolean.class || t == Boolean.class) {
				return "INTEGER";
			}
			return null;
		}
	}

	/** One stored field. */
	private static final class Col {
		final Field field;
		final String name;
		final String sqlType;

		Col(Field field, String name, String sqlType) {
			this.field = field;
			this.name = name;
			this.sqlType = sqlType;
		}

		void read(Cursor c, int i, Object o) throws IllegalAccessException {
			Class<?> t = field.getType();
			if (c.isNull(i)) {
				if (!t.isPrimitive()) {
					field.set(o, null);
				}
			} else if (t == String.class) {
				field.set(o, c.getString(i));
			} else if (t == boolean.class || t == Boolean.class) {
				field.set(o, c.getLong(i) != 0);
			} else if (t == int.class || t == Integer.class) {
				field.set(o, c.getInt(i));
			} else {
				field.set(o, c.getLong(i));
			}
		}
	}
}
