/*
 * Replacement for LiteOrm's DataBase interface (old <=1.5.x API), written for this project.
 * Write methods return -1 when SQL fails; query never returns null.
 */
package com.litesuits.orm.db;


import java.util.ArrayList;
import java.util.Collection;

public interface DataBase {

	/** Inserts a new row and returns its row id (also written into an AUTO_INCREMENT key). */
	long insert(Object entity);

	/** Inserts every element in one transaction; returns how many were inserted. */
	int insert(Collection<?> collection);

	/** Updates the row with the entity's key; returns the rows changed. */
	int update(Object entity);

	/** Updates every element in one transaction; returns the rows changed. */
	int update(Collection<?> collection);

	/** Deletes the row with the entity's key; returns the rows deleted. */
	int delete(Object entity);

	/** Deletes every row of the class's table; returns the rows deleted. */
	int deleteAll(Class<?> claxx);

	/** Every row of the class's table in rowid order; empty when the table does not exist yet. */
	<T> ArrayList<T> query(Class<T> claxx);

	/** Closes the database; LiteOrm.newInstance then makes a fresh instance. */
	void close();
}
