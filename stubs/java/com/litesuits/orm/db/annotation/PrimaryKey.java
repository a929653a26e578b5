/*
 * Replacement for LiteOrm's @PrimaryKey (old <=1.5.x API, AssignType nested here), written for
 * this project: marks the key field and how its value is assigned.
 */
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
	AssignType value();

	enum AssignType {
		/** The app sets the key itself; it is written like any other column. */
		BY_MYSELF,
		/** SQLite assigns the key on insert; it is written back into the entity. */
		AUTO_INCREMENT
	}
}
