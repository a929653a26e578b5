/*
 * Drives the enrolment screen end to end under Robolectric against a freshly reset backend. It
 * signs in as the principal, opens the enrolment entry from the home grid, and checks the poster
 * page the WebView loads by fetching it over HTTP. The share text is then expected to end with
 * that same loaded URL, so the share check depends on the page having loaded first. Last, it opens
 * the sign-up list, checks the first row's fields, and checks that the row's father button places
 * a call.
 */
package com.peltavik.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.peltavik.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.peltavik.App.signInAndOpenFromGrid;
import static com.peltavik.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Enrolment: the poster page and its share, and the sign-ups with their call buttons. */
@RunWith(RobolectricTestRunner.class)
public class LookParkJobsTest {

	@Before
	public void setUp() {
		App.resetBackendAndApp();
	}

	@Test
	public void principalSharesPosterAndCallsSignUps() throws Exception {
		Activity park = signInAndOpenFromGrid("13800000001", "看园报名");
		WebView web = (WebView) park.findViewById(R.id.look_park_activity_web);
		// The WebView loads asynchronously, so the test polls until a URL has been recorded before
		// reading it.
		App.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		String poster = shadowOf(web).getLastLoadedUrl();
		// This is a real HTTP request, so the poster address must be served by the backend that
		// resetBackendAndApp brought up.
		HttpURLConnection page = (HttpURLConnection) new URL(poster).openConnection();
		assertEquals(200, page.getResponseCode());
		assertTrue(page.getContentType().startsWith("text/html"));
		try (InputStream in = page.getInputStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("阳光幼儿园"));
		}

		park.findViewById(R.id.title_next_layout).performClick();
		// getNextStartedActivity consumes the recorded intent, so the call check further down sees
		// only intents started after this one.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(poster));

		park.findViewById(R.id.look_park_activity_btn).performClick();
		Activity signUps = App.nextStarted();
		ListView list = (ListView) signUps.findViewById(R.id.look_park_students_activity_list);
		// Waits for the adapter to fill from the backend; after the reset, exactly four sign-ups
		// are expected.
		App.waitFor(() -> list.getAdapter().getCount() == 4);
		View row = App.row(list, 0);
		assertEquals("姓名：周小雨", text(row, R.id.glance_list_response_listview_item_name));
		assertEquals("性别：女", text(row, R.id.glance_list_response_listview_item_sex));
		assertEquals("二维码归属人：王园长", text(row, R.id.glance_list_response_listview_item_owner));
		row.findViewById(R.id.glance_list_response_listview_item_father).performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// ACTION_CALL dials the number directly, and its data is a tel: URI holding the father's
		// number.
		assertEquals("tel:13900000102", call.getDataString());
	}
}
