/*
 * Robolectric tests for the home-circle feed and its composers. They check which signed-in user
 * may post, delete, pin or sync, which class and student a new post is stored under, and how the
 * class and kindergarten switchers filter the feed. They also cover how a failed send stays in the
 * SendHomeCricleInfo queue and the thirty-second limit on trimming a local video. Each test resets
 * the backend and app, signs in by phone number, opens the circle with HomeCircleJobsTest.open,
 * and checks results through Backend.dump, feed rows and the latest toast, dialog or popup. detail
 * finds a feed row by matching a post's Content from the dump and opens it.
 */
package com.peltavik.activity.HomeCricle;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.activity.R;
import com.peltavik.http.util.DelHomeCricleHttpRequest;
import com.peltavik.lib.db.util.SendHomeCricleInfo;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.Tools;
import com.peltavik.util.editvideo.VideoSeekBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.peltavik.App.text;
import static com.peltavik.activity.HomeCricle.HomeCircleJobsTest.count;
import static com.peltavik.activity.HomeCricle.HomeCircleJobsTest.newest;
import static com.peltavik.activity.HomeCricle.HomeCircleJobsTest.open;
import static com.peltavik.activity.HomeCricle.HomeCircleJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the home-circle jobs rest on: who may post, delete, pin and sync, where a post goes, the send queue, the trim limit. */
@RunWith(RobolectricTestRunner.class)
public class HomeCircleRulesTest {

	@Before
	public void setUp() {
		App.resetBackendAndApp();
	}

	@Test
	public void whoMayPostAndTheClassEachPostGoesTo() throws Exception {
		// A post by 13800000002 is stored as Id 14 with ClassId 11 and StudentId 0.
		postText(open(App.signIn("13800000002", "123456")), "今天学儿歌");
		App.waitFor(() -> newest().optInt("Id") == 14);
		assertEquals(11, newest().getInt("ClassId"));
		assertEquals(0, newest().getInt("StudentId"));

		// For 13800000010 a popup of two classes appears before sending. Picking the second stores
		// ClassId 12 and StudentId 102 as Id 15, and the composer closes.
		Activity text = postText(open(App.signIn("13800000010", "123456")), "小红的画");
		ListView classes = (ListView) App.latestPopupContent();
		assertEquals(2, classes.getAdapter().getCount());
		classes.performItemClick(App.row(classes, 1), 1, 1);
		App.waitFor(() -> newest().optInt("Id") == 15);
		assertEquals(12, newest().getInt("ClassId"));
		assertEquals(102, newest().getInt("StudentId"));
		assertTrue(text.isFinishing());
		// 13800000020 gets no post button at all.
		assertEquals(View.GONE, open(App.signIn("13800000020", "123456")).findViewById(R.id.title_next_layout).getVisibility());
	}

	@Test
	public void whoMayDeleteAndPin() throws Exception {
		// For 13800000011 the delete and pin controls on post 1 are hidden.
		Activity other = detail(open(App.signIn("13800000011", "123456")), 1);
		assertEquals(View.GONE, other.findViewById(R.id.activity_home_cricle_detail_del_btn).getVisibility());
		assertEquals(View.GONE, other.findViewById(R.id.activity_home_cricle_detail_to_top_icon).getVisibility());
		String[] refused = new String[1];
		// The delete request is also refused server-side. The trailing comma in the check keeps
		// Ids 10 to 19 from matching post 1.
		new DelHomeCricleHttpRequest().delHomeCricle("1", result -> refused[0] = result);
		App.waitFor(() -> refused[0] != null);
		assertEquals("没有删除的权限", refused[0]);
		assertTrue(Backend.dump("posts").contains("\"Id\":1,"));

		Activity circle = open(App.signIn("13800000002", "123456"));
		Activity own = detail(circle, 1);
		// The pin icon shows only after the detail has loaded. Tapping it shows the pinned label
		// and stores IsTop 1.
		App.waitFor(() -> own.findViewById(R.id.activity_home_cricle_detail_to_top_icon).getVisibility() == View.VISIBLE);
		own.findViewById(R.id.activity_home_cricle_detail_to_top_icon).performClick();
		App.waitFor(() -> text(own, R.id.activity_home_cricle_detail_to_top).length() > 0
				&& own.findViewById(R.id.activity_home_cricle_detail_to_top).getVisibility() == View.VISIBLE);
		assertEquals(1, new JSONObject(post(1)).getInt("IsTop"));

		// Post 2, by 陈妈妈, has no pin icon for this teacher, yet the teacher may delete it.
		Activity parents = detail(circle, 2);
		App.waitFor(() -> "陈妈妈".equals(text(parents, R.id.activity_home_cricle_detail_name)));
		assertEquals(View.GONE, parents.findViewById(R.id.activity_home_cricle_detail_to_top_icon).getVisibility());
		parents.findViewById(R.id.activity_home_cricle_detail_del_btn).performClick();
		App.waitFor(parents::isFinishing);
		// Deleting a post removes its comments and likes along with it.
		assertFalse(Backend.dump("posts").contains("\"Id\":2,"));
		assertFalse(Backend.dump("comments").contains("\"PostId\":2,"));
		assertFalse(Backend.dump("likes").contains("\"PostId\":2,"));
	}

