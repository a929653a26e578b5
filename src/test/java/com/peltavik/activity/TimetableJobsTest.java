/*
 * Drives the timetable screens through the UI: a parent viewing each child's class, a principal
 * switching class and loading past weeks, and a teacher editing and sending a week with a new
 * picture. The GridScreens helpers read day cells and popup labels. App.waitFor polls until the
 * asynchronous loads land. Resetting the backend before each test matters because the last test
 * counts the syllabus records, uploads and pushes made by its own send, and how long the history
 * list becomes.
 */
package com.peltavik.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.activity.ClassesSchedule.ClassScheduleActivity;
import com.peltavik.activity.ClassesSchedule.EditClassSchedule;
import com.peltavik.lib.db.util.RongYunNotificationInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static com.peltavik.App.signInAndOpenFromGrid;
import static com.peltavik.App.daysAgo;
import static com.peltavik.App.openFromGrid;
import static com.peltavik.activity.GridScreens.morning;
import static com.peltavik.activity.GridScreens.popupList;
import static com.peltavik.activity.GridScreens.labels;
import static com.peltavik.activity.GridScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A class's week, switching class, sending a week, and the past weeks. */
@RunWith(RobolectricTestRunner.class)
public class TimetableJobsTest {

	@Before
	public void setUp() {
		App.resetBackendAndApp();
	}

	@Test
	public void parentSeesTheWeekOfEachChildsClass() {
		Activity main = App.signIn("13800000010", "123456");
		// Stores an unread notification keyed by the entry's label; readType returning 0 after the
		// screen opens shows that opening the timetable clears it.
		RongYunNotificationInfo dot = new RongYunNotificationInfo();
		dot.sendId = "课程表";
		RongYunNotificationInfo.insert(dot);
		Activity week = openFromGrid(main, "课程表");
		assertEquals(0, RongYunNotificationInfo.readType("课程表"));
		App.waitFor(() -> morning(week, R.id.activity_class_schedule_monday).equals("儿歌"));
		// The afternoon text sits in a second view inside the same Monday day view.
		assertEquals("户外游戏", ((android.widget.TextView) week.findViewById(R.id.activity_class_schedule_monday)
				.findViewById(R.id.view_class_schedule_afternoon)).getText().toString());
		GridView pictures = (GridView) week.findViewById(R.id.activity_class_schedule_gridview);
		assertEquals(1, pictures.getAdapter().getCount());
		// For this parent both the past-weeks area and the title's edit action are hidden.
		assertEquals(View.GONE, week.findViewById(R.id.activity_class_schedule_history_layout).getVisibility());
		assertEquals(View.GONE, week.findViewById(R.id.title_next_layout).getVisibility());

		// Tapping the title opens a popup listing the classes to switch between.
		week.findViewById(R.id.title_text).performClick();
		assertEquals(Arrays.asList("大一班", "小一班"), labels(popupList(), 0));
		tap(popupList(), 1);
		App.waitFor(() -> morning(week, R.id.activity_class_schedule_monday).equals("律动操"));
		// After switching to the second class, the picture area is hidden for that class's week.
		assertEquals(View.GONE, week.findViewById(R.id.activity_class_schedule_img_layout).getVisibility());
	}

	@Test
	public void principalPicksAClassAndLoadsAPastWeek() {
		Activity week = signInAndOpenFromGrid("13800000001", "课程表");
		App.waitFor(() -> morning(week, R.id.activity_class_schedule_monday).equals("儿歌"));
		// Unlike the parent, the principal gets the edit action.
		assertEquals(View.VISIBLE, week.findViewById(R.id.title_next_layout).getVisibility());

		GridScreens.history(week);
		// Past weeks are labelled by their dates: one week ago first, then two weeks ago.
		assertEquals(Arrays.asList(daysAgo(7), daysAgo(14)), labels(popupList(), 0));
		// The current week's start date is kept so it can be compared after switching class.
		String thisWeek = App.text(week, R.id.activity_class_schedule_start);
		tap(popupList(), 0);
		App.waitFor(() -> morning(week, R.id.activity_class_schedule_monday).equals("故事"));

		week.findViewById(R.id.title_text).performClick();
		assertEquals(Arrays.asList("大一班", "小一班"), labels(popupList(), 0));

		GridView pictures = (GridView) week.findViewById(R.id.activity_class_schedule_gridview);
		App.row(pictures, 0).findViewById(R.id.gridview_class_schedule_item_image).performClick();
		// The picture viewer's title reads "1/1": the first of one picture.
		assertEquals("1/1", App.text(App.nextStarted(), R.id.title_text));

		// 小一班's current week comes under this week's dates, and the history lists 小一班's one past week
		week.findViewById(R.id.title_text).performClick();
		tap(popupList(), 1);
		App.waitFor(() -> morning(week, R.id.activity_class_schedule_monday).equals("律动操"));
		// Switching class keeps the same start date, so each class's current week lines up with
		// the same dates.
		assertEquals(thisWeek, App.text(week, R.id.activity_class_schedule_start));
		GridScreens.history(week);
		assertEquals(Arrays.asList(daysAgo(7)), labels(popupList(), 0));
	}

