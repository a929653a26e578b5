/*
 * Robolectric tests that drive the contacts list, contact cards, group screens, permission screen
 * and official-account list against the Backend seed, checking what each signed-in phone number
 * sees or is refused. Each test resets the backend and app, signs in with App.signIn, builds or
 * follows activities, and waits with App.waitFor for asynchronous loads before asserting on views,
 * toasts, dialogs or Backend.dump output. The package-visible helpers setPower, powerScreen and
 * grid build on ContactsJobsTest's contacts, open and names helpers. The private card and editRow
 * build a contact card from a role and user id.
 */
package com.peltavik.activity.Contacts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.activity.NPublicAccountActivity;
import com.peltavik.activity.PersonalInformationActivity;
import com.peltavik.activity.R;
import com.peltavik.activity.StudentProfileActivity;
import com.peltavik.http.util.DelGroupHttp;
import com.peltavik.http.util.DelGroupPeopleHttp;
import com.peltavik.lib.db.util.GroupInfo;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules of the contacts screens: pinyin order and search, the edit row, group rights, permissions and the grid. */
@RunWith(RobolectricTestRunner.class)
public class ContactsRulesTest {

	/**
	 * Resets before every test, because the tests add users, change user fields and switch
	 * permissions, and none of that may leak into the next test.
	 */
	@Before
	public void setUp() {
		App.resetBackendAndApp();
	}

	@Test
	public void contactsSortByPinyinInitialAndSearchByNameOrPinyinPrefix() {
		// Adds one name whose first character has a pinyin initial and one that starts with a
		// digit, so both ends of the sort order are checked alongside the seed users.
		Backend.add("users", "{\"UserId\":5,\"UserName\":\"13800000005\",\"PassWord\":\"123456\",\"NickName\":\"安老师\",\"Sex\":\"女\",\"Role\":\"3\",\"OrganizationId\":1,\"Authorities\":[]}");
		Backend.add("users", "{\"UserId\":6,\"UserName\":\"13800000006\",\"PassWord\":\"123456\",\"NickName\":\"8号司机\",\"Sex\":\"男\",\"Role\":\"3\",\"OrganizationId\":1,\"Authorities\":[]}");
		Activity book = ContactsJobsTest.contacts(App.signIn("13800000004", "123456"));
		List<String> names = ContactsJobsTest.names(book);
		// The first three are ordered by pinyin initial: an, li, wang.
		assertEquals(Arrays.asList("安老师", "李老师", "王园长"), names.subList(0, 3));
		// Both names begin with zh, so their order against each other is not fixed and they are
		// compared as a set.
		assertEquals(new HashSet<String>(Arrays.asList("张老师", "赵阿姨")), new HashSet<String>(names.subList(3, 5)));
		// The digit-led name sorts after every letter initial and is the sixth of six.
		assertEquals("8号司机", names.get(5));
		EditText search = (EditText) book.findViewById(R.id.contacts_acticity_search_edit);
		// "zh" matches the pinyin prefix of exactly the two zh names.
		search.setText("zh");
		assertEquals(new HashSet<String>(Arrays.asList("张老师", "赵阿姨")), new HashSet<String>(ContactsJobsTest.names(book)));
		// Chinese text matches part of a name, not only its start.
		search.setText("园长");
		assertEquals(Arrays.asList("王园长"), ContactsJobsTest.names(book));
		// Clearing the search brings back all six contacts.
		search.setText("");
		assertEquals(6, ContactsJobsTest.names(book).size());
	}

	@Test
	public void theEditRowShowsForPrincipalsAndForClassTeachersOnParentsOnly() {
		// Role -1 cards carry student_id 103 (see card), so they are parent cards. The other roles
		// get student_id 0.
		App.signIn("13800000001", "123456");
		assertTrue(editRow(3, "2"));
		assertTrue(editRow(-1, "11"));
		Activity parentCard = card(-1, "11");
		// On a parent card the more button opens the student record, and the student id passes
		// through the intent unchanged.
		parentCard.findViewById(R.id.personal_information_activity_more).performClick();
		Activity record = App.next();
		assertTrue(record instanceof StudentProfileActivity);
		assertEquals(103, record.getIntent().getIntExtra(StudentProfileActivity.STUDENT_ID, 0));
		// 13800000002 sees the edit row on a parent card but not on role 2 or role 1 cards.
		App.signIn("13800000002", "123456");
		assertTrue(editRow(-1, "11"));
		assertFalse(editRow(2, "3"));
		assertFalse(editRow(1, "1"));
		App.signIn("13800000004", "123456");
		assertFalse(editRow(-1, "11"));
		App.signIn("13800000010", "123456");
		assertFalse(editRow(2, "2"));
	}

