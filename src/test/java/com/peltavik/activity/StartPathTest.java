/*
 * Builds the launcher activity under Robolectric and checks which screen it starts next. With
 * nothing stored, it starts the sign-in screen and finishes itself at once. With a user record
 * inserted beforehand, it starts the main screen once 2500 ms of app time has passed, and that
 * screen's pager must hold four tab fragments in a fixed order.
 */
package com.peltavik.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.peltavik.App;
import com.peltavik.adapter.MyFragmentPagerAdapter;
import com.peltavik.fragment.ContactsFragment;
import com.peltavik.fragment.HomeFragment;
import com.peltavik.fragment.MeFragment;
import com.peltavik.fragment.NewsFragment;
import com.peltavik.lib.db.util.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start path: the launcher opens the sign-in screen or, for a stored user, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

	@Before
	public void clean() {
		// Clears app state before each test so that a user stored by one test cannot send the
		// other test down the main-screen path.
		App.reset();
	}

	@Test
	public void freshInstallOpensSignIn() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(App.next() instanceof LoginActivity);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void storedUserOpensMainScreenWithFourTabs() {
		UserInfo user = new UserInfo();
		user.UserId = "2";
		user.WebUrl = "http://demo.school.example";
		UserInfo.insert(user);

		Robolectric.buildActivity(SplashActivity.class).setup();
		// The main screen is looked for only after this wait, while the sign-in case needs no wait
		// at all.
		App.settle(2500);
		Activity main = App.next();
		assertTrue(main instanceof MainActivity);
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_activity_viewpager);
		MyFragmentPagerAdapter adapter = (MyFragmentPagerAdapter) pager.getAdapter();
		assertEquals(4, adapter.getCount());
		assertTrue(adapter.getItem(0) instanceof NewsFragment);
		assertTrue(adapter.getItem(1) instanceof ContactsFragment);
		assertTrue(adapter.getItem(2) instanceof HomeFragment);
		assertTrue(adapter.getItem(3) instanceof MeFragment);
	}
}
