/*
 * Checks the weekly menu from both sides against a reset backend. An investor account picks a
 * kindergarten from a list and sees a week screen where only today's day panel is visible; the
 * test checks the Monday panel's fields, its image strip size and the image pager it opens. The
 * principal goes straight to the week screen, edits Monday's breakfast, taps the Sunday icon, adds
 * one picture through the image screen and the album picker, then publishes. The stored menu, its
 * image list, and the resulting notice with its recipients are then checked.
 */
package com.peltavik.activity.Recipe;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.activity.ImagePagerActivity;
import com.peltavik.activity.PhotoAlbumActivity;
import com.peltavik.activity.R;
import com.peltavik.activity.Notice.NoticeJobsTest;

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
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weekly menu jobs: see this week's menu; edit and publish it. */
@RunWith(RobolectricTestRunner.class)
public class RecipeJobsTest {

	/**
	 * Indexed like Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday; VIEWS follows the same
	 * order.
	 */
	static final String[] DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	static final int[] VIEWS = { R.id.week_recipe_activity_sunday_view, R.id.week_recipe_activity_monday_view, R.id.week_recipe_activity_tuesday_view,
			R.id.week_recipe_activity_wednesday_view, R.id.week_recipe_activity_thursday_view, R.id.week_recipe_activity_friday_view,
			R.id.week_recipe_activity_saturday_view };

	@Before
	public void setUp() {
		App.resetBackendAndApp();
	}

	@Test
	public void investorPicksKindergartenAndSeesThisWeeksMenu() {
		Activity gartens = App.signInAndOpenFromGrid("13800000020", "本周食谱");
		ListView list = (ListView) gartens.findViewById(R.id.activity_week_recipe_garten_list_list);
		App.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("阳光幼儿园", App.text(App.row(list, 1), R.id.listview_activity_week_recipt_garten_list_name));
		list.performItemClick(null, 1, 1);
		Activity week = App.next();
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives 0 to 6; on a
		// Wednesday, 4 - 1 = 3 selects the Wednesday panel.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		App.waitFor(() -> week.findViewById(VIEWS[today]).getVisibility() == View.VISIBLE);
		for (int day = 0; day < 7; day++) {
			// Exactly one panel is shown: today's is VISIBLE and the other six are GONE.
			assertEquals(day == today ? View.VISIBLE : View.GONE, week.findViewById(VIEWS[day]).getVisibility());
		}
		View monday = week.findViewById(VIEWS[1]);
		assertEquals("小米粥、鸡蛋", ((EditText) monday.findViewById(R.id.recipe_fragment_breakfast)).getText().toString());
		assertEquals("王园长", ((TextView) monday.findViewById(R.id.recipe_fragment_teacher)).getText().toString());
		// Tapping Monday's header is needed only when today is another day, because Monday's panel
		// starts hidden then.
		if (today != 1) {
			week.findViewById(R.id.week_recipe_activity_monday_layout).performClick();
		}
		AdapterView<?> strip = (AdapterView<?>) monday.findViewById(R.id.recipe_fragment_HorizontalListView);
		App.waitFor(() -> strip.getChildCount() > 0);
		View picture = strip.getChildAt(0).findViewById(R.id.horizontal_list_item_img);
		// 72 dp converted to pixels and rounded: at density 1.0 the side is 72, at 1.5 it is 108.
		int side = Math.round(72 * week.getResources().getDisplayMetrics().density);
		assertEquals(Arrays.asList(side, side), Arrays.asList(picture.getWidth(), picture.getHeight()));
		((AdapterView<?>) monday.findViewById(R.id.recipe_fragment_HorizontalListView)).performItemClick(null, 0, 0);
		Intent pager = shadowOf(week).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		// Tapping the first picture hands every Monday image URL, in order, to the pager.
		assertEquals(Arrays.asList("http://img.school.example/recipe1.png", "http://img.school.example/recipe2.png"), pager.getStringArrayListExtra("path"));
	}

	@Test
	public void principalEditsAndPublishesTheMenu() throws Exception {
		Activity week = App.signInAndOpenFromGrid("13800000001", "本周食谱");
		// Waits until Monday's breakfast has loaded, so the edit screen opens with current data.
		App.waitFor(() -> !((EditText) week.findViewById(VIEWS[1]).findViewById(R.id.recipe_fragment_breakfast)).getText().toString().isEmpty());
		week.findViewById(R.id.title_next_layout).performClick();
		Activity edit = App.next();
		View monday = edit.findViewById(VIEWS[1]);
		((EditText) monday.findViewById(R.id.recipe_fragment_breakfast)).setText("鸡蛋羹");
		edit.findViewById(R.id.week_recipe_activity_sunday_icon).performClick();
		((AdapterView<?>) monday.findViewById(R.id.recipe_fragment_HorizontalListView)).performItemClick(null, 2, 2);
		ShadowActivity.IntentForResult addImages = shadowOf(edit).getNextStartedActivityForResult();
		// Robolectric does not launch activities started for a result, so the image screen is
		// built by hand from the captured intent.
		Activity images = org.robolectric.Robolectric.buildActivity(WeekRecipeAddImgActivity.class, addImages.intent).setup().get();
		GridView grid = (GridView) images.findViewById(R.id.week_recipe_add_img_gridview);
		// Tapping the picture cell in row 2 starts the album picker for a result.
		App.row(grid, 2).findViewById(R.id.photo_gridview_item_image).performClick();
		ShadowActivity.IntentForResult album = shadowOf(images).getNextStartedActivityForResult();
		assertEquals(PhotoAlbumActivity.class.getName(), album.intent.getComponent().getClassName());
		ArrayList<String> picked = new ArrayList<String>(Arrays.asList(App.writeJpeg(new File(images.getFilesDir(), "picked.jpg"), 40, 30).getPath()));
		// Result codes 2 here and 1 below are the codes these receiving screens handle; RESULT_OK
		// is not used on this path.
		shadowOf(images).receiveResult(album.intent, 2, new Intent().putStringArrayListExtra(PhotoAlbumActivity.PATH, picked));
		images.findViewById(R.id.title_next_layout).performClick();
		// Passes the image screen's own result intent back to the edit screen, completing the
		// round trip.
		shadowOf(edit).receiveResult(addImages.intent, 1, shadowOf(images).getResultIntent());
		edit.findViewById(R.id.title_next_image2).performClick();

		// Publishing also sends a notice whose type is the daily recipe but whose title is the
		// weekly name.
		App.waitFor(() -> "今日食谱".equals(NoticeJobsTest.newest("Type")));
		assertEquals("本周食谱", NoticeJobsTest.newest("Title"));
		JSONObject recipes = new JSONArray(Backend.dump("recipes")).getJSONObject(0);
		JSONObject mon = recipes.getJSONObject("Days").getJSONObject("星期一");
		assertEquals("\\u9e21\\u86cb\\u7fb9", mon.getString("zaocan"));
		String[] urls = mon.getString("ImageList").split(",");
		// Two existing images plus the one just added.
		assertEquals(3, urls.length);
		// The added picture was uploaded, and its URL keeps the jpg suffix.
		assertTrue(urls[2].matches("http://img\\.school\\.example/demo.*\\.jpg"));
		assertEquals("", recipes.getJSONObject("Days").getJSONObject("星期日").getString("zaocan"));
		// Unlike the set comparisons in the notice tests, order matters here: 10, 11, then 1.
		assertEquals(Arrays.asList(10, 11, 1), NoticeJobsTest.ids(114, "To"));
	}
}
