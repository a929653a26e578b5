/*
 * Covers the profile, settings and news flows after sign-in. The avatar test walks the picker
 * chain by hand: it answers the content picker with a real JPEG, answers the crop step with a
 * bitmap, and confirms the save. It then checks that the uploaded URL is both in the local user
 * record and among the backend's files, and that a splash start restores the URL after the local
 * copy is blanked. The other tests check that feedback is stored with the sender's details, that
 * settings open the about and help screens and clear the image cache without signing out, and that
 * the news cell opens a URL carrying the user id.
 */
package com.peltavik.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.Constants;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile and avatar, the settings screens, and the kindergarten news page. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsJobsTest {

	@Before
	public void setUp() {
		App.resetBackendAndApp();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void newAvatarIsUploadedAndKeptAfterRestart() throws Exception {
		App.signIn("13800000010", "123456");
		// Opened directly with isCanEdit set, instead of through the home grid.
		Activity profile = Robolectric.buildActivity(SaveMyDataActivity.class, new Intent().putExtra("isCanEdit", true)).setup().get();
		assertEquals("陈妈妈", ((TextView) profile.findViewById(R.id.save_my_data_name)).getText().toString());
		profile.findViewById(R.id.save_my_data_headportrait_layout).performClick();
		App.latestPopupContent()
				.findViewById(R.id.post_photo_popup_dialog_Photo_btn).performClick();
		ShadowActivity shadow = shadowOf(profile);
		// The pick and the crop are each started for a result and must be answered in order, since
		// the crop request is only started once the pick result arrives.
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		File picture = App.writeJpeg(new File(profile.getFilesDir(), "me.jpg"), 60, 60);
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		profile.findViewById(R.id.title_next_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		App.waitFor(() -> "头像保存成功".equals(ShadowToast.getTextOfLatestToast()));

		String head = UserInfo.read().HeadPortrait;
		assertTrue(head.startsWith("http://img.school.example/demo"));
		// The stored URL without its host prefix must appear in the backend's files dump, which
		// ties the local record to an actual upload.
		assertTrue(Backend.dump("files").contains(head.substring("http://img.school.example/".length())));
		UserInfo stale = UserInfo.read();
		// Blanks the cached avatar so the final assertion can pass only if the splash start
		// fetches the profile again from the backend.
		stale.HeadPortrait = "";
		UserInfo.insert(stale);
		Robolectric.buildActivity(SplashActivity.class).setup();
		// Takes the screen the splash starts next; after that, the local record is expected to
		// hold the uploaded URL again.
		App.nextStarted();
		assertEquals(head, UserInfo.read().HeadPortrait);
	}

	@Test
	public void feedbackIsStored() throws Exception {
		App.signIn("13800000002", "123456");
		Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.feed_back_activity_edit)).setText("希望增加作业提醒");
		feedback.findViewById(R.id.title_next_layout).performClick();
		// Waiting for the screen to finish gives the send time to reach the backend before the
		// dump is read.
		App.waitFor(feedback::isFinishing);
		JSONObject stored = new JSONArray(Backend.dump("feedback")).getJSONObject(0);
		assertEquals("希望增加作业提醒", stored.getString("ProposeContent"));
		assertEquals("13800000002", stored.getString("Person"));
		// Person and Contact come from the signed-in account, not from anything typed on the
		// screen.
		assertEquals("李老师", stored.getString("Contact"));
	}

	@Test
	public void settingsOpenAboutAndHelpAndClearTheCache() throws Exception {
		App.signIn("13800000010", "123456");
		Activity settings = Robolectric.buildActivity(SetDataActivity.class).setup().get();
		settings.findViewById(R.id.set_data_activity_about_layout).performClick();
		Activity about = App.next();
		assertTrue(about instanceof QRcodeActivity);
		ImageView code = (ImageView) about.findViewById(R.id.qr_code_activity_img);
		// The QR code drawable is set asynchronously, hence the wait.
		App.waitFor(() -> code.getDrawable() != null);

		settings.findViewById(R.id.set_data_activity_help_layout).performClick();
		Activity help = App.next();
		WebView page = (WebView) help.findViewById(R.id.breakrulewebView);
		assertEquals("http://help.example/upload/Message/20160824152049.html", shadowOf(page).getLastLoadedUrl());

		// Puts a file in the image cache directory so the clear action can be observed deleting
		// it.
		File cached = new File(Constants.IMAGE_PATH, "old.jpg");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		settings.findViewById(R.id.set_data_activity_clear_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());
		// Clearing the cache must leave the login in place.
		assertTrue(UserInfo.isLogin());
	}

	@Test
	public void kindergartenNewsOpensWithUserId() {
		Activity main = App.signIn("13800000010", "123456");
		GridView grid = (GridView) main.findViewById(R.id.news_fragment_gridview);
		// A null view still reaches the grid's item listener with position 0, the news entry.
		grid.performItemClick(null, 0, 0);
		// peek leaves the intent queued, so App.next() below can still start it.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		assertEquals("http://demo.school.example/page/dynamic?UserId=10", started.getStringExtra("url"));
		Activity news = App.next();
		assertEquals("园所动态", ((TextView) news.findViewById(R.id.title_text)).getText().toString());
		WebView page = (WebView) news.findViewById(R.id.breakrulewebView);
		assertEquals("http://demo.school.example/page/dynamic?UserId=10", shadowOf(page).getLastLoadedUrl());
	}
}