	@Test
	public void principalSwitchesClassAndInvestorKindergarten() {
		Activity circle = open(App.signIn("13800000001", "123456"));
		// The principal first sees 8 posts. The title opens a popup of three classes, and picking
		// row 2 narrows the feed to 4 posts and retitles it 小一班.
		App.waitFor(() -> count(circle) == 8);
		circle.findViewById(R.id.title_text).performClick();
		App.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		ListView classes = (ListView) App.latestPopupContent();
		assertEquals(3, classes.getAdapter().getCount());
		classes.performItemClick(App.row(classes, 2), 2, 2);
		App.waitFor(() -> count(circle) == 4);
		assertEquals("小一班", text(circle, R.id.title_text));

		// 13800000020 sees 13 posts. A long press on the head portrait lists three schools, and
		// picking 彩虹幼儿园 at row 2 leaves 5.
		Activity investor = open(App.signIn("13800000020", "123456"));
		App.waitFor(() -> count(investor) == 13);
		investor.findViewById(R.id.home_headportrait).performLongClick();
		ListView schools = (ListView) App.latestPopupContent().findViewById(R.id.choose_school_dialog_listview);
		App.waitFor(() -> schools.getAdapter().getCount() == 3);
		assertEquals("彩虹幼儿园", text(App.row(schools, 2), R.id.choose_school_listview_item_school_name));
		schools.performItemClick(App.row(schools, 2), 2, 2);
		App.waitFor(() -> count(investor) == 5);
	}

	@Test
	public void pinAndSyncOptionsFollowPermissions() {
		App.signIn("13800000002", "123456");
		Activity teacher = Robolectric.buildActivity(PostPhotoActivity.class).setup().get();
		// For 13800000002 the pin option shows and the kqj option stays hidden.
		assertEquals(View.VISIBLE, teacher.findViewById(R.id.activity_post_photo_top_layout).getVisibility());
		assertEquals(View.GONE, teacher.findViewById(R.id.activity_post_photo_kqj_layout).getVisibility());
		App.signIn("13800000003", "123456");
		Activity other = Robolectric.buildActivity(PostPhotoActivity.class).setup().get();
		assertEquals(View.GONE, other.findViewById(R.id.activity_post_photo_top_layout).getVisibility());
		App.signIn("13800000001", "123456");
		Activity principal = Robolectric.buildActivity(PostPhotoActivity.class).setup().get();
		// For the principal, tapping the kqj time row reveals its time-setting layout.
		principal.findViewById(R.id.activity_post_photo_kqj_time_layout).performClick();
		assertEquals(View.VISIBLE, principal.findViewById(R.id.activity_post_photo_kqj_set_time_layout).getVisibility());
	}

	@Test
	public void aFailedPostStaysQueuedToBeDeletedOrSentAgain() throws Exception {
		Activity circle = open(App.signIn("13800000002", "123456"));
		App.waitFor(() -> count(circle) > 0);
		UserInfo info = UserInfo.read();
		String webUrl = info.WebUrl;
		// Points the stored WebUrl at a .invalid host, which never resolves, so every send fails
		// until the URL is restored.
		info.WebUrl = "http://offline.invalid";
		UserInfo.insert(info);
		for (String words : new String[] { "删掉这条", "网络断了" }) {
			postText(circle, words);
			// Each failed post waits in the queue as the only entry, with sendState 1, and its row
			// shows the send-again controls.
			App.waitFor(() -> SendHomeCricleInfo.read().size() == 1 && SendHomeCricleInfo.read().get(0).sendState == 1
					&& row(circle, 0).findViewById(R.id.home_list_item_send_again_layout).getVisibility() == View.VISIBLE);
			assertEquals(words, text(row(circle, 0), R.id.home_list_item_context));
			if (words.equals("删掉这条")) {
				// Deleting the first failed post empties the queue, so the second post is again
				// the only entry.
				row(circle, 0).findViewById(R.id.home_list_item_send_again_del).performClick();
				assertTrue(SendHomeCricleInfo.read().isEmpty());
			}
		}

		info.WebUrl = webUrl;
		UserInfo.insert(info);
		// With the URL restored, sending again stores the post as Id 14 and empties the queue.
		row(circle, 0).findViewById(R.id.home_list_item_send_again).performClick();
		App.waitFor(() -> newest().optInt("Id") == 14 && SendHomeCricleInfo.read().isEmpty());
		// Content is stored unicode-escaped, so it is decoded before comparing.
		assertEquals("网络断了", Tools.decodeUnicode(newest().getString("Content")));
		App.waitFor(() -> text(row(circle, 1), R.id.home_list_item_context).equals("网络断了"));
	}

