package com.peltavik.activity;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.lib.db.util.RongYunNotificationInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.peltavik.App.signInAndOpenFromGrid;
import static com.peltavik.App.daysAgo;
import static com.peltavik.App.openFromGrid;
import static com.peltavik.App.row;
import static com.peltavik.App.text;
import static com.peltavik.activity.GridScreens.labels;
import static com.peltavik.activity.GridScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A teacher fills in a book, staff browse the books, a parent reads and replies. */
@RunWith(RobolectricTestRunner.class)
public class ContactBookJobsTest {

	@Before
	public void setUp() {
		App.resetBackendAndApp();
	}

	@Test
	public void teacherFillsInTheBookOfAChildNotDoneToday() throws Exception {
		Activity main = App.signIn("13800000002", "123456");
		Activity students = openFromGrid(main, "联系册");
		GridView notDone = (GridView) students.findViewById(R.id.activity_contact_book_teacher_students_no_gridview);
		GridView done = (GridView) students.findViewById(R.id.activity_contact_book_teacher_students_yes_gridview);
		App.waitFor(() -> notDone.getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("刘洋"), labels(notDone, R.id.gridview_contact_book_students_item_name));
		assertEquals(Arrays.asList("陈小明"), labels(done, R.id.gridview_contact_book_students_item_name));
		tap(notDone, 0);

		Activity edit = App.nextStarted();
		assertEquals("刘洋-联系册", text(edit, R.id.title_text));
		ListView items = (ListView) edit.findViewById(R.id.activity_edit_contact_book_listview);
		// Three item rows and a fourth footer row. The footer has no name label, so labels()
		// yields null for it.
		assertEquals(Arrays.asList("饮食", "午睡", "大便", null), labels(items, R.id.listview_edit_contact_book_item_name));
		// Row 0 gets 5 stars and a description, and row 2's second check box is ticked. The book
		// is stored with ContactRatNum 5 and ContactSwitch 1.
		View food = row(items, 0);
		((RatingBar) food.findViewById(R.id.listview_edit_contact_book_item_ratingbar)).setRating(5);
		((EditText) food.findViewById(R.id.listview_edit_contact_book_item_description)).setText("吃了两碗饭");
		((CheckBox) row(items, 2).findViewById(R.id.listview_edit_contact_book_item_ratingbar_check2)).setChecked(true);
		View footer = row(items, 3);
		((EditText) footer.findViewById(R.id.activity_edit_contact_book_teacher2parents)).setText("今天很乖");
		// The OK button is inside the footer row, not in the activity layout.
		footer.findViewById(R.id.activity_edit_contact_book_ok_btn).performClick();
		App.waitFor(edit::isFinishing);

		JSONArray books = new JSONArray(Backend.dump("contactBooks"));
		// The book just saved is the last entry of the dump.
		JSONObject book = books.getJSONObject(books.length() - 1);
		// 刘洋's book is stored under StudentId 103 with today's date.
		assertEquals(103, book.getInt("StudentId"));
		assertEquals(daysAgo(0), book.getString("ContactBookDate"));
		JSONObject content = new JSONObject(book.getString("Content"));
		assertEquals("今天很乖", content.getString("TeacherSay"));
		JSONObject first = content.getJSONArray("ContactList").getJSONObject(0);
		assertEquals(5, first.getInt("ContactRatNum"));
		assertEquals("吃了两碗饭", first.getString("ContactContent"));
		assertEquals(1, content.getJSONArray("ContactList").getJSONObject(2).getInt("ContactSwitch"));
		// Saving queues a push to user 11 with target 联系册. Index 0 expects it to be the only
		// queued push.
		JSONObject push = new JSONArray(Backend.dump("pushes")).getJSONObject(0);
		assertEquals(11, push.getInt("To"));
		assertEquals("联系册", push.getString("TargetId"));

		Activity again = openFromGrid(main, "联系册");
		GridView doneNow = (GridView) again.findViewById(R.id.activity_contact_book_teacher_students_yes_gridview);
		// On reopening, the done grid holds 陈小明 and the newly filled 刘洋: 1 + 1 = 2.
		App.waitFor(() -> doneNow.getAdapter().getCount() == 2);
	}

	@Test
	public void principalBrowsesAClassAndAChildsHistory() {
		Activity classes = signInAndOpenFromGrid("13800000001", "联系册");
		ListView list = (ListView) classes.findViewById(R.id.activity_contact_book_classes_listview);
		App.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(Arrays.asList("大一班", "小一班"), labels(list, R.id.listview_contact_book_activity_item_class_name));
		tap(list, 1);

		Activity students = App.nextStarted();
		GridView done = (GridView) students.findViewById(R.id.activity_contact_book_teacher_students_yes_gridview);
		GridView notDone = (GridView) students.findViewById(R.id.activity_contact_book_teacher_students_no_gridview);
		App.waitFor(() -> done.getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("周晓"), labels(notDone, R.id.gridview_contact_book_students_item_name));
		assertEquals(View.VISIBLE, row(done, 0).findViewById(R.id.gridview_contact_book_students_item_red).getVisibility());
		tap(done, 0);

		Activity book = App.nextStarted();
		ListView items = (ListView) book.findViewById(R.id.activity_contact_book_students_listview);
		App.waitFor(() -> items.getAdapter().getCount() == 4);
		View footer = row(items, 3);
		assertEquals("今天学会了系鞋带。", text(footer, R.id.listview_bottom_contact_book_teacher2parents));
		assertEquals("太棒了！", text(footer, R.id.listview_bottom_contact_book_parent2teacher));
		assertEquals("非常棒", ((android.widget.TextView) row(items, 0).findViewById(R.id.listview_contact_book_item_grid)).getText().toString());

		book.findViewById(R.id.title_next_layout).performClick();
		Activity history = App.nextStarted();
		GridView dates = (GridView) history.findViewById(R.id.activity_contact_book_student_history_gridview);
		App.waitFor(() -> dates.getAdapter().getCount() == 2);
		// History lists the newest date first: today, then yesterday.
		assertEquals(Arrays.asList(daysAgo(0), daysAgo(1)), labels(dates, R.id.listview_contact_book_student_history_item_date));
		tap(dates, 1);

		Activity past = App.nextStarted();
		// The past book loads after the screen opens, so the test waits for its date label.
		App.waitFor(() -> text(past, R.id.activity_contact_book_history_date).equals("发送时间：" + daysAgo(1)));
		ListView pastItems = (ListView) past.findViewById(R.id.activity_contact_book_history_listview);
		// The footer is always the last row, however many item rows there are.
		View pastFooter = row(pastItems, pastItems.getAdapter().getCount() - 1);
		assertEquals("唱歌很好听。", text(pastFooter, R.id.listview_bottom_contact_book_history_teacher2parents));
		assertEquals(View.GONE, pastFooter.findViewById(R.id.listview_bottom_contact_book_history_ok_btn).getVisibility());
	}

