/*
 * Robolectric tests for the address book, contact card, chat screens, group management,
 * permissions, a child's record, the official account and the points mall, run against the backend
 * server reached through Backend. Each test signs in as a seeded user, opens the screens by
 * clicking real views, and checks both what the screens show and what the server stored, read back
 * through Backend.dump as JSON. The helpers at the bottom are package-visible statics: contacts
 * opens the address book, open and names work on its list, chat builds the chat screen from the
 * last started intent, and group, members and changes query the server's groups and queued pushes.
 * Group tests compare member ids sorted numerically and push records sorted as text, so the order
 * in which the server stores them does not matter.
 */
package com.peltavik.activity.Contacts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.activity.MyWebViewActivity;
import com.peltavik.activity.NPublicAccountActivity;
import com.peltavik.activity.PersonalInformationActivity;
import com.peltavik.activity.PointsMallActivity;
import com.peltavik.activity.R;
import com.peltavik.activity.SaveMyDataActivity;
import com.peltavik.activity.StudentProfileActivity;
import com.peltavik.activity.HomeCricle.HomeCricleHistoryActivity;
import com.peltavik.lib.db.util.ContactsTeacherInfo;
import com.peltavik.util.SecurityHelper;

import io.rong.imlib.RongIMClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static com.peltavik.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Address book, contact card, chat, groups, permissions, a child's record, official accounts, points mall. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {

	@Before
	public void setUp() {
		// Runs before every test, so added posts, new groups and changed permissions do not carry
		// over between tests.
		App.resetBackendAndApp();
	}

	@Test
	public void addressBookListsTeachersAndAClassesParents() {
		// Signed in as 13800000002, the book opens on the teacher list titled 老师.
		Activity book = contacts(App.signIn("13800000002", "123456"));
		assertEquals("老师", text(book, R.id.title_text));
		// The first two names come in a fixed order; the next two are compared as a set, so their
		// order is free.
		assertEquals(Arrays.asList("李老师", "王园长"), names(book).subList(0, 2));
		assertEquals(new HashSet<String>(Arrays.asList("张老师", "赵阿姨")), new HashSet<String>(names(book).subList(2, 4)));
		assertEquals("共4位联系人", ((EditText) book.findViewById(R.id.contacts_acticity_search_edit)).getHint().toString());
		View bar = book.findViewById(R.id.contacts_acticity_sidrbar);
		// The touch at height × 22.5/27 lands in the middle of slot 22 (counting from 0) if the
		// bar has 27 equal slots, and the list must then select 王园长.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 15, bar.getHeight() * 22.5f / 27, 0));
		ListView staff = (ListView) book.findViewById(R.id.contacts_acticity_list);
		assertEquals("王园长", text(App.row(staff, staff.getSelectedItemPosition()), R.id.comtacts_two_item_nickname));

		// The title button opens a popup of classes; item position 1 switches the book to 大一班.
		book.findViewById(R.id.title_next_layout).performClick();
		ListView classes = (ListView) App.latestPopupContent();
		classes.performItemClick(null, 1, 1);
		assertEquals("大一班", text(book, R.id.title_text));
		assertEquals(Arrays.asList("陈小明(妈妈)", "刘洋(爸爸)"), names(book));

		((EditText) book.findViewById(R.id.contacts_acticity_search_edit)).setText("liu");
		assertEquals(Arrays.asList("刘洋(爸爸)"), names(book));
		ListView list = (ListView) book.findViewById(R.id.contacts_acticity_list);
		// List position 0 holds the groups entry (clicked below), so the first contact sits at
		// position 1; open adds 1 for the same reason.
		list.performItemClick(null, 1, 0);
		Activity card = App.next();
		assertTrue(card instanceof PersonalInformationActivity);
		assertEquals("刘洋(爸爸)", text(card, R.id.personal_information_activity_nickname));
		assertEquals("13800000011", text(card, R.id.personal_information_activity_phone_t));

		App.row(list, 0).performClick();
		assertTrue(App.next() instanceof GroupActivity);
	}

	@Test
	public void contactCardShowsPhotosDialsAndOpensTimelineAndPermissions() throws Exception {
		// A post by user 2 with four images. The card has three image slots, so the wait below
		// needs img1 to img3 all filled.
		Backend.add("posts", new JSONObject().put("Id", 900).put("UserId", 2).put("ClassId", 11).put("OrganizationId", 1).put("Content", "")
				.put("Images", new JSONArray().put(IMG + "banner1.png").put(IMG + "banner2.png").put(IMG + "ad1.png").put(IMG + "ad2.png"))
				.put("Video", "").put("Audio", "").put("IsTop", 0).put("Time", "2026-01-01 10:00:00").toString());
		// Signed in as 13800000001, whose card view of user 2 shows the more button that leads to
		// permissions.
		Activity card = open(contacts(App.signIn("13800000001", "123456")), "李老师");
		assertEquals("大一班", text(card, R.id.personal_information_activity_class));
		App.waitFor(() -> shown(card, R.id.personal_information_activity_img1) && shown(card, R.id.personal_information_activity_img2)
				&& shown(card, R.id.personal_information_activity_img3));

		ShadowActivity shadow = shadowOf(card);
		// Dialing starts ACTION_CALL straight to the card's phone number, with no dialer step.
		card.findViewById(R.id.personal_information_activity_phone).performClick();
		Intent call = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());

		card.findViewById(R.id.personal_information_activity_home_cricle).performClick();
		Intent timeline = shadow.getNextStartedActivity();
		// The timeline and permission screens both receive user 2's id as a string extra.
		assertEquals(HomeCricleHistoryActivity.class.getName(), timeline.getComponent().getClassName());
		assertEquals("2", timeline.getStringExtra("id"));

		assertEquals(View.VISIBLE, card.findViewById(R.id.personal_information_activity_more_layout).getVisibility());
		card.findViewById(R.id.personal_information_activity_more).performClick();
		Intent power = shadow.getNextStartedActivity();
		assertEquals(SetUserPowerActivity.class.getName(), power.getComponent().getClassName());
		assertEquals("2", power.getStringExtra(SetUserPowerActivity.TEACHER_ID));
	}

	@Test
	public void chatOpensForAPersonAndAGroupWithItsMembers() {
		Activity book = contacts(App.signIn("13800000002", "123456"));
		Activity card = open(book, "王园长");
		card.findViewById(R.id.personal_information_activity_send_msg).performClick();
		Activity talk = chat();
		assertEquals("王园长", text(talk, R.id.title_text));
		assertEquals("王园长", conversation(talk));

		((ListView) book.findViewById(R.id.contacts_acticity_list)).getAdapter().getView(0, null, null).performClick();
		Activity groups = App.next();
		ListView list = (ListView) groups.findViewById(R.id.group_list);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Activity group = chat();
		assertEquals("大一班家长群", text(group, R.id.title_text));
		assertEquals("大一班家长群", conversation(group));
		group.findViewById(R.id.title_next_layout).performClick();
		Activity people = App.next();
		// Members load asynchronously, so the test waits for all three before comparing the order.
		App.waitFor(() -> members(people).size() == 3);
		assertEquals(Arrays.asList("李老师", "陈妈妈", "刘爸爸"), members(people));
	}

	@Test
	public void principalCreatesFillsPrunesAndDismissesAGroup() throws Exception {
		Activity book = contacts(App.signIn("13800000001", "123456"));
		((ListView) book.findViewById(R.id.contacts_acticity_list)).getAdapter().getView(0, null, null).performClick();
		Activity groups = App.next();
		groups.findViewById(R.id.title_next_layout).performClick();
		// The new-group button asks for a name in an AlertDialog whose view is the EditText
		// itself.
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(ask).getView()).setText("大一班家委会");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity pick = App.nextStarted();
		pickClass(pick, 1);
		pick.findViewById(R.id.title_next_layout).performClick();
		App.waitFor(pick::isFinishing);
		JSONObject made = group("大一班家委会");
		// The creator (user 1) plus the two parents picked under class row 1.
		assertEquals("[1, 10, 11]", members("大一班家委会"));
		String id = String.valueOf(made.getInt("id"));
		// Each added member except the creator gets one 群提醒 push with State 0.
		assertEquals(Arrays.asList("10:0", "11:0"), changes(id));

		// Resuming the group list by hand makes it reload and show the new group.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(groups);
		ListView list = (ListView) groups.findViewById(R.id.group_list);
		list.performItemClick(null, 0, 0);
		chat().findViewById(R.id.title_next_layout).performClick();
		Activity people = App.next();
		App.waitFor(() -> members(people).size() == 3);
		people.findViewById(R.id.title_next_layout).performClick();
		Activity add = App.next();
		ListView staff = (ListView) add.findViewById(R.id.creat_group_listview);
		// Row 0 is clicked on its class layout; then rows 2 to 4 are each ticked one person at a
		// time, giving the count of 3 in the title.
		App.row(staff, 0).findViewById(R.id.send_garden_notification_item_class_layout_two).performClick();
		for (int i = 2; i <= 4; i++) {
			App.row(staff, i).findViewById(R.id.send_garden_notification_item_student_layout).performClick();
		}
		assertEquals("已选择      3", text(add, R.id.title_text));
		add.findViewById(R.id.title_next_layout).performClick();
		App.waitFor(add::isFinishing);
		assertEquals("[1, 2, 3, 4, 10, 11]", members("大一班家委会"));

		InstrumentationRegistry.getInstrumentation().callActivityOnResume(people);
		App.waitFor(() -> members(people).size() == 6);
		ListView peopleList = (ListView) people.findViewById(R.id.group_list);
		// A long press on 刘爸爸 (user 11) followed by OK removes him, leaving five members on the
		// server.
		peopleList.getOnItemLongClickListener().onItemLongClick(peopleList, null, members(people).indexOf("刘爸爸"), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		App.waitFor(() -> members(people).size() == 5);
		assertEquals("[1, 2, 3, 4, 10]", members("大一班家委会"));

		// A long press on the group and the positive button dismiss it; the list, the server and
		// the IM conversation must all drop it.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals(null, group("大一班家委会"));
		assertEquals(Arrays.asList("group:" + id), RongIMClient.getInstance().getRemovedConversations());
		// The dismiss adds State 1 for the remaining members, and 11:1 came from the removal.
		// Sorting is by text, so "2:0" follows "11:1", and the creator never appears.
		assertEquals(Arrays.asList("10:0", "10:1", "11:0", "11:1", "2:0", "2:1", "3:0", "3:1", "4:0", "4:1"), changes(id));
	}

	@Test
	public void principalGrantsAPermissionThatTheTeachersGridShowsAtNextStart() throws Exception {
		assertFalse(ContactsRulesTest.grid(App.signIn("13800000002", "123456")).contains("发园内通知"));
		ContactsRulesTest.setPower("13800000001", "李老师", "发园内通知", true);
		// The second user record, 李老师, now holds the granted authority among its Authorities.
		assertEquals("[5,7,9,10,12,13,14,37]", new JSONArray(Backend.dump("users")).getJSONObject(1).getJSONArray("Authorities").toString());
		assertTrue(ContactsRulesTest.grid(App.signIn("13800000002", "123456")).contains("发园内通知"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void parentEditsAChildsRecordThatIsShownAgain() throws Exception {
		Activity main = App.signIn("13800000010", "123456");
		Activity record = childRecord(main);
		App.waitFor(() -> "陈小明".equals(text(record, R.id.student_profile_activity_name_text)));
		assertEquals("2020-05-12", text(record, R.id.student_profile_activity_birthday_text));
		assertEquals("男", text(record, R.id.student_profile_activity_gender_edit));
		assertEquals("陈建国", text(record, R.id.student_profile_activity_guardian_one_name_edit));

		record.findViewById(R.id.student_profile_activity_birthday_text).performClick();
		AlertDialog date = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) date.findViewById(R.id.datepicker)).updateDate(2020, 5, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		((EditText) record.findViewById(R.id.student_profile_activity_gender_edit)).setText("女");
		((EditText) record.findViewById(R.id.student_profile_activity_address_edit)).setText("阳光路9号");
		((EditText) record.findViewById(R.id.student_profile_activity_guardian_two_phone_edit)).setText("13700000000");

		record.findViewById(R.id.student_profile_activity_headportrait).performClick();
		App.latestPopupContent()
				.findViewById(R.id.post_photo_popup_dialog_Photo_btn).performClick();
		ShadowActivity shadow = shadowOf(record);
		ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		// The picked photo is fed back as a gallery result with a file Uri, just as
		// ACTION_GET_CONTENT would return it.
		File picture = App.writeJpeg(new File(record.getFilesDir(), "child.jpg"), 60, 60);
		shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		record.findViewById(R.id.title_next_layout).performClick();
		App.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

		// After the save the student's StudentPhoto points under IMG with a "demo" prefix, and the
		// same name appears among the server's files.
		String photo = new JSONArray(Backend.dump("students")).getJSONObject(0).getString("StudentPhoto");
		assertTrue(photo.startsWith(IMG + "demo"));
		assertTrue(Backend.dump("files").contains(photo.substring(IMG.length())));
		// Opening the record again from the me tab proves the edits came back from the server and
		// not from the open screen.
		Activity again = childRecord(main);
		App.waitFor(() -> "2020-06-01".equals(text(again, R.id.student_profile_activity_birthday_text)));
		assertEquals("阳光路9号", text(again, R.id.student_profile_activity_address_edit));
		assertEquals("女", text(again, R.id.student_profile_activity_gender_edit));
		assertEquals("13700000000", text(again, R.id.student_profile_activity_guardian_two_phone_edit));
	}

	@Test
	public void officialAccountListsArticlesMenuLinksAndOpensThem() {
		Activity main = App.signIn("13800000010", "123456");
		App.openTab(main, R.id.menu_home_layout);
		main.findViewById(R.id.home_fragment_account_layout).performClick();
		Activity account = App.next();
		assertTrue(account instanceof NPublicAccountActivity);
		assertEquals("阳光幼儿园", text(account, R.id.title_text));
		PullToRefreshListView pull = (PullToRefreshListView) account.findViewById(R.id.np_public_account_pull_refresh_list);
		ListView list = pull.getRefreshableView();
		// The rows are counted through App.wrappedAdapter; three articles arrive asynchronously,
		// oldest at position 0 and newest at position 2.
		App.waitFor(() -> App.wrappedAdapter(list).getCount() == 3);
		View oldest = App.wrappedAdapter(list).getView(0, null, list);
		assertEquals("开学典礼圆满举行", text(oldest, R.id.np_public_account_listview_item_title_text));
		assertEquals(1, ((ListView) oldest.findViewById(R.id.np_public_account_listview_item_listview)).getAdapter().getCount());
		View newest = App.wrappedAdapter(list).getView(2, null, list);
		assertEquals("本周安全教育：防溺水", text(newest, R.id.np_public_account_listview_item_title_text));

		// A pull with no newer articles shows 没有数据了, and the row count stays at 3.
		pull.simulatePull(true);
		App.waitFor(() -> "没有数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, App.wrappedAdapter(list).getCount());

		newest.performClick();
		Activity article = App.next();
		assertTrue(article instanceof MyWebViewActivity);
		assertEquals("http://demo.school.example/account/article4.html",
				shadowOf((WebView) article.findViewById(R.id.breakrulewebView)).getLastLoadedUrl());

		account.findViewById(R.id.title_next_layout).performClick();
		ListView menu = (ListView) App.latestPopupContent()
				.findViewById(R.id.time_streaming_list_video_listview);
		// The title menu has two links, and position 1 opens 招生简章 in the web view.
		assertEquals(2, menu.getAdapter().getCount());
		menu.performItemClick(null, 1, 1);
		Activity link = App.next();
		assertEquals("招生简章", text(link, R.id.title_text));
		assertEquals("http://demo.school.example/account/menu-enrol-1.html",
				shadowOf((WebView) link.findViewById(R.id.breakrulewebView)).getLastLoadedUrl());
	}

	@Test
	public void pointsMallOpensFromTheHomeTab() {
		// Signed in as parent 13800000011, the home tab's shopping entry opens the points mall,
		// and the exit button finishes it.
		Activity main = App.signIn("13800000011", "123456");
		App.openTab(main, R.id.menu_home_layout);
		main.findViewById(R.id.home_fragment_shopping_layout).performClick();
		Activity mall = App.next();
		assertTrue(mall instanceof PointsMallActivity);
		assertEquals("积分商城", text(mall, R.id.title_text));
		mall.findViewById(R.id.title_exit_layout).performClick();
		assertTrue(mall.isFinishing());
	}

	// ---- helpers ----

	static final String IMG = "http://img.school.example/";

	/** The address book, opened from the 通讯录 tab once the start has stored the contacts. */
	static Activity contacts(Activity main) {
		// The contact tables fill after sign-in, so the tab is only opened once teachers are
		// stored.
		App.waitFor(() -> !ContactsTeacherInfo.readContent().isEmpty());
		App.openTab(main, R.id.menu_contacts_layout);
		main.findViewById(R.id.contacts_fragment_contacts_layout).performClick();
		return App.next();
	}

	/** Opens the card of the person listed under this name. */
	static Activity open(Activity book, String name) {
		((ListView) book.findViewById(R.id.contacts_acticity_list)).performItemClick(null, names(book).indexOf(name) + 1, 0);
		return App.next();
	}

	/**
	 * Reads the nickname of each row through App.wrappedAdapter, which leaves out the groups entry
	 * at list position 0.
	 */
	static List<String> names(Activity book) {
		ListView list = (ListView) book.findViewById(R.id.contacts_acticity_list);
		List<String> names = new ArrayList<String>();
		ListAdapter rows = App.wrappedAdapter(list);
		for (int i = 0; i < rows.getCount(); i++) {
			names.add(text(rows.getView(i, null, list), R.id.comtacts_two_item_nickname));
		}
		return names;
	}

	/** The chat screen the rong:// start resolves to through the manifest, created. */
	static Activity chat() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(StartPrivateTalkingActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		return Robolectric.buildActivity(StartPrivateTalkingActivity.class, intent).setup().get();
	}

	private static String conversation(Activity talk) {
		// The conversation title is read from the first child placed in rong_content.
		return ((TextView) ((android.view.ViewGroup) talk.findViewById(R.id.rong_content)).getChildAt(0)).getText().toString();
	}

	static List<String> members(Activity people) {
		ListView list = (ListView) people.findViewById(R.id.group_list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(text(App.row(list, i), R.id.group_people_listview_item_textview));
		}
		return names;
	}

	/** Ticks every person under one class heading of the member picker. */
	private static void pickClass(Activity pick, int row) {
		ListView list = (ListView) pick.findViewById(R.id.creat_group_listview);
		App.row(list, row).findViewById(R.id.send_garden_notification_item_class_layout_three).performClick();
	}

	/**
	 * Returns null when no stored group has this name; the dismiss test relies on that.
	 */
	static JSONObject group(String name) throws Exception {
		JSONArray groups = new JSONArray(Backend.dump("groups"));
		for (int i = 0; i < groups.length(); i++) {
			if (groups.getJSONObject(i).getString("Name").equals(name)) {
				return groups.getJSONObject(i);
			}
		}
		return null;
	}

	/** The stored members of a group, in id order. */
	static String members(String name) throws Exception {
		// Throws when the group is absent, since group returns null. The ids are sorted as
		// numbers, so 2 comes before 10.
		JSONArray ids = group(name).getJSONArray("Members");
		List<Integer> sorted = new ArrayList<Integer>();
		for (int i = 0; i < ids.length(); i++) {
			sorted.add(ids.getInt(i));
		}
		Collections.sort(sorted);
		return sorted.toString();
	}

	/** The queued 群提醒 messages about one group, as "receiver:State" in text order, read with the app's decoder. */
	static List<String> changes(String groupId) throws Exception {
		List<String> found = new ArrayList<String>();
		JSONArray pushes = new JSONArray(Backend.dump("pushes"));
		for (int i = 0; i < pushes.length(); i++) {
			JSONObject push = pushes.getJSONObject(i);
			if (push.getString("TargetId").equals("群提醒")) {
				// Each push's Extra holds a "cont" field that is encrypted with the app's scheme;
				// SecurityHelper.Dec turns it back into the change's JSON with Id and State.
				JSONObject change = new JSONObject(SecurityHelper.Dec(new JSONObject(push.getString("Extra")).getString("cont")));
				if (change.getString("Id").equals(groupId)) {
					found.add(push.getInt("To") + ":" + change.getInt("State"));
				}
			}
		}
		// Sorting the strings makes the result independent of push order, at the cost of text
		// order: "10:0" comes before "2:0".
		Collections.sort(found);
		return found;
	}

	/**
	 * Goes through the me tab's head layout to SaveMyDataActivity, then opens the first student
	 * row.
	 */
	private static Activity childRecord(Activity main) {
		App.openTab(main, R.id.menu_me_layout);
		main.findViewById(R.id.me_fragment_head_layout).performClick();
		Activity mine = App.next();
		assertTrue(mine instanceof SaveMyDataActivity);
		((ListView) mine.findViewById(R.id.save_my_data_student_listview)).performItemClick(null, 0, 0);
		Activity record = App.next();
		assertTrue(record instanceof StudentProfileActivity);
		return record;
	}

	private static boolean shown(Activity activity, int id) {
		// An image slot counts as shown once it has a drawable, meaning the loader has set the
		// picture.
		return ((ImageView) activity.findViewById(id)).getDrawable() != null;
	}
}
