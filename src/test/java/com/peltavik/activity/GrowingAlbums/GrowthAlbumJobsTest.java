/*
 * Robolectric tests that sign in by phone, open the growth album from the home tab and drive its
 * screens by clicking views and feeding activity results, then check both what the screens show
 * and the JSON that Backend.dump returns for the albums, posts, files and albumPages collections.
 * The open() helper carries the shared path of sign-in, home tab and album screen, and diary()
 * builds on it for the three diary tests. Work that finishes later is awaited by polling a
 * condition with App.waitFor, not by fixed delays.
 */
package com.peltavik.activity.GrowingAlbums;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.peltavik.App;
import com.peltavik.Backend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peltavik.activity.HomeCricle.HomeCriclePhotographActivity;
import com.peltavik.activity.MyWebViewActivity;
import com.peltavik.activity.R;
import com.peltavik.lib.db.util.RongYunNotificationInfo;
import com.peltavik.util.Tools;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import static com.peltavik.App.row;
import static com.peltavik.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A parent's growth album: the album, a diary entry, the electronic albums; who sees the entry. */
@RunWith(RobolectricTestRunner.class)
public class GrowthAlbumJobsTest {

	/**
	 * Runs before each test, so row counts and "last record of a collection" checks never see data
	 * left by an earlier test.
	 */
	@Before
	public void setUp() {
		App.resetBackendAndApp();
	}

	@Test
	public void parentLooksAfterTheAlbumOfEachChild() throws Exception {
		// This account's album is expected to list three entries, which the wait below depends on.
		Activity album = open("13800000010");
		ListView list = (ListView) album.findViewById(R.id.activity_growing_albums_listview);
		// Album rows load after the screen opens, so row 0 is only read once the adapter holds all
		// three.
		App.waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("陈小明", text(album, R.id.activity_growing_albums_name));
		// The age is shown as years and months; the pattern accepts any numbers, so the check does
		// not depend on today's date.
		assertTrue(text(album, R.id.activity_growing_albums_brithday).matches("\\d+岁\\d+个月"));

		View first = row(list, 0);
		// Tapping an entry's text opens a pop-up with an edit box; its OK button saves the new
		// text.
		first.findViewById(R.id.listview_growing_albums_item_textview).performClick();
		View pop = App.latestPopupContent();
		((EditText) pop.findViewById(R.id.pop_add_text_edit)).setText("学会系鞋带");
		pop.findViewById(R.id.pop_add_text_ok_btn).performClick();
		// startsWith is used because the row may show more after the entry text.
		App.waitFor(() -> ((TextView) row(list, 0).findViewById(R.id.listview_growing_albums_item_textview)).getText().toString().startsWith("学会系鞋带"));
		assertTrue(Backend.dump("albums").contains("\\\\u5b66\\\\u4f1a"));

		album.findViewById(R.id.activity_growing_albums_edit_brithday).performClick();
		// Confirming the birthday dialog untouched is expected to give a zero age, so the shown
		// text becomes 0 years 0 months.
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
		App.waitFor(() -> "0岁0个月".equals(text(album, R.id.activity_growing_albums_brithday)));

		GridView photos = (GridView) row(list, 0).findViewById(R.id.listview_growing_albums_item_gridview);
		// Counts photos by splitting on the ImgUrl key: the parts number one more than the
		// occurrences, e.g. 5 keys give 6 parts, so only the difference of one is compared.
		int before = Backend.dump("albums").split("ImgUrl").length;
		// A long press on a photo shows the yes/no bar, which must be visible before confirming;
		// the list then drops from three rows to two.
		row(photos, 0).performLongClick();
		assertEquals(View.VISIBLE, album.findViewById(R.id.activity_growing_albums_yes_or_no_layout).getVisibility());
		album.findViewById(R.id.activity_growing_albums_yes_btn).performClick();
		App.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(before - 1, Backend.dump("albums").split("ImgUrl").length);

		album.findViewById(R.id.activity_growing_albums_edit_name).performClick();
		View choose = App.latestPopupContent();
		ListView children = (ListView) choose.findViewById(R.id.select_student_dialog_listview);
		// Picks the second child in the selection pop-up; the name and the list both switch, and
		// that child has a single entry.
		row(children, 1).performClick();
		choose.findViewById(R.id.select_student_dialog_ok_btn).performClick();
		App.waitFor(() -> "陈小红".equals(text(album, R.id.activity_growing_albums_name)) && list.getAdapter().getCount() == 1);
	}

