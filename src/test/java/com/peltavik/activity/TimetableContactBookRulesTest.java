/*
 * Checks who may write a class's week or a child's contact book, and that a parent's reply is
 * accepted once. It calls the three HTTP helpers directly, and once walks the screens as a
 * read-only user. Each send helper gives its call a listener that adds "ok" or the failure text to
 * the shared answers list. answer() then waits for that entry and removes it, so every send is
 * paired with exactly one answer before the next send starts. Signing in again mid-test switches
 * the acting account, and the backend judges each call against that account's class and
 * permissions.
 */
package com.peltavik.activity;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.activity.ContactBook.ContactBookActivity;
import com.peltavik.activity.ContactBook.ContactBookStudentsActivity;
import com.peltavik.http.util.AddClassScheduleHttp;
import com.peltavik.http.util.SubmitConactBookHttp;
import com.peltavik.http.util.UpDataContactBookHttp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.peltavik.App.signInAndOpenFromGrid;
import static com.peltavik.App.openFromGrid;
import static com.peltavik.App.row;
import static com.peltavik.App.text;
import static com.peltavik.activity.GridScreens.morning;
import static com.peltavik.activity.GridScreens.popupList;
import static com.peltavik.activity.GridScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Who may write a class's week or a child's book (the own class, permission 34 or 35; the others read), and a reply sent once. */
@RunWith(RobolectricTestRunner.class)
public class TimetableContactBookRulesTest {

	@Before
	public void setUp() {
		// Resets both sides before each test, so the reply test finds book 3 with no parent reply
		// yet and the accounts hold only their seeded rights.
		App.resetBackendAndApp();
	}

	/** What the stand-in answered: "ok", or the refusal's message. */
	private final List<String> answers = new ArrayList<String>();

	/**
	 * The date is empty and the week is a single empty cell object, so only the class id varies
	 * and the answer depends on the signed-in account's rights over that class.
	 */
	private String sendWeek(String classId) {
		JSONArray cells = new JSONArray().put(new JSONObject());
		AddClassScheduleHttp.getInstance().setDate("", classId, cells, new AddClassScheduleHttp.IHttpListener() {
			public void fail(String result) {
				answers.add(result);
			}

			public void success(String result) {
				answers.add("ok");
			}
		});
		return answer();
	}

	private String sendBook(String studentId) {
		// The content is a JSON string with a teacher note, an empty parent note and an empty
		// contact list, so the answer turns only on the student id and the account.
		SubmitConactBookHttp.submitConactBook(studentId, "{\"TeacherSay\":\"好\",\"ParentSay\":\"\",\"ContactList\":[]}", new SubmitConactBookHttp.IHttpListener() {
			public void success(String result) {
				answers.add("ok");
			}

			public void fail(String msg) {
				answers.add(msg);
			}
		});
		return answer();
	}

	private String reply(int bookId, String text) {
		// The text goes straight into a JSON string literal, so callers pass plain text with no
		// quotes or backslashes.
		UpDataContactBookHttp.upDataContactBook(bookId, "{\"ParentSay\":\"" + text + "\"}", new UpDataContactBookHttp.IHttpListener() {
			public void success(String result) {
				answers.add("ok");
			}

			public void fail(String result) {
				answers.add(result);
			}
		});
		return answer();
	}

	private String answer() {
		// Polls until a listener has fired; removing index 0 takes the oldest answer, so the list
		// empties again and stays first-in, first-out.
		App.waitFor(() -> !answers.isEmpty());
		return answers.remove(0);
	}

	@Test
	public void aWeekIsWrittenByItsClassTeacherOrPermission34() {
		App.signIn("13800000003", "123456");
		// The same account is refused for class 11 but accepted for class 12, which shows that
		// rights are checked per class and not per sign-in.
		assertEquals("没有编辑该班课程表的权限", sendWeek("11"));
		assertEquals("ok", sendWeek("12"));
		App.signIn("13800000010", "123456");
		assertEquals("没有编辑该班课程表的权限", sendWeek("11"));
		// This account is refused for class 21 yet accepted for class 12, so its right does not
		// reach every class.
		App.signIn("13800000001", "123456");
		assertEquals("没有编辑该班课程表的权限", sendWeek("21"));
		assertEquals("ok", sendWeek("12"));
	}

	@Test
	public void investorReadsAClassWeekWithoutEditing() {
		Activity gartens = signInAndOpenFromGrid("13800000020", "课程表");
		ListView list = (ListView) gartens.findViewById(R.id.activity_classes_schedule_garten_list_list);
		// Two kindergartens are expected in the list before anything is tapped.
		App.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("彩虹幼儿园", text(row(list, 0), R.id.listview_activity_classes_schdule_garten_list_name));
		tap(list, 0);
		// Tapping a kindergarten opens a popup window rather than a new screen, so this waits for
		// the window before tapping its second entry.
		App.waitFor(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		tap(popupList(), 1);
		Activity week = App.nextStarted();
		App.waitFor(() -> morning(week, R.id.activity_class_schedule_monday).equals("早操"));
		// A hidden title action means the week is shown without the edit button.
		assertEquals(View.GONE, week.findViewById(R.id.title_next_layout).getVisibility());
	}

	@Test
	public void aBookIsWrittenByItsClassTeacherOrPermission35AndOthersRead() {
		App.signIn("13800000003", "123456");
		assertEquals("没有填写该联系册的权限", sendBook("101"));
		App.signIn("13800000001", "123456");
		assertEquals("ok", sendBook("104"));
		// The main screen is kept so the contact book entry can be opened from its grid after the
		// refused send.
		Activity main = App.signIn("13800000020", "123456");
		assertEquals("没有填写该联系册的权限", sendBook("101"));

		// Walks kindergarten, then class, then student, then book, waiting at each level for the
		// expected count of rows before tapping.
		Activity gartens = openFromGrid(main, "联系册");
		ListView list = (ListView) gartens.findViewById(R.id.activity_contact_book_garten_list_list);
		App.waitFor(() -> list.getAdapter().getCount() == 2);
		tap(list, 1);
		Activity classes = App.nextStarted();
		ListView classList = (ListView) classes.findViewById(R.id.activity_contact_book_classes_listview);
		App.waitFor(() -> classList.getAdapter().getCount() == 2);
		tap(classList, 0);
		Activity students = App.nextStarted();
		assertTrue(students instanceof ContactBookStudentsActivity);
		GridView grid = (GridView) students.findViewById(R.id.activity_contact_book_students_gridview);
		App.waitFor(() -> grid.getAdapter().getCount() == 2);
		tap(grid, 0);
		Activity book = App.nextStarted();
		assertTrue(book instanceof ContactBookActivity);
		ListView items = (ListView) book.findViewById(R.id.activity_contact_book_students_listview);
		App.waitFor(() -> items.getAdapter().getCount() == 4);
	}

	@Test
	public void aParentRepliesOnceAndOnlyToTheOwnChild() throws Exception {
		App.signIn("13800000011", "123456");
		assertEquals("只有孩子的家长可以回复", reply(3, "好的"));
		App.signIn("13800000010", "123456");
		assertEquals("ok", reply(3, "好的"));
		assertEquals("已经回复过了", reply(3, "再说一句"));
		// Content is stored as a JSON string inside the record, so it is parsed twice; the third
		// record still holds the first reply, which shows the second reply changed nothing.
		assertEquals("好的", new JSONObject(new JSONArray(Backend.dump("contactBooks")).getJSONObject(2).getString("Content")).getString("ParentSay"));
	}
}