	@Test
	public void parentRepliesOnceAndPicksTheOtherChild() throws Exception {
		Activity main = App.signIn("13800000010", "123456");
		// A stored notification with sendId 联系册 must be cleared (readType gives 0) once the screen
		// is opened.
		RongYunNotificationInfo dot = new RongYunNotificationInfo();
		dot.sendId = "联系册";
		RongYunNotificationInfo.insert(dot);
		Activity book = openFromGrid(main, "联系册");
		assertEquals(0, RongYunNotificationInfo.readType("联系册"));
		assertEquals("陈小明-联系册", text(book, R.id.title_text));
		ListView items = (ListView) book.findViewById(R.id.activity_contact_book_my_child_listview);
		App.waitFor(() -> items.getAdapter().getCount() == 4);
		// 陈小红's saved reply does not stay in the box when coming back to 陈小明
		for (String teacherSays : new String[] {"今天学会了系鞋带。", "今天在户外玩得很开心。"}) {
			book.findViewById(R.id.title_text).performClick();
			View students = App.latestPopupContent();
			// The first pass picks row 1, 陈小红. The second picks row 0 and goes back to 陈小明. Each
			// pass waits for that child's teacher text.
			row(GridScreens.popupList(), teacherSays.startsWith("今天学会") ? 1 : 0).performClick();
			students.findViewById(R.id.select_student_dialog_ok_btn).performClick();
			App.waitFor(() -> text(row(items, 3), R.id.listview_bottom_contact_book_my_child_teacher2parents).equals(teacherSays));
		}
		View footer = row(items, 3);
		assertEquals("", text(footer, R.id.listview_bottom_contact_book_my_child_parent2teacher));
		assertTrue(footer.findViewById(R.id.listview_bottom_contact_book_my_child_parent2teacher).isEnabled());
		assertEquals("今天在户外玩得很开心。", text(footer, R.id.listview_bottom_contact_book_my_child_teacher2parents));
		assertEquals(View.VISIBLE, footer.findViewById(R.id.listview_bottom_contact_book_my_child_ok_btn).getVisibility());
		((EditText) footer.findViewById(R.id.listview_bottom_contact_book_my_child_parent2teacher)).setText("谢谢老师");
		footer.findViewById(R.id.listview_bottom_contact_book_my_child_ok_btn).performClick();
		App.waitFor(book::isFinishing);
		// The reply updates the stored book at index 3 and adds no new one. TeacherReadTime stays
		// empty.
		JSONObject replied = new JSONArray(Backend.dump("contactBooks")).getJSONObject(3);
		assertEquals("谢谢老师", new JSONObject(replied.getString("Content")).getString("ParentSay"));
		assertEquals("", replied.getString("TeacherReadTime"));

		Activity again = openFromGrid(main, "联系册");
		ListView shown = (ListView) again.findViewById(R.id.activity_contact_book_my_child_listview);
		// After reopening, the saved reply is shown and its box is disabled, so a parent can reply
		// only once.
		App.waitFor(() -> shown.getAdapter().getCount() == 4
				&& text(row(shown, 3), R.id.listview_bottom_contact_book_my_child_parent2teacher).equals("谢谢老师"));
		assertFalse(row(shown, 3).findViewById(R.id.listview_bottom_contact_book_my_child_parent2teacher).isEnabled());

		again.findViewById(R.id.title_text).performClick();
		View popup = App.latestPopupContent();
		row(GridScreens.popupList(), 1).performClick();
		popup.findViewById(R.id.select_student_dialog_ok_btn).performClick();
		assertEquals("陈小红-联系册", text(again, R.id.title_text));
		App.waitFor(() -> text(row(shown, 3), R.id.listview_bottom_contact_book_my_child_teacher2parents).equals("今天学会了系鞋带。"));

		again.findViewById(R.id.title_next_layout).performClick();
		Activity history = App.nextStarted();
		GridView dates = (GridView) history.findViewById(R.id.activity_contact_book_student_history_gridview);
		App.waitFor(() -> dates.getAdapter().getCount() == 2);
		// Only checks that yesterday is present, not the order of the dates.
		assertTrue(labels(dates, R.id.listview_contact_book_student_history_item_date).contains(daysAgo(1)));
	}
}
