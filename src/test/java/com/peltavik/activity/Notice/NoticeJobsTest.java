/*
 * Robolectric tests for notices. They cover a parent paging, filtering by month and marking
 * notices read, a class teacher composing an image-and-text notice, a principal sending a text
 * notice to a ticked class, and a push reaching the receiver's main screen. Beside driving
 * screens, the tests reach the backend over HttpURLConnection through post and get, and sign
 * requests as another user with signed. They read stored notices from Backend.dump through newest
 * and ids. newest treats Ids up to 113 as seed data, so 114 is the first notice a test sends.
 */
package com.peltavik.activity.Notice;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.activity.R;
import com.peltavik.lib.db.util.ContactsParentsInfo;
import com.peltavik.lib.db.util.RongYunNotificationInfo;
import com.peltavik.util.wheel.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static com.peltavik.App.signInAndOpenFromGrid;
import static com.peltavik.App.openFromGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notice jobs: read notices; send a class notice; send a kindergarten notice; pushes. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

	@Before
	public void setUp() {
		App.resetBackendAndApp();
	}

	@Test
	public void parentReadsNoticesByPageAndMonthAndMarksOneRead() throws Exception {
		Activity notices = signInAndOpenFromGrid("13800000011", "通知消息");
		PullToRefreshListView list = (PullToRefreshListView) notices.findViewById(R.id.garten_notice_listview);
		// The first page shows 10 notices. The pull-up is only tried after the initial refresh has
		// finished, and it adds 5 more, giving 15.
		App.waitFor(() -> rows(list) == 10);
		App.waitFor(() -> !list.isRefreshing());
		assertTrue(list.simulatePull(false));
		App.waitFor(() -> rows(list) == 15);

		// Position 1 is the first notice row. rows() counts the header out the same way, and the
		// month check below starts at 1 too.
		list.getRefreshableView().performItemClick(null, 1, 0);
		Activity detail = App.next();
		// A text notice shows its title with the web view hidden.
		assertEquals("元旦放假通知", ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
		assertEquals(View.GONE, detail.findViewById(R.id.garten_notice_detail_web).getVisibility());
		// Leaving asks for confirmation. Confirming records user 11 in notice 2's ReadBy and
		// closes the detail.
		detail.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		App.waitFor(() -> ids(2, "ReadBy").contains(11));
		assertTrue(detail.isFinishing());
		// Position 3 is a page notice: the data view is hidden, the web view loads its page, and
		// the read button marks notice 113.
		list.getRefreshableView().performItemClick(null, 3, 0);
		Activity page = App.next();
		assertEquals(View.GONE, page.findViewById(R.id.notice_detail_data).getVisibility());
		assertEquals("http://img.school.example/notice3.html", shadowOf((WebView) page.findViewById(R.id.garten_notice_detail_web)).getLastLoadedUrl());
		page.findViewById(R.id.garten_notice_read_button).performClick();
		assertEquals("已阅读", ((Button) page.findViewById(R.id.garten_notice_read_button)).getText().toString());
		App.waitFor(() -> ids(113, "ReadBy").contains(11));

		String lastMonth = month(-1);
		// The first tap is waited on until semester months are stored locally. The second opens
		// the month wheel.
		notices.findViewById(R.id.title_next_layout).performClick();
		App.waitFor(() -> com.peltavik.lib.db.util.SemesterMonthInfo.read() != null);
		notices.findViewById(R.id.title_next_layout).performClick();
		View pop = App.latestPopupContent();
		((WheelView) pop.findViewById(R.id.choose_month_wheel)).setCurrentItem(1);
		pop.findViewById(R.id.choose_month_ok_btn).performClick();
		int inMonth = 0;
		JSONArray all = new JSONArray(Backend.dump("notices"));
		for (int i = 0; i < all.length(); i++) {
			JSONObject notice = all.getJSONObject(i);
			// Counts stored notices addressed to 11 and sent in that month. \b keeps 110 or 211 in
			// the To list from matching.
			if (notice.getJSONArray("To").toString().matches(".*\\b11\\b.*") && notice.getString("SendTime").startsWith(lastMonth)) {
				inMonth++;
			}
		}
		// One page holds at most 10. For example, 12 notices in the month give 10 rows.
		int expected = Math.min(10, inMonth);
		App.waitFor(() -> rows(list) == expected);
		for (int i = 1; i <= expected; i++) {
			assertTrue(((TextView) list.getRefreshableView().getAdapter().getView(i, null, list.getRefreshableView())
					.findViewById(R.id.garten_notice_listview_item_time)).getText().toString().startsWith(lastMonth));
		}
	}

	@Test
	public void classTeacherSendsImageAndTextNoticeToTheClass() throws Exception {
		Activity main = App.signIn("13800000002", "123456");
		// Waits for the class's parents to be stored, so the pick screen has people to select.
		App.waitFor(() -> !ContactsParentsInfo.readContent().isEmpty());
		Activity pick = openFromGrid(main, "发班级通知");
		pick.findViewById(R.id.title_next_layout).performClick();
		// Selecting all through the title button picks both parents.
		assertEquals("已选择2人", ((TextView) pick.findViewById(R.id.title_text)).getText().toString());
		pick.findViewById(R.id.send_class_notification_img_layout).performClick();
		Activity editor = App.next();
		editor.findViewById(R.id.tv_custom_edit_insert_content).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_dialog_editor_content)).setText("孩子们做了纸灯笼");
		dialog.findViewById(R.id.tv_dialog_editor_ok).performClick();
		editor.findViewById(R.id.tv_custom_edit_insert_img).performClick();
		ShadowActivity.IntentForResult album = shadowOf(editor).getNextStartedActivityForResult();
		shadowOf(editor).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(App.writeJpeg(new File(editor.getFilesDir(), "picked.jpg"), 40, 30))));
		// Waits until the editor holds a non-empty qiNiuToken, which comes after the picked 40×30
		// JPEG.
		App.waitFor(() -> !((SendNoticeImgAndTextActivity) editor).qiNiuToken.isEmpty());
		// a refusal keeps the editor open with the server's message; sending again goes through
		Backend.set("users", 2, "TeacherClassId", "0");
		editor.findViewById(R.id.title_next_layout).performClick();
		App.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_textview) != null);
		assertEquals("没有发班级通知的权限", App.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_content_textview));
		assertFalse(editor.isFinishing());
		Backend.set("users", 2, "TeacherClassId", "11");
		editor.findViewById(R.id.title_next_layout).performClick();

		// Content becomes a link to a generated .html page. The recipients are compared as a set
		// because their stored order is not fixed.
		App.waitFor(() -> String.valueOf(newest("Content")).endsWith(".html"));
		assertEquals("图文通知", newest("Title"));
		assertEquals(new HashSet<Integer>(Arrays.asList(10, 11, 2, 1)), new HashSet<Integer>(ids(114, "To")));
		// The fetched page holds the typed text and an image hosted on the demo image server.
		String page = new String(get(newest("Content")), "UTF-8");
		assertTrue(page.contains("孩子们做了纸灯笼"));
		assertTrue(page.matches("(?s).*<img src=\"http://img.school.example/demo[^\"]+\\.jpg\".*"));
		App.waitFor(editor::isFinishing);
	}

	@Test
	public void principalSendsTextNoticeToTickedClass() throws Exception {
		Activity pick = signInAndOpenFromGrid("13800000001", "发园内通知");
		ListView list = (ListView) pick.findViewById(R.id.send_graden_notifion_listview);
		App.waitFor(() -> list.getAdapter().getCount() > 0);
		// Row 0 is the staff entry and row 1 the first class. Ticking the class selects its two
		// parents.
		assertEquals("园内老师", App.text(App.row(list, 0), R.id.send_garden_notification_item_class_textview));
		assertEquals("大一班", App.text(App.row(list, 1), R.id.send_garden_notification_item_class_textview));
		App.row(list, 1).findViewById(R.id.send_garden_notification_item_class_layout_three).performClick();
		assertEquals("已选中2人", ((TextView) pick.findViewById(R.id.title_text)).getText().toString());
		pick.findViewById(R.id.send_garden_notification_text_layout).performClick();
		Activity text = App.next();
		((EditText) text.findViewById(R.id.send_class_notification_title)).setText("下周体检");
		((EditText) text.findViewById(R.id.send_class_notification_context)).setText("请穿宽松衣服");
		text.findViewById(R.id.title_next_layout).performClick();

		App.waitFor(() -> "园内通知".equals(newest("Type")));
		// The title is stored unicode-escaped, so it is compared with the escaped form of 下周体检.
		assertEquals("\\u4e0b\\u5468\\u4f53\\u68c0", newest("Title"));
		assertEquals(new HashSet<Integer>(Arrays.asList(10, 11, 1)), new HashSet<Integer>(ids(114, "To")));
		App.waitFor(() -> "发送成功".equals(dialogText()));
	}

	@Test
	public void sentNoticeIsPushedToItsReceiver() throws Exception {
		Activity main = App.signIn("13800000011", "123456");
		GridView grid = (GridView) main.findViewById(R.id.news_fragment_gridview);
		// Waits for the notice entry on the grid so its red dot can be checked once the push
		// arrives.
		App.waitFor(() -> App.gridEntryPosition(grid, "通知消息") >= 0);
		sendAs("13800000002", new JSONObject().put("ToUserId", new JSONArray("[11,2,1]")).put("ClassId", 11)
				.put("Title", "明早升旗").put("Content", "七点半到园").put("PushContent", "").put("NoticeType", "班级通知"));

		App.waitFor(() -> main.findViewById(R.id.menu_news_btn_red).getVisibility() == View.VISIBLE);
		// Only the notice entry gets a red dot. The recipe entry stays clear.
		assertEquals(View.VISIBLE, cell(grid, "通知消息").findViewById(R.id.news_fragment_gridview_item_btn_red).getVisibility());
		assertEquals(View.GONE, cell(grid, "本周食谱").findViewById(R.id.news_fragment_gridview_item_btn_red).getVisibility());
		Notification shown = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		// The system notification opens NoticeActivity, and the backend records 11 as having
		// received the notice.
		assertEquals(NoticeActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		App.waitFor(() -> ids(114, "Received").contains(11));

		openFromGrid(main, "通知消息");
		// Opening the notices clears the stored unread count of type 通知 to 0.
		assertEquals(0, RongYunNotificationInfo.readType("通知"));
	}

	// ---- helpers ----

	/** Signs in as another user straight at the backend and signs the request body as that user. */
	public static JSONObject signed(String phone, JSONObject body) throws Exception {
		// Logs in through the API to get that user's UserId and Sgin.
		JSONObject login = post("https://api.school-service.example/Api/User/Login", new JSONObject().put("UserName", phone).put("PassWord", "123456"));
		String time = String.valueOf(System.currentTimeMillis());
		// MD5 of phone + Sgin + time, as 32 hex digits. BigInteger drops leading zeros, so %032x
		// pads them back: a digest starting with byte 0x0a would otherwise print 31 digits.
		String sign = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5")
				.digest((phone + login.getString("Sgin") + time).getBytes("UTF-8"))));
		// JSONObject.put returns the same object, so the caller's body is filled in place and
		// returned.
		return body.put("UserID", login.getInt("UserId")).put("Sgin", sign).put("TimeStamp", time);
	}

	/** Sends a notice as another user. */
	public static void sendAs(String phone, JSONObject notice) throws Exception {
		// Relies on signed having put UserID into notice itself, which supplies FromUserId.
		signed(phone, notice).put("FromUserId", notice.get("UserID").toString()).put("ObjectName", "RC:TxtMsg");
		assertEquals(200, post("http://demo.school.example/Api/User/SendNotice", notice).getInt("Code"));
	}

	/**
	 * setDoOutput makes HttpURLConnection send a POST. The whole response is read as UTF-8 and
	 * parsed as one JSON object.
	 */
	public static JSONObject post(String url, JSONObject body) throws Exception {
		java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
		java.io.InputStream in = connection.getInputStream();
		JSONObject answer = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		in.close();
		return answer;
	}

	/** The main screen's grid entry with this label, as the grid draws it. */
	public static View cell(GridView grid, String label) {
		// Draws the cell at the position App.gridEntryPosition finds for the label.
		return App.row(grid, App.gridEntryPosition(grid, label));
	}

	/** The message of the dialog shown last, or null while it is no message dialog. */
	public static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Null when no dialog exists, it is no longer showing, or it has no content text view.
		TextView text = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.dialog_content_textview);
		return text == null ? null : text.getText().toString();
	}

	/** A field of the newest stored notice, or null while there is none but the seed's. */
	public static String newest(String field) {
		try {
			JSONArray all = new JSONArray(Backend.dump("notices"));
			// The last element of the dump is taken as the newest. An empty dump makes
			// getJSONObject throw, which is rethrown unchecked so App.waitFor lambdas can call
			// this.
			JSONObject last = all.getJSONObject(all.length() - 1);
			return last.getInt("Id") > 113 ? last.optString(field) : null;
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static byte[] get(String url) throws Exception {
		// Reads the whole response body into memory.
		java.io.InputStream in = new URL(url).openStream();
		byte[] bytes = in.readAllBytes();
		in.close();
		return bytes;
	}

	public static int rows(PullToRefreshListView list) {
		ListView view = list.getRefreshableView();
		// Header and footer views sit in the adapter, so they are subtracted to count notice rows
		// only.
		return view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
	}

	/** The ids in one of a stored notice's lists ("To", "ReadBy", "Received"). */
	public static java.util.List<Integer> ids(int noticeId, String list) {
		java.util.List<Integer> found = new java.util.ArrayList<Integer>();
		try {
			JSONArray all = new JSONArray(Backend.dump("notices"));
			for (int i = 0; i < all.length(); i++) {
				// Only the notice with that Id contributes. A missing list gives no ids rather
				// than an error.
				JSONArray ids = all.getJSONObject(i).getInt("Id") == noticeId ? all.getJSONObject(i).optJSONArray(list) : null;
				for (int j = 0; ids != null && j < ids.length(); j++) {
					found.add(ids.getInt(j));
				}
			}
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
		return found;
	}

	public static String month(int offset) {
		Calendar month = Calendar.getInstance();
		// Calendar.add carries into the year, so -1 from January gives December of the year
		// before, formatted as yyyy-MM.
		month.add(Calendar.MONTH, offset);
		return new SimpleDateFormat("yyyy-MM").format(month.getTime());
	}
}