	@Test
	public void classAlbumPhotosAreAddedToTheChildsAlbum() throws Exception {
		RongYunNotificationInfo dot = new RongYunNotificationInfo();
		dot.sendId = "时光流影";
		Activity album = open("13800000011");
		// The marker is inserted after the album is open, so the zero read below shows that the
		// add-image tap clears it.
		RongYunNotificationInfo.insert(dot);
		album.findViewById(R.id.activity_growing_albums_add_img_btn).performClick();
		assertEquals(0, RongYunNotificationInfo.readType("时光流影"));
		Activity photos = App.next();
		assertTrue(photos instanceof HomeCriclePhotographActivity);
		// The pull-to-refresh widget wraps the real ListView, which holds the adapter.
		ListView days = ((PullToRefreshListView) photos.findViewById(R.id.activity_home_cricle_photograph_listview)).getRefreshableView();
		// Row 1 is the first one used as a day of photos, so the wait also needs its photo grid to
		// exist.
		App.waitFor(() -> days.getAdapter().getCount() > 1
				&& row(days, 1).findViewById(R.id.time_streaming_photograph_item_gridview_gallerygridview) != null);
		GridView day = (GridView) row(days, 1).findViewById(R.id.time_streaming_photograph_item_gridview_gallerygridview);
		View photo = row(day, 0);
		// The view made by the adapter has no parent; wrapping it in a FrameLayout gives it one
		// before the long press.
		new FrameLayout(photos).addView(photo);
		// The long press starts picking and the tap on the same cell picks it, so the button reads
		// OK with a count of one.
		photo.performLongClick();
		row(day, 0).performClick();
		assertEquals("确定（1）", ((TextView) photos.findViewById(R.id.activity_home_cricle_photograph_yes_btn)).getText().toString());
		photos.findViewById(R.id.activity_home_cricle_photograph_yes_btn).performClick();
		App.waitFor(photos::isFinishing);

		// The picked class photo is expected as the newest albums record, filed under student 103
		// with an image-host URL.
		JSONArray albums = new JSONArray(Backend.dump("albums"));
		JSONObject added = albums.getJSONObject(albums.length() - 1);
		assertEquals(103, added.getInt("StudentId"));
		assertTrue(added.getJSONArray("Images").getJSONObject(0).getString("ImgUrl").startsWith("http://img.school.example/"));
	}

	@Test
	public void diaryEntryWithAPhotoIsAdded() throws Exception {
		// Snapshot of the posts, so equality afterwards shows that an unticked diary entry makes
		// no class post.
		String posts = Backend.dump("posts");
		diary(false, true);
		assertEquals(posts, Backend.dump("posts"));
		JSONArray albums = new JSONArray(Backend.dump("albums"));
		String url = albums.getJSONObject(albums.length() - 1).getJSONArray("Images").getJSONObject(0).getString("ImgUrl");
		assertEquals(103, albums.getJSONObject(albums.length() - 1).getInt("StudentId"));
		// The file name is the URL's last path segment, e.g. the part after the final slash, and
		// it must appear among the stored files, showing the photo was uploaded.
		assertTrue(Backend.dump("files").contains(url.substring(url.lastIndexOf('/') + 1)));
	}

	@Test
	public void diaryEntryIsAlsoPostedToTheClassWhenTicked() throws Exception {
		diary(true, true);
		JSONArray posts = new JSONArray(Backend.dump("posts"));
		JSONObject post = posts.getJSONObject(posts.length() - 1);
		// The post content is stored unicode-escaped and is decoded before comparing.
		assertEquals("今天画了一棵树", Tools.decodeUnicode(post.getString("Content")));
		assertEquals(11, post.getInt("ClassId"));
		assertEquals(11, post.getInt("UserId"));
	}

	@Test
	public void diaryEntryWithoutAPhotoIsAdded() throws Exception {
		diary(false, false);
		JSONArray albums = new JSONArray(Backend.dump("albums"));
		// An entry saved without a photo still has an Images array, just an empty one.
		assertEquals(0, albums.getJSONObject(albums.length() - 1).getJSONArray("Images").length());
	}

