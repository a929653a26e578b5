/*
 * Robolectric tests of the home-circle feed and its side screens: paging and notification dots,
 * posting photos and a video, likes, comments and replies with their pushes, one person's posts by
 * month, the cover picture, video playback and the class album. Each test resets the backend and
 * app, signs in by phone and enters the feed through open(). Screens started for a result are
 * built with Robolectric from the captured intent, and their result is handed back with
 * receiveResult. Checks read the feed through feed, rows, row and count and the backend's JSON
 * through last, newest and cover, with App.waitFor polling until background work lands.
 */
package com.peltavik.activity.HomeCricle;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.VideoView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.activity.ImageToBigActivity;
import com.peltavik.activity.PhotoAlbumActivity;
import com.peltavik.activity.R;
import com.peltavik.lib.db.util.SendHomeCricleInfo;
import com.peltavik.util.Constants;
import com.peltavik.util.EventBusMap;
import com.peltavik.util.SecurityHelper;
import com.peltavik.util.Tools;
import com.peltavik.util.wheel.WheelView;
import com.peltavik.http.util.HomeCricleGreatHttp;
import com.peltavik.http.util.SendHomeCommentHttp;
import com.peltavik.lib.db.util.HomeCricleReviewNotificationInfo;
import com.peltavik.lib.db.util.RongYunNotificationInfo;
import com.peltavik.lib.db.util.UserInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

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
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;

import java.util.ArrayList;
import java.util.List;

