/*
 * Signs in seeded accounts and checks the home page: banner and ad images loaded, the recent
 * messages list, and the feature grid for each role. An image counts as shown once Universal Image
 * Loader's memory cache holds a bitmap for its address. In the banner test a principal
 * long-presses a banner, answers the image pick and the crop, and then waits until the
 * organization record holds a new address that the image server serves and the app displays.
 */
package com.peltavik.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.activity.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page jobs: banners, ads, recent messages and the feature grid; replacing a banner. */
@RunWith(RobolectricTestRunner.class)
public class HomePageJobsTest {

	@Before
	public void setUp() {
		App.resetBackendAndApp();
	}

	@Test
	public void parentSeesBannersAdsMessagesAndGrid() {
		Activity main = App.signIn("13800000010", "123456");
		// Waits until the message list has an adapter and both banners and the ad are cached,
		// since all of them load asynchronously.
		App.waitFor(() -> messages(main).getAdapter() != null && shown("http://img.school.example/banner1.png")
				&& shown("http://img.school.example/banner2.png") && shown("http://img.school.example/ad1.png"));
		assertEquals(4, messages(main).getAdapter().getCount());
		// Grid labels are compared in order, so the layout order of the entries is part of what is
		// checked.
		assertEquals(Arrays.asList("园所动态", "通知消息", "本周食谱", "安全日志", "课程表", "联系册", "请假", "缴费管理", "看园报名"), grid(main));
	}

	@Test
	public void gridFollowsEachRole() {
		assertEquals(Arrays.asList("园所动态", "通知消息", "本周食谱", "考勤管理", "发班级通知", "课程表", "联系册", "老师考勤", "校车", "工作日志", "数据统计", "看园报名"),
				grid(App.signIn("13800000002", "123456")));
		assertEquals(Arrays.asList("园所动态", "通知消息", "本周食谱", "发园内通知", "课程表", "联系册", "老师考勤", "校车", "工作日志", "数据统计", "看园报名"),
				grid(App.signIn("13800000001", "123456")));
		assertEquals(Arrays.asList("通知消息", "本周食谱", "课程表", "联系册", "老师考勤", "工作日志", "数据统计", "看园报名"),
				grid(App.signIn("13800000020", "123456")));
	}

	@Test
	public void principalReplacesBanner() throws Exception {
		Activity main = App.signIn("13800000001", "123456");
		App.waitFor(() -> !banners(main, R.id.news_fragment_img_layout).isEmpty());
		ShadowActivity shadow = shadowOf(main);
		// Only banners with a long-click listener can be replaced, and the first of these is
		// pressed.
		for (ImageView banner : banners(main, R.id.news_fragment_img_layout)) {
			if (banner.hasOnLongClickListeners()) {
				banner.performLongClick();
				break;
			}
		}
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		// The long press starts a pick with ACTION_GET_CONTENT.
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		File picture = App.writeJpeg(new File(main.getFilesDir(), "picked.jpg"), 40, 30);
		// Answering the pick with the file's URI leads the app to start a crop request next.
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop result is a 400 by 300 bitmap in the "data" extra.
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));

		// Waits until the organization's first banner address changes to one under the demo
		// prefix, meaning the upload was saved.
		App.waitFor(() -> firstBanner().startsWith("http://img.school.example/demo"));
		// Fetches the new address to check that the uploaded image is served with a non-empty
		// body.
		HttpURLConnection image = (HttpURLConnection) new URL(firstBanner()).openConnection();
		assertEquals(200, image.getResponseCode());
		assertTrue(image.getContentLength() > 0);
		App.waitFor(() -> shown(firstBanner()));
	}

	private static String firstBanner() {
		try {
			// Reads the first banner of the second organization record, the one the principal's
			// page shows.
			return new JSONArray(Backend.dump("organizations")).getJSONObject(1).getJSONArray("Banners").getJSONObject(0).getString("ImageUrl");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static ListView messages(Activity main) {
		return (ListView) main.findViewById(R.id.news_fragment_listview);
	}

	private static List<String> grid(Activity main) {
		NewFragmentGridViewAdapterReader reader = new NewFragmentGridViewAdapterReader((GridView) main.findViewById(R.id.news_fragment_gridview));
		return reader.labels;
	}

	/** The banner image views the app put into one banner area, in pager order. */
	private static List<ImageView> banners(Activity main, int area) {
		List<ImageView> found = new ArrayList<ImageView>();
		collect((ViewGroup) main.findViewById(area), found);
		return found;
	}

	/** Whether the app has loaded and shown the image at this address. */
	private static boolean shown(String url) {
		// findCachedBitmapsForImageUri returns every cached size for the address, so any size
		// loaded counts as shown.
		return !MemoryCacheUtil.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).isEmpty();
	}

	/**
	 * Walks the view tree depth first and does not look inside an ImageView, so the images come
	 * out in child order.
	 */
	private static void collect(ViewGroup group, List<ImageView> found) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ImageView) {
				found.add((ImageView) child);
			} else if (child instanceof ViewGroup) {
				collect((ViewGroup) child, found);
			}
		}
	}

	/** The labels of the home grid's entries, in order. */
	private static class NewFragmentGridViewAdapterReader {
		final List<String> labels = new ArrayList<String>();

		NewFragmentGridViewAdapterReader(GridView grid) {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				// Each cell is built through App.row before its menu label is read.
				View cell = App.row(grid, i);
				labels.add(((android.widget.TextView) cell.findViewById(R.id.news_fragment_gridview_item_menu)).getText().toString());
			}
		}
	}
}
