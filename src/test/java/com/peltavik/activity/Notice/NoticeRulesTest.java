/*
 * Checks notice delivery rules on a freshly reset backend by driving the sending screens, then
 * reading the newest stored notice through helpers shared from NoticeJobsTest. One test ticks a
 * single parent in a class list and expects the recipients to be that parent plus the sender and
 * the principals. Another adds two permission 7 accounts in different organisations: the first
 * send succeeds, and the second is refused with no new notice stored. The last test feeds in
 * pushes and checks which home-grid cell gets its red dot and which activity the posted
 * notification opens.
 */
package com.peltavik.activity.Notice;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.activity.ClassesSchedule.ClassScheduleActivity;
import com.peltavik.activity.R;
import com.peltavik.activity.Recipe.WeekRecipeActivity;
import com.peltavik.lib.db.util.ContactsParentsInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import static com.peltavik.App.signInAndOpenFromGrid;
import static com.peltavik.App.openFromGrid;
import static com.peltavik.activity.Notice.NoticeJobsTest.cell;
import static com.peltavik.activity.Notice.NoticeJobsTest.dialogText;
import static com.peltavik.activity.Notice.NoticeJobsTest.ids;
import static com.peltavik.activity.Notice.NoticeJobsTest.newest;
import static com.peltavik.activity.Notice.NoticeJobsTest.sendAs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Who receives a notice, the permission 7 branch, a refused send, and where a push lands. */
@RunWith(RobolectricTestRunner.class)
public class NoticeRulesTest {

	@Before
	public void setUp() {
		App.resetBackendAndApp();
	}

	@Test
	public void classNoticeGoesToTickedParentsTheSenderAndThePrincipals() {
		Activity main = App.signIn("13800000002", "123456");
		// Waits until the parent contacts have reached the local store before opening the class
		// picker, whose rows the test then reads.
		App.waitFor(() -> !ContactsParentsInfo.readContent().isEmpty());
		Activity pick = openFromGrid(main, "发班级通知");
		ListView list = (ListView) pick.findViewById(R.id.notification_issued_class_listview);
		assertEquals("刘洋(爸爸)", App.text(App.row(list, 1), R.id.notification_issued_class_item_text));
		// Ticks only row 1, so just that parent is added to the recipients on top of the sender
		// and principals.
		App.row(list, 1).findViewById(R.id.notification_issued_class_item_layout).performClick();
		pick.findViewById(R.id.send_class_notification_text_layout).performClick();
		send(App.next(), "带水杯", "明天带水杯");
		App.waitFor(() -> "班级通知".equals(newest("Type")));
		// Compared as sets so recipient order does not matter. 114 is the id the first notice
		// after the reset is expected to get, which the refusal check below also relies on.
		assertEquals(new HashSet<Integer>(Arrays.asList(11, 2, 1)), new HashSet<Integer>(ids(114, "To")));
	}

	@Test
	public void permissionSevenSendsToAllParentsAndARefusalIsShown() {
		Backend.add("users", "{UserId:5,UserName:'13800000005',PassWord:'123456',NickName:'钱主任',Sex:'女',Role:'3',OrganizationId:1,Authorities:[7]}");
		Backend.add("users", "{UserId:6,UserName:'13800000006',PassWord:'123456',NickName:'郑主管',Sex:'男',Role:'3',OrganizationId:100,Authorities:[7]}");
		Activity garden = signInAndOpenFromGrid("13800000005", "发园内通知");
		// With permission 7 the entry screen finishes at once and starts the text screen directly,
		// skipping the class picker.
		assertEquals(true, garden.isFinishing());
		Activity text = App.nextStarted();
		assertEquals(SendNotificationActivity.class, text.getClass());
		// The recipient-count view stays hidden on this path.
		assertEquals(View.GONE, text.findViewById(R.id.send_class_notification_num).getVisibility());
		send(text, "停水通知", "周六停水");
		App.waitFor(() -> "园内通知".equals(newest("Type")));
		assertEquals(new HashSet<Integer>(Arrays.asList(10, 11)), new HashSet<Integer>(ids(114, "To")));

		// Resets only the app side, keeping the stored notice, so the second account sends against
		// the same backend.
		App.reset();
		signInAndOpenFromGrid("13800000006", "发园内通知");
		send(App.nextStarted(), "停水通知", "周六停水");
		// This account belongs to organisation 100, which has no receivers, so the send ends in a
		// dialog instead of a stored notice.
		App.waitFor(() -> "没有可以接收通知的人".equals(dialogText()));
		// Still 114: the refused send added no notice.
		assertEquals("114", newest("Id"));
	}

	@Test
	public void eachChannelLightsItsEntryAndItsNotificationOpensItsScreen() throws Exception {
		Activity main = App.signIn("13800000010", "123456");
		GridView grid = (GridView) main.findViewById(R.id.news_fragment_gridview);
		App.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 3);
		// A one-day menu in the shape the recipe notice carries; the breakfast value is passed as
		// an escaped string.
		JSONObject day = new JSONObject().put("day_", "星期一").put("zaoCan", "\\u7ca5").put("ImageList", "").put("Images", "");
		// Another account sends a recipe notice to all parents, so the signed-in user receives it
		// as an incoming push.
		sendAs("13800000001", new JSONObject().put("ToUserId", new org.json.JSONArray()).put("ObtainType", "allParent").put("FromName", "")
				.put("NoticeType", "今日食谱").put("PushContent", "今日食谱").put("Content", new JSONObject().put("星期一", day).toString()));
		App.waitFor(() -> red(grid, "本周食谱"));
		// The recipe push must light only the weekly menu cell, not the general notice cell.
		assertEquals(false, red(grid, "通知消息"));
		// Both pushes are read from notification id 1, so the later push replaces the earlier one
		// and each check sees the latest.
		assertEquals(WeekRecipeActivity.class.getName(), lastNotification(main));

		// Adds a push row straight to the backend for user 10, with the class id in Extra; the app
		// has to pick it up on its own.
		Backend.add("pushes", "{To:10,TargetId:'课程表',Content:'课程表',Extra:'{\"ClassId\":11}'}");
		App.waitFor(() -> red(grid, "课程表"));
		assertEquals(ClassScheduleActivity.class.getName(), lastNotification(main));
	}

	private static void send(Activity text, String title, String content) {
		((EditText) text.findViewById(R.id.send_class_notification_title)).setText(title);
		((EditText) text.findViewById(R.id.send_class_notification_context)).setText(content);
		text.findViewById(R.id.title_next_layout).performClick();
	}

	private static boolean red(GridView grid, String label) {
		// A cell counts as lit only when its red badge is VISIBLE; INVISIBLE and GONE both count
		// as not lit.
		return cell(grid, label).findViewById(R.id.news_fragment_gridview_item_btn_red).getVisibility() == View.VISIBLE;
	}

	private static String lastNotification(Activity main) {
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// Reads the notification posted under id 1, then the component of the intent saved in its
		// PendingIntent, which is the screen a tap would open.
		Notification shown = shadowOf(manager).getNotification(1);
		return shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName();
	}
}