import static com.peltavik.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home-circle jobs (51-58), each started from the 家园 tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeCircleJobsTest {

	/**
	 * Runs before each test, so ids such as the next post or comment id and the push counts start
	 * from the same seeded data every time.
	 */
	@Before
	public void setUp() {
		App.resetBackendAndApp();
	}

	@Test
	public void feedPagesAndClearsTheDots() throws Exception {
		// The marker is stored before sign-in, so the home tab's red dot is already visible on the
		// main screen.
		RongYunNotificationInfo dot = new RongYunNotificationInfo();
		dot.sendId = "家园圈";
		RongYunNotificationInfo.insert(dot);
		// Adds 15 posts by user 2 in class 11, timed from 08:10 to 08:24 on one day (i = 0 gives
		// minute 10, i = 14 gives minute 24).
		for (int i = 0; i < 15; i++) {
			Backend.add("posts", new JSONObject().put("Id", 100 + i).put("UserId", 2).put("ClassId", 11).put("OrganizationId", 1)
					.put("Content", "旧动态" + i).put("Images", new JSONArray()).put("Time", "2020-01-01 08:" + (10 + i) + ":00").toString());
		}
		Activity main = App.signIn("13800000010", "123456");
		assertEquals(View.VISIBLE, main.findViewById(R.id.menu_home_btn_red).getVisibility());
		Activity circle = open(main);
		// The first page is expected to hold 20 rows, and opening the feed sets the marker's read
		// type to 0.
		App.waitFor(() -> count(circle) == 20);
		assertEquals("王园长", rows(circle).get(0));
		assertEquals("李老师", rows(circle).get(1));
		assertEquals(0, RongYunNotificationInfo.readType("家园圈"));

		((PullToRefreshListView) circle.findViewById(R.id.home_cricle_activity_pull_refresh_list)).simulatePull(false);
		// Pulling up loads the next page, which adds three rows to the 20.
		App.waitFor(() -> count(circle) == 23);
		// a pin or a sent post reloads the feed from its first page
		((HomeCricleActivity) circle).onEventMainThread(new EventBusMap("upDataHomeCricle"));
		// The event makes the feed start again from its first page, so the count falls back to 20.
		App.waitFor(() -> count(circle) == 20 && rows(circle).get(0).equals("王园长"));
		circle.finish();
		// Finishing the feed does not by itself resume the main screen here, so onResume is called
		// directly to refresh its dots.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		assertEquals(View.GONE, main.findViewById(R.id.menu_home_btn_red).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.home_fragment_home_red).getVisibility());
		// A post by another account is sent straight to the API; the main screen's dot turning on
		// again shows that the new post reaches it without any user action.
		com.peltavik.activity.Notice.NoticeJobsTest.post("http://demo.school.example/api/User/AddHomeCircle",
				com.peltavik.activity.Notice.NoticeJobsTest.signed("13800000002", new JSONObject().put("ClassId", "11").put("Context", "明天穿运动服")));
		App.waitFor(() -> main.findViewById(R.id.menu_home_btn_red).getVisibility() == View.VISIBLE);
	}


	/**
	 * NATIVE graphics mode makes Robolectric really decode and draw the JPEGs the photo screens
	 * load.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void principalPostsPinnedPhotosSyncedToTheMachine() throws Exception {
		Activity main = App.signIn("13800000001", "123456");
		// Three 40 by 30 JPEGs serve as the gallery's pictures.
		List<String> pictures = Arrays.asList(App.writeJpeg(new File(main.getFilesDir(), "a.jpg"), 40, 30).getAbsolutePath(),
				App.writeJpeg(new File(main.getFilesDir(), "b.jpg"), 40, 30).getAbsolutePath(), App.writeJpeg(new File(main.getFilesDir(), "c.jpg"), 40, 30).getAbsolutePath());
		// Mounted external storage and the Gallery provider let the photo album's MediaStore query
		// return exactly these three paths.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery(pictures));
		Activity circle = open(main);
		circle.findViewById(R.id.title_next_layout).performClick();
		App.latestPopupContent().findViewById(R.id.release_homecricle_pop_photo_layout).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(circle).getNextStartedActivityForResult();
		Activity album = Robolectric.buildActivity(PhotoAlbumActivity.class, pick.intent).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.id_gridView);
		// The grid shows four cells for three pictures, so the pictures are at positions 1 to 3
		// and cell 0 is skipped.
		App.waitFor(() -> grid.getAdapter().getCount() == 4);
		for (int i = 1; i <= 3; i++) {
			App.row(grid, i).findViewById(R.id.id_item_image).performClick();
		}
		album.findViewById(R.id.title_next_layout).performClick();
		// The album's own result code and intent are handed back to the feed, which then starts
		// the post screen for a result.
		shadowOf(circle).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

		Activity post = Robolectric.buildActivity(PostPhotoActivity.class, shadowOf(circle).getNextStartedActivityForResult().intent).setup().get();
		GridView photos = (GridView) post.findViewById(R.id.activity_post_photo_gridview);
		// The post grid also shows one cell beyond the pictures, hence the minus one.
		assertEquals(3, photos.getAdapter().getCount() - 1);
		// Tapping the first picture opens the large view for a result; deleting there and pressing
		// back must leave two pictures.
		photos.performItemClick(App.row(photos, 0), 0, 0);
		ShadowActivity.IntentForResult large = shadowOf(post).getNextStartedActivityForResult();
		// A copy of the list, as a real device parcels it between the screens.
		Activity big = Robolectric.buildActivity(ImageToBigActivity.class, new Intent(large.intent).putStringArrayListExtra("path", new ArrayList<>(large.intent.getStringArrayListExtra("path")))).setup().get();
		big.findViewById(R.id.title_next_layout).performClick();
		App.latestPopupContent().findViewById(R.id.popwindow_del_img_del_btn).performClick();
		big.onBackPressed();
		shadowOf(post).receiveResult(large.intent, shadowOf(big).getResultCode(), shadowOf(big).getResultIntent());
		assertEquals(2, photos.getAdapter().getCount() - 1);
		((EditText) post.findViewById(R.id.post_edittext)).setText("园所开放日");
		// Pins the post, turns on syncing to the attendance machine, and sets an end date;
		// DatePicker months start at 0, so 0 is January.
		post.findViewById(R.id.activity_post_photo_top_layout).performClick();
		post.findViewById(R.id.activity_post_photo_kqj_layout).performClick();
		post.findViewById(R.id.activity_post_photo_kqj_time_layout).performClick();
		post.findViewById(R.id.activity_post_photo_kqj_set_end_time).performClick();
		((DatePicker) App.latestPopupContent().findViewById(R.id.datepicker)).updateDate(2030, 0, 31);
		App.latestPopupContent().findViewById(R.id.select_time_dialog_btn).performClick();
		post.findViewById(R.id.title_next_layout).performClick();

		// The new post is recognised by an id above 13, and newest() is re-read since it is built
		// fresh from the dump.
		App.waitFor(() -> newest().optInt("Id") > 13);
		JSONObject made = newest();
		assertEquals(2, made.getJSONArray("Images").length());
		assertEquals(-1, made.getInt("ClassId"));
		assertEquals(1, made.getInt("IsTop"));
		assertEquals(1, made.getInt("SyncAttendMachine"));
		assertEquals("2030-01-31", made.getString("EndTime"));
		// The content is stored unicode-escaped and decoded before comparing.
		assertEquals("园所开放日", Tools.decodeUnicode(made.getString("Content")));
		// The uploaded image URL must be served with status 200, so the file really reached the
		// image host.
		HttpURLConnection image = (HttpURLConnection) new URL(made.getJSONArray("Images").getString(0)).openConnection();
		assertEquals(200, image.getResponseCode());
		// After posting, the feed must reload with the principal's post first, and
		// SendHomeCricleInfo must read back empty.
		App.waitFor(() -> count(circle) > 0 && rows(circle).get(0).equals("王园长") && SendHomeCricleInfo.read().isEmpty());
	}

	@Test
	public void teacherPostsARecordedVideo() throws Exception {
		Activity main = App.signIn("13800000003", "123456");
		File clip = new File(main.getFilesDir(), "rec.mp4");
		// The clip is eight bytes long, which lets the served length be compared exactly below.
		Files.write(clip.toPath(), new byte[] { 0, 0, 0, 8, 'f', 'r', 'e', 'e' });
		Activity circle = open(main);
		circle.findViewById(R.id.title_next_layout).performClick();
		App.latestPopupContent().findViewById(R.id.release_homecricle_pop_video_layout).performClick();
		ShadowActivity.IntentForResult record = shadowOf(circle).getNextStartedActivityForResult();
		assertEquals(MediaRecorderActivity.class.getName(), record.intent.getComponent().getClassName());
		// The recorder's reply is faked with result code 3 and the path and time extras the feed
		// reads.
		shadowOf(circle).receiveResult(record.intent, 3, new Intent().putExtra("path", clip.getPath()).putExtra("time", "6"));
		Activity post = Robolectric.buildActivity(PostVideoActivity.class, shadowOf(circle).getNextStartedActivityForResult().intent).setup().get();
		((EditText) post.findViewById(R.id.post_edittext)).setText("户外游戏");
		post.findViewById(R.id.title_next_layout).performClick();
		// The video post is expected to get id 14, in class 12, and its Video URL must serve all
		// eight bytes.
		App.waitFor(() -> newest().optInt("Id") == 14);
		assertEquals(12, newest().getInt("ClassId"));
		HttpURLConnection video = (HttpURLConnection) new URL(newest().getString("Video")).openConnection();
		assertEquals(200, video.getResponseCode());
		assertEquals(8, video.getContentLength());
	}

	@Test
	public void parentLikesCommentsRepliesAndShares() throws Exception {
		Activity circle = open(App.signIn("13800000010", "123456"));
		App.waitFor(() -> count(circle) >= 8);
		// Row 1 lists the names of those who liked it, in the order the backend gives.
		assertEquals("陈妈妈,刘爸爸,王园长", text(row(circle, 1), R.id.home_list_item_great));
		row(circle, 1).performClick();
		Activity detail = App.nextStarted();
		ListView comments = (ListView) detail.findViewById(R.id.send_review_listview);
		App.waitFor(() -> comments.getAdapter().getCount() == 2);
		assertEquals("陈妈妈,刘爸爸,王园长", text(detail, R.id.activity_home_cricle_detail_great));

		// The first tap takes back this user's like and the second adds it again, now at the end
		// of the list.
		detail.findViewById(R.id.activity_home_cricle_detail_great_icon).performClick();
		App.waitFor(() -> text(detail, R.id.activity_home_cricle_detail_great).equals("刘爸爸,王园长"));
		detail.findViewById(R.id.activity_home_cricle_detail_great_icon).performClick();
		App.waitFor(() -> text(detail, R.id.activity_home_cricle_detail_great).equals("刘爸爸,王园长,陈妈妈"));

		detail.findViewById(R.id.activity_home_cricle_detail_review_icon).performClick();
		((EditText) App.latestPopupContent().findViewById(R.id.send_review_popup_dialog_edit)).setText("飞机飞得真远");
		App.latestPopupContent().findViewById(R.id.send_review_popup_dialog_sendBtn).performClick();
		App.waitFor(() -> comments.getAdapter().getCount() == 3);
		// Tapping comment 1 opens the input already prefixed with a reply to that comment's
		// author.
		App.row(comments, 1).performClick();
		EditText reply = (EditText) App.latestPopupContent().findViewById(R.id.send_review_popup_dialog_edit);
		assertTrue(reply.getText().toString().startsWith("回复:@李老师 "));
		reply.append("明天见");
		App.latestPopupContent().findViewById(R.id.send_review_popup_dialog_sendBtn).performClick();
		App.waitFor(() -> comments.getAdapter().getCount() == 4);
		// The reply's SuperiorId and ReplyUserId point at the tapped comment and its author, and
		// RootCommentId at the top comment.
		JSONObject answer = last("comments");
		assertEquals(2, answer.getInt("SuperiorId"));
		assertEquals(1, answer.getInt("RootCommentId"));
		assertEquals(2, answer.getInt("ReplyUserId"));

		// A long press on this user's own reply, confirmed in the dialog, deletes it; the post's
		// delete button stays hidden for this user.
		App.row(comments, 3).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		App.waitFor(() -> comments.getAdapter().getCount() == 3);
		assertEquals(View.GONE, detail.findViewById(R.id.activity_home_cricle_detail_del_btn).getVisibility());

		detail.findViewById(R.id.title_next_layout).performClick();
		// Sharing starts a chooser whose wrapped intent carries a link ending in the post's share
		// path with id 1.
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).endsWith("/Glance/ShareHoleCircle/1"));

		// Like, comment and reply each pushed to user 2; the payload inside Extra's cont is
		// decrypted with SecurityHelper.Dec, and only the first push, the like, has IsSupport
		// true.
		JSONArray pushes = new JSONArray(Backend.dump("pushes"));
		assertEquals(3, pushes.length());
		for (int i = 0; i < pushes.length(); i++) {
			JSONObject push = pushes.getJSONObject(i);
			assertEquals(2, push.getInt("To"));
			assertEquals("家园圈", push.getString("TargetId"));
			JSONObject extra = new JSONObject(push.getString("Extra"));
			assertEquals("家园圈评论", extra.getString("title"));
			JSONObject payload = new JSONObject(SecurityHelper.Dec(extra.getString("cont")));
			assertEquals("陈妈妈", payload.getString("NickName"));
			assertEquals(i == 0, payload.getBoolean("IsSupport"));
		}
	}

	@Test
	public void teacherSeesWhatWasPushedToHerAndAnswersFromIt() throws Exception {
		App.signIn("13800000010", "123456");
		SendHomeCommentHttp.ISendHomeCommentHttpListener none = new SendHomeCommentHttp.ISendHomeCommentHttpListener() {
			public void sendHomeCommentSuccess(String result) {
			}

			public void sendHomeCommentFail(String result) {
			}
		};
		// The comment and its reply are sent in order through the HTTP helper itself, the reply
		// only once the comment has succeeded.
		SendHomeCommentHttp.sendComment("1", Tools.utf8ToUnicode("折得真好"), 0, 0, new SendHomeCommentHttp.ISendHomeCommentHttpListener() {
			public void sendHomeCommentSuccess(String result) {
				// then a reply to 李老师's comment 2 on the same post: comment 10
				SendHomeCommentHttp.sendComment("1", Tools.utf8ToUnicode("不客气"), 2, 1, none);
			}

			public void sendHomeCommentFail(String result) {
			}
		});
		// Post 6 is liked, then liked again once the first call answers, each call starting only
		// after the one before.
		HomeCricleGreatHttp.sendTalkAboutGreat("6", code -> HomeCricleGreatHttp.sendTalkAboutGreat("6", again -> { }));
		// Splitting on "To":2 gives one part more than the pushes to user 2, so 4 parts means
		// three pushes.
		App.waitFor(() -> Backend.dump("pushes").split("\"To\":2").length == 4);
		Activity main = App.signIn("13800000002", "123456");
		JSONArray pushes = new JSONArray(Backend.dump("pushes"));
		for (int i = 0; i < pushes.length(); i++) {
			// Each stored push is turned into a text message and passed to the RongIM receive
			// listener, as if it had arrived on the device.
			Message message = new Message();
			message.setTargetId(pushes.getJSONObject(i).getString("TargetId"));
			TextMessage content = TextMessage.obtain(pushes.getJSONObject(i).getString("Content"));
			content.setExtra(pushes.getJSONObject(i).getString("Extra"));
			message.setContent(content);
			RongIMClient.getOnReceiveMessageListener().onReceived(message, 0);
		}
		Activity circle = open(main);
		// The feed's badge counts the three received notifications.
		assertEquals("3", text(circle, R.id.home_review_text));
		circle.findViewById(R.id.home_fragment_title_about_me_layout).performClick();
		Activity about = App.nextStarted();
		ListView list = (ListView) about.findViewById(R.id.review_message_listview);
		assertEquals(3, list.getAdapter().getCount());
		// Opening the list of notifications resets the stored unread count to 0.
		assertEquals(0, HomeCricleReviewNotificationInfo.read());
		// Answering the comment's and the reply's notification replies to that comment itself.
		String[] notified = {"折得真好", "不客气"};
		for (int n = 0; n < notified.length; n++) {
			int position = 0;
			// Rows are found by their text, since their order is not fixed; the loop assumes both
			// texts are listed.
			while (!text(App.row(list, position), R.id.review_message_listview_item_comment).equals(notified[n])) {
				position++;
			}
			View row = App.row(list, position);
			assertEquals("陈妈妈", text(row, R.id.review_message_listview_item_nikename));
			list.performItemClick(row, position, position);
			Activity detail = App.nextStarted();
			// Settling lets the detail screen open its reply pop-up before it is read.
			App.settle(1000);
			assertTrue(((EditText) App.latestPopupContent().findViewById(R.id.send_review_popup_dialog_edit)).getText().toString().startsWith("回复:@陈妈妈"));
			((EditText) App.latestPopupContent().findViewById(R.id.send_review_popup_dialog_edit)).append("谢谢");
			App.latestPopupContent().findViewById(R.id.send_review_popup_dialog_sendBtn).performClick();
			// The two answers get ids 11 and 12 and answer comments 9 and 10, so the answer
			// targets the notified comment itself.
			int id = 11 + n;
			App.waitFor(() -> last("comments").optInt("Id") == id);
			assertEquals(9 + n, last("comments").getInt("SuperiorId"));
			assertEquals(10, last("comments").getInt("ReplyUserId"));
			detail.finish();
		}
	}

	@Test
	public void onePersonsPostsByMonth() throws Exception {
		Activity circle = open(App.signIn("13800000010", "123456"));
		App.waitFor(() -> count(circle) >= 8);
		// Tapping an author's picture opens that person's posts, titled with the author's name.
		row(circle, 1).findViewById(R.id.home_list_item_head_icon).performClick();
		Activity history = App.nextStarted();
		assertEquals("李老师", text(history, R.id.title_text));
		ListView list = ((PullToRefreshListView) history.findViewById(R.id.home_talk_about_detail_listview)).getRefreshableView();
		// The list holds two posts by this author, the first being the paper-plane post.
		App.waitFor(() -> App.wrappedAdapter(list).getCount() == 2);
		assertEquals("今天大一班的小朋友们学会了折纸飞机", text(App.wrappedAdapter(list).getView(0, null, list), R.id.home_talk_about_listview_item_context));

		history.findViewById(R.id.title_next_layout).performClick();
		Calendar then = Calendar.getInstance();
		then.add(Calendar.DAY_OF_MONTH, -40);
		Calendar now = Calendar.getInstance();
		// Months from 40 days ago to now, e.g. month 2 now and month 0 then in the same year give
		// 2, while month 0 now and month 11 of the year before give 12 + 0 - 11 = 1.
		int back = (now.get(Calendar.YEAR) - then.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - then.get(Calendar.MONTH);
		((WheelView) App.latestPopupContent().findViewById(R.id.choose_month_wheel)).setCurrentItem(back);
		App.latestPopupContent().findViewById(R.id.choose_month_ok_btn).performClick();
		App.waitFor(() -> App.wrappedAdapter(list).getCount() == 1);
		assertEquals("大一班春游", text(App.wrappedAdapter(list).getView(0, null, list), R.id.home_talk_about_listview_item_context));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void newCoverIsSentUpAndShownAfterARestart() throws Exception {
		Activity main = App.signIn("13800000011", "123456");
		Activity circle = open(main);
		ShadowActivity shadow = shadowOf(circle);
		// A long press on the cover starts a picker, then a crop, and the cropped 400 by 300
		// bitmap is uploaded.
		circle.findViewById(R.id.home_bg).performLongClick();
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(App.writeJpeg(new File(main.getFilesDir(), "cover.jpg"), 40, 30))));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
		// cover() reads the user record again on each poll until the upload's URL is stored.
		App.waitFor(() -> cover().startsWith("http://img.school.example/demo"));
		assertEquals(200, ((HttpURLConnection) new URL(cover()).openConnection()).getResponseCode());

		// After the app is reset and the user signs in again, the stored UserInfo must hold the
		// same URL and the cover must load.
		App.reset();
		Activity again = open(App.signIn("13800000011", "123456"));
		assertEquals(cover(), UserInfo.read().homeCricleBg);
		App.waitFor(() -> ((ImageView) again.findViewById(R.id.home_bg)).getDrawable() != null);
	}

	@Test
	public void videoIsDownloadedPlayedAndSaved() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity circle = open(App.signIn("13800000010", "123456"));
		App.waitFor(() -> count(circle) >= 8);
		// Row 3's media holds the video; its first child opens the player.
		ViewGroup media = (ViewGroup) row(circle, 3).findViewById(R.id.home_list_image_layout);
		media.getChildAt(0).performClick();
		Activity player = App.nextStarted();
		File kept = new File(Constants.VIDEO_PATH, "hc_video.mp4");
		// The file the server sends is read from its stub directory, so the download can be
		// compared by length.
		byte[] served = java.nio.file.Files.readAllBytes(new File("stubs/server/files/hc_video.mp4").toPath());
		App.waitFor(() -> kept.length() == served.length);
		// Checks that the served file contains the text moov.
		assertTrue(new String(served, "ISO-8859-1").contains("moov"));
		App.waitFor(() -> player.findViewById(R.id.video_player_progress).getVisibility() == View.GONE);
		// Once the progress view hides, the VideoView must play the downloaded copy, not the
		// remote URL.
		assertEquals(kept.getPath(), shadowOf((VideoView) player.findViewById(R.id.home_listview_video_view)).getVideoURIString());
		// Copying shows the done toast and leaves exactly one file, of the same length, in the
		// public DCIM directory.
		player.findViewById(R.id.video_player_copy).performClick();
		assertEquals("保存完成", ShadowToast.getTextOfLatestToast());
		File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
		assertTrue(saved.length == 1 && saved[0].getName().endsWith("hc_video.mp4") && saved[0].length() == served.length);
	}

	@Test
	public void classAlbumByDateMineMonthAndClass() throws Exception {
		Activity circle = open(App.signIn("13800000010", "123456"));
		circle.findViewById(R.id.home_fragment_title_class_photo_layout).performClick();
		Activity album = App.nextStarted();
		ListView days = ((PullToRefreshListView) album.findViewById(R.id.activity_home_cricle_photograph_listview)).getRefreshableView();
		// The class album lists four days, and the first day's grid shows two photos.
		App.waitFor(() -> App.wrappedAdapter(days).getCount() == 4);
		GridView first = (GridView) App.wrappedAdapter(days).getView(0, null, days).findViewById(R.id.time_streaming_photograph_item_gridview_gallerygridview);
		assertEquals(2, first.getAdapter().getCount());
		App.row(first, 1).performClick();
		Intent pager = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Tapping the second photo starts the pager with all seven photo paths and index 1, not
		// just that day's photos.
		assertEquals(7, pager.getStringArrayListExtra("path").size());
		assertEquals(1, pager.getIntExtra("image_index", -1));
		assertEquals("http://img.school.example/hc_2.png", pager.getStringArrayListExtra("path").get(1));

		// The mine filter leaves one day, and the all filter brings back the four.
		album.findViewById(R.id.activity_home_cricle_photograph_me).performClick();
		App.waitFor(() -> App.wrappedAdapter(days).getCount() == 1);
		album.findViewById(R.id.activity_home_cricle_photograph_all).performClick();
		App.waitFor(() -> App.wrappedAdapter(days).getCount() == 4);
		album.findViewById(R.id.title_text).performClick();
		// Tapping the title shows the class list as a pop-up whose content view is the list
		// itself; row 1 picks the other class.
		ListView classes = (ListView) App.latestPopupContent();
		classes.performItemClick(App.row(classes, 1), 1, 1);
		App.waitFor(() -> App.wrappedAdapter(days).getCount() == 2);
		assertEquals("小一班", text(album, R.id.title_text));

		album.findViewById(R.id.activity_home_cricle_photograph_month).performClick();
		Calendar then = Calendar.getInstance();
		then.add(Calendar.DAY_OF_MONTH, -20);
		Calendar now = Calendar.getInstance();
		((WheelView) App.latestPopupContent().findViewById(R.id.choose_month_wheel)).setCurrentItem(now.get(Calendar.MONTH) - then.get(Calendar.MONTH) + 12 * (now.get(Calendar.YEAR) - then.get(Calendar.YEAR)));
		App.latestPopupContent().findViewById(R.id.choose_month_ok_btn).performClick();
		App.waitFor(() -> App.wrappedAdapter(days).getCount() == 1);
		// The album's class stays out of the feed: coming back lists her whole feed, 小一班's new post too.
		Backend.add("posts", "{Id:9001,UserId:3,ClassId:12,OrganizationId:1,Content:'',Images:[],IsTop:0,Time:'2020-01-01 08:00:00'}");
		album.finish();
		InstrumentationRegistry.getInstrumentation().callActivityOnRestart(circle);
		App.waitFor(() -> count(circle) == 9 && rows(circle).get(0).equals("王园长"));
	}

	// ---- helpers ----

	/** 刘爸爸's cover picture as the stand-in keeps it. */
	static String cover() {
		try {
			// Reads the sixth record of the users collection; checked exceptions are rethrown
			// unchecked, so callers such as waitFor lambdas need no try block.
			return new JSONArray(Backend.dump("users")).getJSONObject(5).optString("HomeCircleBackgroundImage");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The last record of a collection of the stand-in's store. */
	static JSONObject last(String name) {
		try {
			// On an empty collection index -1 fails and the error is rethrown as
			// IllegalStateException.
			JSONArray items = new JSONArray(Backend.dump(name));
			return items.getJSONObject(items.length() - 1);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A row of the feed, as the list shows it. */
	static View row(Activity circle, int index) {
		ListView list = ((PullToRefreshListView) circle.findViewById(R.id.home_cricle_activity_pull_refresh_list)).getRefreshableView();
		// A null convertView makes the adapter build a fresh row view on each call.
		return feed(circle).getView(index, null, list);
	}

	/** The newest post (highest id) in the stand-in's store. */
	static JSONObject newest() {
		try {
			JSONArray posts = new JSONArray(Backend.dump("posts"));
			// Keeps the post with the highest Id by a linear scan; on an empty collection index 0
			// fails and the error is rethrown unchecked.
			JSONObject newest = posts.getJSONObject(0);
			for (int i = 1; i < posts.length(); i++) {
				newest = posts.getJSONObject(i).getInt("Id") > newest.getInt("Id") ? posts.getJSONObject(i) : newest;
			}
			return newest;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The phone's picture gallery (MediaStore) holding the given files. */
	static class Gallery extends ContentProvider {
		private final List<String> paths;

		Gallery(List<String> paths) {
			this.paths = paths;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query, whatever its projection or selection, gets one DATA column with one row
			// per given path, in the given order.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
			for (String path : paths) {
				cursor.addRow(new Object[] { path });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			// The provider does nothing, and its writes change nothing: insert gives null, delete
			// and update 0.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** From the main screen: the 家园 tab, then 家园圈. */
	static Activity open(Activity main) {
		main.findViewById(R.id.menu_home_layout).performClick();
		// The tab's fragment views appear only after the switch, so the test waits before clicking
		// into the feed.
		App.waitFor(() -> main.findViewById(R.id.home_fragment_home_layout) != null);
		main.findViewById(R.id.home_fragment_home_layout).performClick();
		return App.nextStarted();
	}

	static ListAdapter feed(Activity circle) {
		// The feed's adapter is read from the inner ListView through App.wrappedAdapter.
		return App.wrappedAdapter(((PullToRefreshListView) circle.findViewById(R.id.home_cricle_activity_pull_refresh_list)).getRefreshableView());
	}

	static int count(Activity circle) {
		ListAdapter adapter = feed(circle);
		// The adapter may still be null before the feed is set up, and that counts as zero rows.
		return adapter == null ? 0 : adapter.getCount();
	}

	/** The author shown on each row of the feed. */
	static List<String> rows(Activity circle) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = feed(circle);
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Each row is built fresh with a new FrameLayout as parent; a null adapter yields an
			// empty list.
			View row = adapter.getView(i, null, new android.widget.FrameLayout(circle));
			names.add(text(row, R.id.home_list_item_name));
		}
		return names;
	}
}