	@Test
	public void onlyPrincipalsOrPermission26ManageGroupsAndOnlyPrincipalsRemoveMembers() throws Exception {
		App.signIn("13800000002", "123456");
		// Waits for the locally stored group list first, otherwise GroupActivity could build an
		// empty adapter and the count of 1 below would not hold.
		App.waitFor(() -> !GroupInfo.read().isEmpty());
		Activity groups = Robolectric.buildActivity(GroupActivity.class).setup().get();
		// The create-group button stays hidden for this user while they lack the permission.
		assertEquals(View.GONE, groups.findViewById(R.id.title_next_layout).getVisibility());
		ListView list = (ListView) groups.findViewById(R.id.group_list);
		assertEquals(1, list.getAdapter().getCount());
		// A long press that opened a delete dialog would replace the latest dialog. Asserting the
		// same object proves no dialog appeared.
		Dialog shown = ShadowDialog.getLatestDialog();
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertSame(shown, ShadowDialog.getLatestDialog());
		// Array slots let the anonymous listeners hand back their results, since captured locals
		// must be effectively final.
		String[] refused = new String[2];
		// Calls the delete endpoints directly, past the hidden UI, so the server-side refusals are
		// checked on their own.
		DelGroupHttp.delGroup(groups, "1", new DelGroupHttp.IDelGroupHttpListener() {
			public void success(String result) {
			}

			public void fail(String result) {
				refused[0] = result;
			}
		});
		DelGroupPeopleHttp.delGroupMember(groups, "10", "1", new DelGroupPeopleHttp.IDelGroupMemberHttpListener() {
			public void success(String result) {
			}

			public void fail(String result) {
				refused[1] = result;
			}
		});
		App.waitFor(() -> refused[0] != null && refused[1] != null);
		assertEquals("没有解散群的权限", refused[0]);
		assertEquals("只有园长可以删除成员", refused[1]);
		// Both refusals leave the group's members unchanged.
		assertEquals("[2, 10, 11]", ContactsJobsTest.members("大一班家长群"));

		Activity people = Robolectric.buildActivity(GroupPeopleActivity.class,
				new Intent().putExtra("groupId", "1").putExtra("groupName", "大一班家长群")).setup().get();
		App.waitFor(() -> ContactsJobsTest.members(people).size() == 3);
		ListView members = (ListView) people.findViewById(R.id.group_list);
		shown = ShadowDialog.getLatestDialog();
		// Long press on a member row also opens no dialog for this user.
		members.getOnItemLongClickListener().onItemLongClick(members, null, 1, 0);
		assertSame(shown, ShadowDialog.getLatestDialog());

		// The principal grants 创建群组. Signing in again then shows the create-group button.
		ContactsRulesTest.setPower("13800000001", "李老师", "创建群组", true);
		App.signIn("13800000002", "123456");
		assertEquals(View.VISIBLE, Robolectric.buildActivity(GroupActivity.class).setup().get().findViewById(R.id.title_next_layout).getVisibility());

		App.signIn("13800000001", "123456");
		Activity principal = Robolectric.buildActivity(GroupPeopleActivity.class,
				new Intent().putExtra("groupId", "1").putExtra("groupName", "大一班家长群")).setup().get();
		App.waitFor(() -> ContactsJobsTest.members(principal).size() == 3);
		ListView all = (ListView) principal.findViewById(R.id.group_list);
		// As principal the long press does open the confirm dialog. Confirming on row 0 is refused
		// with a toast, and membership stays [2, 10, 11].
		all.getOnItemLongClickListener().onItemLongClick(all, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		App.waitFor(() -> "不能删除管理员".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[2, 10, 11]", ContactsJobsTest.members("大一班家长群"));
	}

	@Test
	public void aPermissionTakenAwayHidesItsGridEntryAtNextStart() throws Exception {
		assertTrue(grid(App.signIn("13800000002", "123456")).contains("校车"));
		// Switching 校车 off leaves the second stored user (index 1 in the dump) with only the
		// Authorities listed below.
		setPower("13800000001", "李老师", "校车", false);
		assertEquals("[5,9,10,13,14,37]", new JSONArray(Backend.dump("users")).getJSONObject(1).getJSONArray("Authorities").toString());
		// The grid is rebuilt on the next sign-in, so the entry disappears only then.
		assertFalse(grid(App.signIn("13800000002", "123456")).contains("校车"));
	}

	@Test
	public void aRefusedPermissionChangeIsShownAndTheScreenStays() throws Exception {
		Activity power = powerScreen("13800000001", "李老师");
		// Moves user 2 to organization 2 after the screen has loaded, so the save that follows is
		// refused.
		Backend.set("users", 2, "OrganizationId", "2");
		power.findViewById(R.id.title_next_layout).performClick();
		App.waitFor(() -> "只能设置本园老师的权限".equals(ShadowToast.getTextOfLatestToast()));
		// A refused save shows the server's message and leaves the screen open.
		assertFalse(power.isFinishing());
	}

	@Test
	public void aRefusedRecordChangeIsNotShownAsSaved() {
		App.signIn("13800000002", "123456");
		card(-1, "11").findViewById(R.id.personal_information_activity_more).performClick();
		Activity record = App.next();
		App.waitFor(() -> "刘洋".equals(App.text(record, R.id.student_profile_activity_name_text)));
		// Changing the teacher's class after the record loaded makes the save fail. The failure
		// toast appears and the record screen stays open.
		Backend.set("users", 2, "TeacherClassId", "12");
		record.findViewById(R.id.title_next_layout).performClick();
		App.waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(record.isFinishing());
	}

	@Test
	public void officialAccountArticlesComeTwentyPushesAPageOlderOnesPrependedOnPull() {
		// Seeds twenty older articles with Id and Push 101 to 120 and titles 旧文章1 to 旧文章20.
		for (int day = 1; day <= 20; day++) {
			Backend.add("articles", String.format("{\"Id\":%d,\"OrganizationId\":1,\"Push\":%d,\"Title\":\"旧文章%d\",\"Time\":\"2025-01-%02dT09:00\","
					+ "\"Picture\":\"http://img.school.example/ad1.png\",\"Path\":\"/account/article1.html\"}", 100 + day, 100 + day, day, day));
		}
		App.signIn("13800000010", "123456");
		Activity account = Robolectric.buildActivity(NPublicAccountActivity.class,
				new Intent().putExtra(NPublicAccountActivity.URL, "http://demo.school.example")).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) account.findViewById(R.id.np_public_account_pull_refresh_list);
		ListView list = pull.getRefreshableView();
		// The first page holds 20 rows: 旧文章4 at the top and a seed article at row 19.
		App.waitFor(() -> App.wrappedAdapter(list).getCount() == 20);
		assertEquals("旧文章4", title(list, 0));
		assertEquals("本周安全教育：防溺水", title(list, 19));
		// Pulling down adds 23 - 20 = 3 rows at the top, so 旧文章1 moves to row 0 and 旧文章4 to row 3.
		pull.simulatePull(true);
		App.waitFor(() -> App.wrappedAdapter(list).getCount() == 23);
		assertEquals("旧文章1", title(list, 0));
		assertEquals("旧文章4", title(list, 3));
	}

	// ---- helpers ----

	/** Signs in the principal and switches one permission of a staff member from the contact card. */
	static void setPower(String principal, String name, String permission, boolean on) {
		// Opens the permission screen for the named user, then scans every row of the list.
		Activity power = powerScreen(principal, name);
		ListView list = (ListView) power.findViewById(R.id.set_user_power_activity_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = App.row(list, i);
			if (App.text(row, R.id.set_user_power_listview_item_title).equals(permission)) {
				ToggleButton toggle = (ToggleButton) row.findViewById(R.id.set_user_power_listview_itemmCheckSwithcButton);
				// Fails if the permission is already in the wanted state, so toggling can never
				// silently turn it the wrong way.
				assertEquals(!on, toggle.isChecked());
				toggle.performClick();
			}
		}
		// Saves the changes. The screen finishing is the only sign of success that is waited for.
		power.findViewById(R.id.title_next_layout).performClick();
		App.waitFor(power::isFinishing);
	}

	/** Signs in the principal and opens a staff member's permissions from the contact card, once they have loaded. */
	static Activity powerScreen(String principal, String name) {
		// Opens the contact card for the named user from the principal's contacts. Its more button
		// leads to the permission screen.
		Activity card = ContactsJobsTest.open(ContactsJobsTest.contacts(App.signIn(principal, "123456")), name);
		card.findViewById(R.id.personal_information_activity_more).performClick();
		Activity power = App.next();
		ListView list = (ListView) power.findViewById(R.id.set_user_power_activity_list);
		// Waits for the permission rows, since they load after the screen starts.
		App.waitFor(() -> list.getAdapter().getCount() > 0);
		return power;
	}

	/**
	 * Waits for the grid adapter, then returns each cell's label in grid order.
	 */
	static List<String> grid(Activity main) {
		GridView grid = (GridView) main.findViewById(R.id.news_fragment_gridview);
		App.waitFor(() -> grid.getAdapter() != null);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			labels.add(((TextView) App.row(grid, i).findViewById(R.id.news_fragment_gridview_item_menu)).getText().toString());
		}
		return labels;
	}

	/**
	 * Inflates the row at that adapter position through App.wrappedAdapter and reads its title
	 * text.
	 */
	private static String title(ListView list, int row) {
		return App.text(App.wrappedAdapter(list).getView(row, null, list), R.id.np_public_account_listview_item_title1_text);
	}

	/**
	 * Role -1 stands for a parent card and carries student_id 103. Every other role carries 0.
	 */
	private static Activity card(int role, String userId) {
		return Robolectric.buildActivity(PersonalInformationActivity.class, new Intent().putExtra("role", role).putExtra("userId", userId)
				.putExtra("student_id", role == -1 ? 103 : 0)).setup().get();
	}

	/**
	 * True only when the more-layout is VISIBLE. GONE and INVISIBLE both count as hidden.
	 */
	private static boolean editRow(int role, String userId) {
		return card(role, userId).findViewById(R.id.personal_information_activity_more_layout).getVisibility() == View.VISIBLE;
	}
}