	@Test
	public void aTrimmedLocalVideoIsAtMostThirtySeconds() throws Exception {
		Activity circle = open(App.signIn("13800000002", "123456"));
		File clip = new File(circle.getFilesDir(), "local.mp4");
		// Writes a few bytes so the file exists. Its 60000 ms duration comes only from the shadow
		// metadata.
		Files.write(clip.toPath(), new byte[] { 0, 0, 0, 8, 'f', 'r', 'e', 'e' });
		ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
		circle.findViewById(R.id.title_next_layout).performClick();
		App.latestPopupContent().findViewById(R.id.release_homecricle_local_video_layout).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(circle).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(circle).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
		App.nextStarted().findViewById(R.id.title_next_layout).performClick();
		Activity edit = App.nextStarted();
		VideoSeekBar bar = (VideoSeekBar) edit.findViewById(R.id.am_video_seekbar);
		// The edit screen starts with the end handle at 30000 ms.
		App.waitFor(() -> bar.getEndTime() == 30000);
		for (float seconds : new float[] { 60, 31.5f }) {
			// The bar spans the 60-second clip, so x = width × seconds / 60. For example, 31.5 s
			// lands at 0.525 of the width.
			drag(bar, bar.getWidth() * seconds / 60);
			int toasts = ShadowToast.shownToastCount();
			edit.findViewById(R.id.am_cut_btn).performClick();
			// Each refused cut shows exactly one new toast.
			assertEquals(toasts + 1, ShadowToast.shownToastCount());
			assertEquals("剪切视频不能超过30秒", ShadowToast.getTextOfLatestToast());
		}
		// A drag to 30.5 s is accepted, and the confirm dialog reports an end of 30秒.
		drag(bar, bar.getWidth() * 30.5f / 60);
		edit.findViewById(R.id.am_cut_btn).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_content_textview).contains("结束: 30秒"));
	}

	/** Long-press on the send button, type, send: the text composer. */
	private static Activity postText(Activity circle, String words) {
		// A long press, unlike a tap, opens the text composer. The composer is returned so callers
		// can check whether it finished.
		circle.findViewById(R.id.title_next_layout).performLongClick();
		Activity text = App.nextStarted();
		((EditText) text.findViewById(R.id.post_edittext)).setText(words);
		text.findViewById(R.id.title_next_layout).performClick();
		return text;
	}

	private static Activity detail(Activity circle, int postId) throws Exception {
		// Waits for at least five rows, then matches each row's text against the stored Content of
		// the wanted post.
		App.waitFor(() -> count(circle) >= 5);
		for (int i = 0; i < count(circle); i++) {
			View row = row(circle, i);
			if (text(row, R.id.home_list_item_context).equals(new JSONObject(post(postId)).getString("Content"))) {
				row.performClick();
				return App.nextStarted();
			}
		}
		throw new AssertionError("no post " + postId);
	}

	/**
	 * Returns the post as a JSON string, or null when no post has that Id.
	 */
	private static String post(int id) throws Exception {
		JSONArray posts = new JSONArray(Backend.dump("posts"));
		for (int i = 0; i < posts.length(); i++) {
			if (posts.getJSONObject(i).getInt("Id") == id) {
				return posts.getJSONObject(i).toString();
			}
		}
		return null;
	}

	/** Drags the seek bar's nearer handle from its end to x. */
	private static void drag(VideoSeekBar bar, float x) {
		// Down and up at the same x and time, with y 10, so the bar sees a tap at x.
		long now = SystemClock.uptimeMillis();
		bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
		bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
	}
}