	@Test
	public void teacherSendsTheWeekWithAPicture() throws Exception {
		Activity main = App.signIn("13800000002", "123456");
		Activity week = openFromGrid(main, "课程表");
		App.waitFor(() -> morning(week, R.id.activity_class_schedule_monday).equals("儿歌"));
		// The edit action opens the edit screen, prefilled with the current week's texts.
		week.findViewById(R.id.title_next_layout).performClick();
		EditClassSchedule edit = (EditClassSchedule) App.nextStarted();
		EditText monday = (EditText) edit.findViewById(R.id.activity_edit_class_schedule_monday).findViewById(R.id.view_edit_class_schedule_moroming);
		assertEquals("儿歌", monday.getText().toString());
		monday.setText("新儿歌");

		GridView pictures = (GridView) edit.findViewById(R.id.activity_edit_class_schedule_gridview);
		// Before any addition there are two cells, and the one at position 1 opens the photo album
		// when tapped.
		assertEquals(2, pictures.getAdapter().getCount());
		App.row(pictures, 1).findViewById(R.id.gridview_edit_class_schedule_item_image).performClick();
		ShadowActivity.IntentForResult album = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(PhotoAlbumActivity.class.getName(), album.intent.getComponent().getClassName());
		// A 40 by 30 pixel JPEG is written to the app's files folder to act as the picked photo.
		File picture = App.writeJpeg(new File(edit.getFilesDir(), "week.jpg"), 40, 30);
		ArrayList<String> paths = new ArrayList<String>(Arrays.asList(picture.getPath()));
		// Answers the album request with result code 2 and a path list holding the one file; the
		// grid then grows from 2 cells to 3.
		shadowOf(edit).receiveResult(album.intent, 2, new Intent().putStringArrayListExtra("path_list", paths));
		assertEquals(3, pictures.getAdapter().getCount());

		edit.findViewById(R.id.title_next_layout).performClick();
		// Sending closes the edit screen, so waiting for it to finish means the upload and the
		// save have completed.
		App.waitFor(edit::isFinishing);
		JSONArray weeks = new JSONArray(Backend.dump("syllabuses"));
		// The newest syllabus record is the last one in the collection.
		JSONObject sent = weeks.getJSONObject(weeks.length() - 1);
		assertEquals(11, sent.getInt("ClassId"));
		assertEquals("新儿歌", sent.getString("MondayAM"));
		// ImageUrl joins the addresses with commas: first the picture the week already had, then
		// the uploaded one, which is matched by file name against the files collection.
		String[] urls = sent.getString("ImageUrl").split(",");
		assertEquals("http://img.school.example/syllabus_week.png", urls[0]);
		assertTrue(new JSONArray(Backend.dump("files")).toString().contains(urls[1].substring(urls[1].lastIndexOf('/') + 1)));
		JSONArray pushes = new JSONArray(Backend.dump("pushes"));
		// Sending pushes a timetable notice to two users, 10 and 11.
		assertEquals(2, pushes.length());
		for (int i = 0; i < pushes.length(); i++) {
			assertEquals("课程表", pushes.getJSONObject(i).getString("TargetId"));
			assertTrue(Arrays.asList(10, 11).contains(pushes.getJSONObject(i).getInt("To")));
		}

		Activity again = openFromGrid(main, "课程表");
		App.waitFor(() -> morning(again, R.id.activity_class_schedule_monday).equals("新儿歌"));
		assertEquals(2, ((GridView) again.findViewById(R.id.activity_class_schedule_gridview)).getAdapter().getCount());
		GridScreens.history(again);
		// After the send, three past weeks are listed; the first is the week the send replaced,
		// and its morning still holds the old text.
		assertEquals(3, popupList().getAdapter().getCount());
		tap(popupList(), 0);
		App.waitFor(() -> morning(again, R.id.activity_class_schedule_monday).equals("儿歌"));
	}
}