	/** 刘爸爸 writes a diary entry with one photo or none, ticking 同时发布到班级家园圈 or not. */
	private static void diary(boolean post, boolean photo) throws Exception {
		// The same title_next_layout id opens the diary screen here and submits the entry on that
		// screen below.
		Activity album = open("13800000011");
		album.findViewById(R.id.title_next_layout).performClick();
		Activity diary = App.next();
		((CheckBox) diary.findViewById(R.id.activity_add_growing_albums_checkBox)).setChecked(post);
		((EditText) diary.findViewById(R.id.activity_add_growing_albums_edittext)).setText("今天画了一棵树");
		if (photo) {
			GridView grid = (GridView) diary.findViewById(R.id.activity_add_growing_albums_gridview);
			// Tapping the first grid cell starts the photo picker for a result; the test answers
			// it with one 40 by 40 JPEG path under the path_list extra.
			row(grid, 0).findViewById(R.id.photo_gridview_item_image).performClick();
			ShadowActivity shadow = shadowOf(diary);
			ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
			ArrayList<String> paths = new ArrayList<String>();
			paths.add(App.writeJpeg(new File(diary.getFilesDir(), "tree.jpg"), 40, 40).getPath());
			shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("path_list", paths));
		}
		diary.findViewById(R.id.title_next_layout).performClick();
		// The diary screen finishes once the entry is saved, which is what the test waits for.
		App.waitFor(diary::isFinishing);
	}

	@Test
	public void electronicAlbumIsMadeSavedAndEdited() throws Exception {
		Activity album = open("13800000010");
		// The album must have loaded its three entries before an electronic album is made.
		App.waitFor(() -> ((ListView) album.findViewById(R.id.activity_growing_albums_listview)).getAdapter().getCount() == 3);
		album.findViewById(R.id.activity_growing_albums_make_album).performClick();
		Activity page = App.nextStarted();
		assertTrue(page instanceof GrowingAlbumsWebViewActivity);
		// Saving on the web page screen finishes it, and only then is the saved album listed.
		page.findViewById(R.id.activity_growing_albums_webview_save_layout).performClick();
		App.waitFor(page::isFinishing);

		album.findViewById(R.id.activity_growing_albums_my_album).performClick();
		Activity mine = App.next();
		ListView saved = (ListView) mine.findViewById(R.id.activity_my_growing_albums_list);
		App.waitFor(() -> saved.getAdapter().getCount() == 1);
		// The saved album's cover URL is read from the first albumPages record.
		assertEquals("http://img.school.example/album2.png", new JSONArray(Backend.dump("albumPages")).getJSONObject(0).getString("CoverUrl"));
		row(saved, 0).findViewById(R.id.listview_my_growing_albums_item_edit_img).performClick();
		View pop = App.latestPopupContent();
		((EditText) pop.findViewById(R.id.pop_add_text_edit)).setText("宝贝三岁了");
		pop.findViewById(R.id.pop_add_text_ok_btn).performClick();
		App.waitFor(() -> "宝贝三岁了".equals(((TextView) row(saved, 0).findViewById(R.id.listview_my_growing_albums_item_des_text)).getText().toString()));

		// Tapping the cover starts an ACTION_GET_CONTENT pick; the result is a file URI to a
		// freshly written JPEG.
		row(saved, 0).findViewById(R.id.listview_my_growing_albums_item_cover_img).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(mine).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		shadowOf(mine).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(App.writeJpeg(new File(mine.getFilesDir(), "cover.jpg"), 40, 40))));
		// JSON escapes each slash as \/, so the uploaded URL is searched for in that form.
		App.waitFor(() -> Backend.dump("albumPages").contains("http:\\/\\/img.school.example\\/demo"));

		row(saved, 0).performClick();
		Intent open = shadowOf(mine).getNextStartedActivity();
		assertEquals(MyWebViewActivity.class.getName(), open.getComponent().getClassName());
		// Opening a saved album passes its page URL to the web view screen in the intent extras.
		assertTrue(open.getExtras().toString().contains("http://demo.school.example/album/101-"));
	}

	@Test
	public void entryShownOnlyToUsersWithChildren() {
		// The first account is expected to have a child and the second none, so only the first
		// sees the album row.
		assertEquals(View.VISIBLE, homeTab(App.signIn("13800000011", "123456")).getVisibility());
		assertEquals(View.GONE, homeTab(App.signIn("13800000002", "123456")).getVisibility());
	}

	private static Activity open(String phone) {
		// Every test here signs in with the same password; only the phone number picks the
		// account.
		homeTab(App.signIn(phone, "123456")).performClick();
		Activity album = App.nextStarted();
		assertTrue(album instanceof GrowingAlbumsActivity);
		return album;
	}

	/** The 家园 tab's growth-album row, after switching to the tab. */
	private static View homeTab(Activity main) {
		// The row lives in the tab's fragment, so the tab is opened before looking the view up.
		App.openTab(main, R.id.menu_home_layout);
		return main.findViewById(R.id.home_fragment_photo_layout);
	}
}
