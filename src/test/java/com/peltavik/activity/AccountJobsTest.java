/*
 * Robolectric tests that drive the account screens against the backend server reached through
 * Backend, using seeded accounts known by phone number and the password 123456. They cover
 * start-up with a stored user, sign-in with a remembered password, sign-in refusals, password
 * recovery with a texted code, password change, sign-out from settings, a forced sign-out when the
 * IM connection reports a kick, and a closed account at start. Each test changes the UI directly
 * (setText, performClick), then checks the local tables such as UserInfo, the preferences, the
 * toasts, the dialogs and the next started activity. Asynchronous server replies are awaited
 * through App.waitFor with a condition before anything is asserted.
 */
package com.peltavik.activity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.peltavik.App;
import com.peltavik.Backend;
import com.peltavik.lib.db.util.ContactsParentsInfo;
import com.peltavik.lib.db.util.SemesterMonthInfo;
import com.peltavik.lib.db.util.StudentSInfo;
import com.peltavik.lib.db.util.UserCompetenceInfo;
import com.peltavik.lib.db.util.UserInfo;
import com.peltavik.util.Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;

import static com.peltavik.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: start-up, sign in, recover and change the password, sign out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Before
	public void setUp() {
		// Runs before every test; the tests that change a password or a user's state (13800000011,
		// 13800000003, user 10) rely on starting from this reset state.
		App.resetBackendAndApp();
	}

	@Test
	public void startWithStoredUserRefreshesProfileAndOpensMain() {
		// Signs in first so a user is stored. It then blanks NickName and empties the cached
		// students, semester months and parent contacts, so each assertion below can only pass if
		// the splash start fetches them again.
		App.signIn("13800000010", "123456");
		UserInfo stale = UserInfo.read();
		stale.NickName = "";
		UserInfo.insert(stale);
		StudentSInfo.deleteAll();
		SemesterMonthInfo.deleteAll();
		ContactsParentsInfo.deleteAll();

		// setup() takes SplashActivity through create, start and resume, which starts the refresh
		// and the move to MainActivity.
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertTrue(App.nextStarted() instanceof MainActivity);
		assertEquals("陈妈妈", UserInfo.read().NickName);
		assertEquals(2, StudentSInfo.readStudent().size());
		assertFalse(UserCompetenceInfo.read().isEmpty());
		// The first semester month must equal the current yyyy-MM, so the twelve months stored
		// start from today's month.
		assertEquals(Tools.getNowTimeMonth2(), SemesterMonthInfo.read().get(0).month);
		assertEquals(12, SemesterMonthInfo.read().size());
		assertEquals(3, ContactsParentsInfo.readContent().size());
	}

	@Test
	public void signInRemembersPassword() {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_phone_edit, "13800000002");
		type(login, R.id.login_password_edit, "123456");
		// Ticking remember-password makes the sign-in store the password under "passWord" in the
		// npkj preferences, which is checked below.
		login.findViewById(R.id.login_remember_password_checkBox).performClick();
		login.findViewById(R.id.login_button).performClick();
		assertTrue(App.nextStarted() instanceof MainActivity);
		assertEquals("2", UserInfo.read().UserId);
		assertEquals("2", UserInfo.read().Role);
		assertEquals("123456", Tools.getSharedPreferences("passWord"));

		// A freshly created LoginActivity fills both fields from the stored phone and password.
		Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13800000002", text(again, R.id.login_phone_edit));
		assertEquals("123456", text(again, R.id.login_password_edit));
	}

	@Test
	public void signInRefusalsShowTheirMessages() {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With both fields empty, the phone is checked before the password; each missing field
		// shows its own toast and starts nothing.
		login.findViewById(R.id.login_button).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_phone_edit, "13800000010");
		login.findViewById(R.id.login_button).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_password_edit, "000000");
		// A wrong password is refused by the server, so the toast arrives later and is awaited
		// rather than asserted at once.
		login.findViewById(R.id.login_button).performClick();
		App.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(UserInfo.isLogin());
		// After a refusal no activity may have been started, and no user is stored.
		assertNull(shadowOf(login.getApplication()).getNextStartedActivity());
	}

	@Test
	public void forgottenPasswordIsResetWithTheTextedCode() {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_forget_password).performClick();
		Activity find = App.next();
		type(find, R.id.find_password_phone_edit, "13900000000");
		// The unregistered number gets its toast, and the button stays clickable, so no countdown
		// has begun.
		find.findViewById(R.id.find_password_get_code).performClick();
		App.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(find.findViewById(R.id.find_password_get_code).isClickable());
		type(find, R.id.find_password_phone_edit, "13800000011");
		find.findViewById(R.id.find_password_get_code).performClick();
		// The server records each code it texts, so the test waits for the record and then reads
		// the real code.
		App.waitFor(() -> Backend.lastCode("13800000011") != null);
		String code = Backend.lastCode("13800000011");

		// Picks a value that always differs from the real code: "111111" when the code is
		// "000000", otherwise "000000".
		type(find, R.id.find_password_code_edit, code.equals("000000") ? "111111" : "000000");
		type(find, R.id.find_password_edit, "newpass");
		find.findViewById(R.id.title_next_layout).performClick();
		App.waitFor(() -> "密码设置失败".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure the progress dialog is still up; pressing back must close it before
		// the second try.
		android.app.Dialog spinner = ShadowDialog.getLatestDialog();
		spinner.onBackPressed();
		assertFalse(spinner.isShowing());

		type(find, R.id.find_password_code_edit, code);
		find.findViewById(R.id.title_next_layout).performClick();
		App.waitFor(() -> "密码设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(find.isFinishing());
		// Signing in with the new password proves the server stored the reset and not just the
		// screen.
		assertTrue(App.signIn("13800000011", "newpass") instanceof MainActivity);
	}

	@Test
	public void changedPasswordSignsInNextTime() {
		App.signIn("13800000003", "123456");
		Activity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		type(change, R.id.change_password_edit_old, "123456");
		type(change, R.id.change_password_edit_one, "abc123");
		type(change, R.id.change_password_edit_two, "abc123");
		change.findViewById(R.id.title_next_layout).performClick();
		// Success shows in the app's own dialog, read through dialogText, and its OK button
		// finishes the screen.
		App.waitFor(() -> "修改成功".equals(dialogText()));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		assertTrue(change.isFinishing());
		// The local user is cleared so the sign-in below starts with no stored user and must
		// accept the new password.
		UserInfo.deleteAll();
		assertTrue(App.signIn("13800000003", "abc123") instanceof MainActivity);
	}

	@Test
	public void signOutFromSettingsReturnsToSignIn() {
		Activity main = App.signIn("13800000010", "123456");
		((ViewPager) main.findViewById(R.id.main_activity_viewpager)).setCurrentItem(3);
		App.settle(100);
		main.findViewById(R.id.me_fragment_set_layout).performClick();
		// Settings is started for a result. Robolectric does not launch it, so the test builds
		// SetDataActivity from the captured intent.
		ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
		Activity set = Robolectric.buildActivity(SetDataActivity.class, settings.intent).setup().get();
		set.findViewById(R.id.set_data_activity_exit_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		assertTrue(set.isFinishing());
		assertFalse(UserInfo.isLogin());

		// Handing SetDataActivity's result code back to main is what makes main open LoginActivity
		// and finish itself.
		shadowOf(main).receiveResult(settings.intent, shadowOf(set).getResultCode(), null);
		assertTrue(App.next() instanceof LoginActivity);
		assertTrue(main.isFinishing());
	}

	@Test
	public void signedInElsewhereForcesSignOut() {
		Activity main = App.signIn("13800000010", "123456");
		// The IM connection listener exists only once the sign-in has connected, so the test waits
		// for it before firing a kick.
		App.waitFor(() -> RongIMClient.getConnectionStatusListener() != null);
		RongIMClient.getConnectionStatusListener().onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
		App.waitFor(() -> "用户账户在其他设备登录".equals(dialogText()));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		assertFalse(UserInfo.isLogin());
		assertTrue(App.next() instanceof LoginActivity);
		assertTrue(main.isFinishing());
	}

	@Test
	public void accountClosedBySchoolSignsOutAtStart() {
		App.signIn("13800000010", "123456");
		// Sets state 2 on the server for user 10. The splash still reaches MainActivity, which
		// must then sign out and finish.
		Backend.setUserState(10, 2);
		Robolectric.buildActivity(SplashActivity.class).setup();
		Activity main = App.nextStarted();
		assertFalse(UserInfo.isLogin());
		assertTrue(main.isFinishing());
	}

	/**
	 * Returns null when no dialog or content view exists yet, so waitFor conditions evaluate to
	 * false instead of throwing.
	 */
	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView content = dialog == null ? null : (TextView) dialog.findViewById(R.id.dialog_content_textview);
		return content == null ? null : content.getText().toString();
	}

	/**
	 * setText alone changes the field the screens read when their buttons are clicked.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}
