/*
 * Checks the user and class-list records through their static insert, read and delete methods,
 * each test starting from App.reset. The user test expects read to give the user inserted last,
 * the trailing "null" dropped from the class name, and a user with UserId "0" once none is stored;
 * the class test expects insertion order kept and delete removing just the given row.
 */
package com.peltavik.lib.db.util;

import com.peltavik.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The stored records the start rests on, through the app's record classes and the ORM. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

	@Before
	public void clean() {
		App.reset();
	}

	@Test
	public void savedUserIsSignedInUntilDeleted() {
		assertFalse(UserInfo.isLogin());
		UserInfo user = new UserInfo();
		user.UserId = "12";
		user.UserName = "13800000002";
		user.OrganizationId = 1;
		user.isDisturb = true;
		user.TeacherClassName = "大一班null";
		UserInfo.insert(user);
		UserInfo second = new UserInfo();
		second.UserId = "13";
		UserInfo.insert(second);
		// Inserting this user again after another means read must return the latest insert.
		UserInfo.insert(user);

		assertTrue(UserInfo.isLogin());
		UserInfo read = UserInfo.read();
		assertEquals("12", read.UserId);
		assertEquals("13800000002", read.UserName);
		assertEquals(1, read.OrganizationId);
		assertTrue(read.isDisturb);
		// Expects the "null" text stored after the class name to be dropped on read.
		assertEquals("大一班", read.TeacherClassName);

		UserInfo.deleteAll();
		assertFalse(UserInfo.isLogin());
		// With nothing stored, read still returns an object, with UserId "0", rather than null.
		assertEquals("0", UserInfo.read().UserId);
	}

	@Test
	public void classListRoundTripsInOrder() {
		assertTrue(ClassNameInfo.read().isEmpty());
		ClassNameInfo first = new ClassNameInfo();
		first.id = "11";
		first.className = "大一班";
		first.studentId = "101";
		ClassNameInfo second = new ClassNameInfo();
		second.id = "12";
		second.className = "小一班";
		ClassNameInfo.insert(first);
		ClassNameInfo.insert(second);

		ArrayList<ClassNameInfo> list = ClassNameInfo.read();
		assertEquals(2, list.size());
		assertEquals("大一班", list.get(0).className);
		assertEquals("101", list.get(0).studentId);
		assertEquals("12", list.get(1).id);

		ClassNameInfo.delete(list.get(0));
		assertEquals("12", ClassNameInfo.read().get(0).id);
		ClassNameInfo.deleteAll();
		assertTrue(ClassNameInfo.read().isEmpty());
	}
}
